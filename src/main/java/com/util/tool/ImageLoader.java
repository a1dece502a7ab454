package com.util.tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;

/** Loads one bitmap from the app's server on a background thread (not UIL's ImageLoader). */
public class ImageLoader {

    /** Called on the UI thread; bmp is null when the load failed. */
    public interface ImageCallback {
        void imageLoaded(Bitmap bmp, String url);
    }

    private static ImageLoader instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /** Downloads url and decodes it downsampled to no less than size pixels on its shorter side. */
    public void asyncLoadBitmap(final String url, final int size, final ImageCallback cb) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bmp = null;
                try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    ImageHelper.copy(ImageHelper.open(url), out);
                    byte[] data = out.toByteArray();
                    BitmapFactory.Options o = new BitmapFactory.Options();
                    o.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(data, 0, data.length, o);
                    int sample = 1;
                    while (Math.min(o.outWidth, o.outHeight) / (sample * 2) >= size) {
                        sample *= 2;
                    }
                    o.inSampleSize = sample;
                    o.inJustDecodeBounds = false;
                    bmp = BitmapFactory.decodeByteArray(data, 0, data.length, o);
                } catch (Exception e) {
                    LogUtils.e("asyncLoadBitmap " + url + ": " + e);
                }
                final Bitmap result = bmp;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        cb.imageLoaded(result, url);
                    }
                });
            }
        }).start();
    }
}
