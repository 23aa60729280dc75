/*
 * Wraps Android logging under one tag; debug output is written only when debugEnabled is set.
 */
package app.core;

import android.util.Log;

public final class LogUtil {
    private static final String TAG = "TeaLog";
    /**
     * The first character '5' is at least '4', so this evaluates to 15009850.
     */
    public static final int versionCode = "5010251".charAt(0) >= '4' ? 15009850 : 5010251;

    public static boolean debugEnabled;
    public static boolean traceEnabled;

    public static void warn(String msg, Throwable error) {
        Log.w(TAG, msg, error);
    }

    public static void info(String msg, Throwable error) {
        Log.i(TAG, msg, error);
    }

    public static void error(String msg, Throwable error) {
        Log.e(TAG, msg, error);
    }

    public static void debug(String msg) {
        debug(msg, null);
    }

    public static void debug(String msg, Throwable error) {
        // Without this flag debug calls are dropped, while warn, info and error always log.
        if (debugEnabled) {
            Log.d(TAG, msg, error);
        }
    }

    public static void reject(Throwable t) {
        Log.e(TAG, "U SHALL NOT PASS!", t);
    }

}
