package app.core;

import android.content.Context;

import core.Logger;

/**
 * Keeps a trace of push messages that carry a custom body (these are not shown or forwarded).
 */
public class PushRecorder {

    /** type 1 = a custom-body message as PushHelper.dispatchMessage receives it. */
    public static void record(Context context, int type, String body, String msgId) {
        Logger.i("PushRecorder", "push type=" + type + " msgId=" + msgId + " body=" + body);
    }
}
