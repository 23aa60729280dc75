package com.ralrebex.log.utils;

import android.util.Log;

/**
 * The log SDK's own console logging (android.util.Log under the caller's tag).
 */
public class ConsoleLogUtil {
    public static final String TAG = "RalrebexLog";

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void log(String tag, Throwable error) {
        Log.d(tag, "", error);
    }

    public static void log(Throwable error) {
        Log.d(TAG, "", error);
    }

    public static void error(String tag, Throwable error) {
        Log.e(tag, "", error);
    }

    public static void error(Throwable error) {
        Log.e(TAG, "", error);
    }
}
