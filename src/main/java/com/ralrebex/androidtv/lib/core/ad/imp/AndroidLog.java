/*
 * ILog implementation that forwards to android.util.Log.d only while the static enabled flag is
 * true.
 */
package com.ralrebex.androidtv.lib.core.ad.imp;

import android.util.Log;

import com.ralrebex.androidtv.lib.core.ad.api.ILog;

public class AndroidLog implements ILog {

    /**
     * Shared by all instances and false until set, so logging is off by default.
     */
    public static boolean enabled;

    @Override
    public void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    @Override
    public void d(String tag, String msg, Throwable th) {
        if (enabled) {
            Log.d(tag, msg, th);
        }
    }
}
