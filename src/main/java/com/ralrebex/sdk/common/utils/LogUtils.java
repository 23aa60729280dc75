package com.ralrebex.sdk.common.utils;

import android.util.Log;

/**
 * Static logging front for the SDK code, written to logcat.
 */
public class LogUtils {
    /** Longest text logcat keeps in one line; dAll splits longer messages. */
    private static final int MAX_LINE = 3000;

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** Logs the whole message at debug level, in pieces when it is too long for one logcat line. */
    public static void dAll(String tag, String msg) {
        String text = String.valueOf(msg);
        for (int start = 0; start < text.length(); start += MAX_LINE) {
            Log.d(tag, text.substring(start, Math.min(text.length(), start + MAX_LINE)));
        }
    }

    public static void printStackTrace(Throwable throwable) {
        if (throwable != null) {
            Log.e("LogUtils", "", throwable);
        }
    }
}
