package com.util.tool;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

/** The app's image folders and the MIME type and path helpers for picking images. */
public class AppFinal {

    /** Camera pictures and picked gallery images. */
    public static String CACHE_DIR_IMAGE;
    /** Images waiting to be uploaded; uploads name files relative to it. */
    public static String CACHE_DIR_UPLOADING_IMG;
    public static final String IMAGE_UNSPECIFIED = "image/*";

    /** Called at app start: sets and makes the folders and configures the image loader. */
    public static void init(Context ctx) {
        File base = ctx.getExternalFilesDir(null);
        if (base == null) {
            base = ctx.getFilesDir();
        }
        CACHE_DIR_IMAGE = new File(base, "image").getPath();
        CACHE_DIR_UPLOADING_IMG = new File(base, "uploading_img").getPath();
        new File(CACHE_DIR_IMAGE).mkdirs();
        new File(CACHE_DIR_UPLOADING_IMG).mkdirs();
        ImageUtils.init(ctx);
    }

    /**
     * The file path of a picked image. A content Uri (gallery) need not name a readable file, so
     * its image is copied into CACHE_DIR_IMAGE. Null if it cannot be read.
     */
    public static String getPath(Context ctx, Uri contentUri) {
        if ("file".equals(contentUri.getScheme())) {
            return contentUri.getPath();
        }
        File out = new File(CACHE_DIR_IMAGE, "nc_" + System.currentTimeMillis() + ".jpg");
        try {
            ImageHelper.copy(ctx.getContentResolver().openInputStream(contentUri), new FileOutputStream(out));
            return out.getPath();
        } catch (Exception e) {
            LogUtils.e("getPath " + contentUri + ": " + e);
            return null;
        }
    }
}
