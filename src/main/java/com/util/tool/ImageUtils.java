package com.util.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.belnevo.appnotice.interfaces.AppConstants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Image loading through Universal Image Loader, with every address routed to the app's server. */
public class ImageUtils {

    /**
     * Configures the loader at start (AppFinal.init), unless an earlier start of the process did.
     * Its downloader routes every address, so screens that call the loader directly reach the
     * server too.
     */
    static void init(Context ctx) {
        if (!ImageLoader.getInstance().isInited()) {
            Context app = ctx.getApplicationContext();
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(app)
                    .imageDownloader(new BaseImageDownloader(app) {
                        @Override
                        protected InputStream getStreamFromNetwork(String uri, Object extra) throws IOException {
                            return super.getStreamFromNetwork(AppConstants.route(uri), extra);
                        }
                    }).build());
        }
    }

    public static void display(ImageView iv, String uri, DisplayImageOptions opts) {
        ImageLoader.getInstance().displayImage(AppConstants.route(uri), iv, opts);
    }

    /** Loads uri and hands the bitmap to the listener, which shows it. */
    public static void display(String uri, DisplayImageOptions opts, ImageLoadingListener l) {
        ImageLoader.getInstance().loadImage(AppConstants.route(uri), opts, l);
    }

    /** Decodes filePath downsampled by a power of two to fit within reqW x reqH. */
    public static Bitmap getSmallBitmap(String filePath, int reqW, int reqH) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, o);
        int sample = 1;
        while (o.outWidth / sample > reqW || o.outHeight / sample > reqH) {
            sample *= 2;
        }
        o.inSampleSize = sample;
        o.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, o);
    }

    /** Lowers the JPEG quality of bmp until it takes at most maxKb kilobytes (or quality 10). */
    public static Bitmap compress(Context ctx, Bitmap bmp, int maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] data = out.toByteArray();
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
