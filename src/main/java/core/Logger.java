package core;

import android.util.Log;

/**
 * Static logging front written to logcat.
 */
public class Logger {

    /** Lowest android.util.Log priority written; lower ones are dropped. */
    public static int level = Log.VERBOSE;

    public static void setLevel(int minLevel) {
        level = minLevel;
    }

    public static void d(String tag, String msg) {
        if (level > Log.DEBUG) return;
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        if (level > Log.DEBUG) return;
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (level > Log.INFO) return;
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        if (level > Log.INFO) return;
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (level > Log.WARN) return;
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (level > Log.ERROR) return;
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable throwable) {
        if (level > Log.ERROR) return;
        Log.e(tag, String.valueOf(msg), throwable);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        if (level > Log.ERROR) return;
        Log.e(tag, String.valueOf(msg), throwable);
    }

    public static void d(String tag, String msg, Throwable throwable) {
        if (level > Log.DEBUG) return;
        Log.d(tag, String.valueOf(msg), throwable);
    }

    public static void debug(String msg) {
        debug("Logger", msg);
    }

    public static void debug(String tag, String msg, Throwable throwable) {
        d(tag, msg, throwable);
    }

    public static void info(String msg) {
        info("Logger", msg);
    }

    public static void info(String tag, String msg, Throwable throwable) {
        if (level > Log.INFO) return;
        Log.i(tag, String.valueOf(msg), throwable);
    }

    public static void w(String tag, String msg, Throwable throwable) {
        if (level > Log.WARN) return;
        Log.w(tag, String.valueOf(msg), throwable);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void error(String msg) {
        error("Logger", msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg, Throwable throwable) {
        d(tag, msg, throwable);
    }

    public static void logInfo(String tag, String msg) {
        i(tag, msg);
    }

    public static void logEvent(String tag, String event) {
        i(tag, event);
    }

    public static void logError(String tag, String msg) {
        e(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable throwable) {
        e(tag, msg, throwable);
    }
}
