package app.core;

import android.content.Context;

/**
 * Reports how the play-control confirm dialog (DeviceControlDialog) is shown and left.
 */
public class DeviceEventHelper {

    public static void reportDialogShow(Context context) {
        report(context, "device_control_show");
    }

    public static void reportConfirm(Context context) {
        report(context, "device_control_confirm");
    }

    public static void reportCancel(Context context) {
        report(context, "device_control_cancel");
    }

    public static void reportKeyExit(Context context) {
        report(context, "device_control_key_exit");
    }

    public static void reportHomeExit(Context context) {
        report(context, "device_control_home_exit");
    }

    // appContext is cleared in onDetach, so a late report may come without a context.
    private static void report(Context context, String eventId) {
        if (context != null) {
            UmengEventTracker.reportEvent(context, eventId);
        }
    }
}
