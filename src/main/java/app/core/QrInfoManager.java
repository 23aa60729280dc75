package app.core;

import android.content.Context;

/**
 * The QR URL an earlier version kept for this device; PermanentDataStore seeds the device id from
 * it once when no device id is stored yet.
 */
public class QrInfoManager {
    private static QrInfoManager instance;
    private final PreferenceStore prefs;

    private QrInfoManager(Context context) {
        prefs = new PreferenceStore(context, "qr_info");
    }

    public static synchronized QrInfoManager getInstance(Context context) {
        if (instance == null) {
            instance = new QrInfoManager(context.getApplicationContext());
        }
        return instance;
    }

    /** "" when none was kept. */
    public String getQrUrl() {
        return prefs.getString("qr_url", "");
    }
}
