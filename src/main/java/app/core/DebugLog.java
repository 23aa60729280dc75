package app.core;

import android.util.Log;

/**
 * Static logging front written to logcat. The level is 0 debug, 1 info, 2 warn, 3 error.
 */
public class DebugLog {

    public static void log(String tag, String msg) {
        log(0, tag, msg);
    }

    public static void log(int level, String tag, String msg) {
        String text = String.valueOf(msg);
        switch (level) {
            case 1:
                Log.i(tag, text);
                break;
            case 2:
                Log.w(tag, text);
                break;
            case 3:
                Log.e(tag, text);
                break;
            default:
                Log.d(tag, text);
                break;
        }
    }
}
