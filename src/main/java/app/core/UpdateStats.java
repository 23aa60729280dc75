package app.core;

import android.content.Context;

/**
 * Umeng events of the app update: the update dialog's choices, the market used for an update,
 * and the check results.
 */
public class UpdateStats {

    public static void reportEvent(Context context, String key, String value) {
        UmengEventTracker.reportEventWithValue(context, key, value);
    }

    public static void trackEvent(Context context, String event) {
        UmengEventTracker.reportEvent(context, event);
    }

    public static void reportDalsariaMarket(Context context) {
        UmengEventTracker.reportEventWithValue(context, "update_market", "dalsaria");
    }

    public static void reportShafaMarket(Context context) {
        UmengEventTracker.reportEventWithValue(context, "update_market", "shafa");
    }
}
