package core;

import android.util.Log;

/**
 * Static debug logging to logcat.
 */
public class LogHelper {

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
