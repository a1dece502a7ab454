package com.util.tool;

import android.util.Log;

/** Log helpers; messages without a tag go under the app's tag. */
public class LogUtils {

    private static final String TAG = "appnotice";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    /** Logs a long message, such as a whole server reply, in pieces that logcat keeps whole. */
    public static void logL(String msg) {
        logL(TAG, msg);
    }

    public static void logL(String tag, String msg) {
        String s = String.valueOf(msg);
        for (int i = 0; i < s.length(); i += 3000) {
            Log.i(tag, s.substring(i, Math.min(s.length(), i + 3000)));
        }
    }
}
