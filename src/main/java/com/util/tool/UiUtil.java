package com.util.tool;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.io.FileOutputStream;

/** UI helpers used by every screen: toasts from any thread, clipboard, image loading, numerals. */
public class UiUtil {

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /** Safe off the UI thread: the toast is then posted to it. */
    public static void showToast(Context ctx, String msg) {
        toast(ctx, msg, Toast.LENGTH_SHORT);
    }

    public static void showToastLong(Context ctx, String msg) {
        toast(ctx, msg, Toast.LENGTH_LONG);
    }

    private static void toast(final Context ctx, final String msg, final int length) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ctx, msg, length).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            handler.post(show);
        }
    }

    public static void copy(String text, Context ctx) {
        ClipboardManager cm = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /** The clipboard's text, "" if it holds none. */
    public static String paste(Context ctx) {
        ClipboardManager cm = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = cm.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        return String.valueOf(clip.getItemAt(0).coerceToText(ctx));
    }

    /**
     * Loads the image whose full URL is the tag of iv into iv. rounded/radius: round the corners
     * by radius pixels; useDefault/defaultRes: show defaultRes while loading, and when the URL
     * is empty or fails. No caller sets the second pair, and nothing shows its meaning: unused.
     */
    public static void async(Context ctx, ImageView iv, boolean rounded, int radius, boolean b2, int i2,
                             boolean useDefault, int defaultRes) {
        DisplayImageOptions.Builder b = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
        if (rounded) {
            b.displayer(new RoundedBitmapDisplayer(radius));
        }
        if (useDefault) {
            b.showImageOnLoading(defaultRes).showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes);
        }
        ImageUtils.display(iv, (String) iv.getTag(), b.build());
    }

    /** The centre square of src scaled into a circle of the given radius. */
    public static Bitmap getCroppedRoundBitmap(Bitmap src, int radius) {
        int side = Math.min(src.getWidth(), src.getHeight());
        Bitmap square = Bitmap.createBitmap(src, (src.getWidth() - side) / 2, (src.getHeight() - side) / 2, side, side);
        Bitmap scaled = Bitmap.createScaledBitmap(square, radius * 2, radius * 2, true);
        Bitmap out = Bitmap.createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawCircle(radius, radius, radius, paint);
        return out;
    }

    /** 1 → "一", 10 → "十", 12 → "十二", 25 → "二十五"; outside 0..99 the digits themselves. */
    public static String numToString(int n) {
        if (n < 0 || n > 99) {
            return String.valueOf(n);
        }
        if (n < 10) {
            return DIGITS[n];
        }
        return (n >= 20 ? DIGITS[n / 10] : "") + "十" + (n % 10 > 0 ? DIGITS[n % 10] : "");
    }

    public static boolean IsValueEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Downloads the WeChat head image in the background to
     * CACHE_DIR_UPLOADING_IMG/MD5.digest(url).jpg, the name AfterRegisterActivity uploads.
     */
    public static void downLoadWxHeadImg(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(AppFinal.CACHE_DIR_UPLOADING_IMG, MD5.digest(url) + ".jpg");
                File part = new File(file.getPath() + ".part");
                try {
                    file.getParentFile().mkdirs();
                    ImageHelper.copy(ImageHelper.open(url), new FileOutputStream(part));
                    part.renameTo(file);
                } catch (Exception e) {
                    LogUtils.e("downLoadWxHeadImg " + url + ": " + e);
                }
            }
        }).start();
    }
}
