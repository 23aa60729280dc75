/*
 * Static log gate: each method writes under one fixed tag only when level is at or below that
 * method's priority. The default WARN hides debug and info but keeps error.
 */
package app.core;

import android.util.Log;

public class LevelFilteredLogUtil {

    public static int level = Log.WARN;

    public static void setLevel(int level) {
        LevelFilteredLogUtil.level = level;
    }
    public static void debug(String message) {
        if (level<=Log.DEBUG) {
            Log.d("sce_android", message);
        }
    }

    public static void info(String message) {
        if (level<=Log.INFO) {
            Log.i("sce_android", message);
        }
    }

    public static void error(String message) {
        if (level<=Log.ERROR) {
            Log.e("sce_android", message);
        }
    }

}
