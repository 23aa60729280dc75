/*
 * Fetches the Google advertising ID once and keeps it in a static field, so later calls return it
 * without a lookup. A newly fetched ID is saved to preferences. If the lookup fails or returns
 * nothing, the ID saved earlier is used instead.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class AdIdHelper {

    public static volatile String cachedGoogleAid;

    public static String getGoogleAid(Context context, AppConfig config) {
        // The unlocked check lets callers skip the lock once an ID is cached. An empty result
        // leaves the field empty, so the next call looks it up again.
        if (TextUtils.isEmpty(cachedGoogleAid)) {
            synchronized (AdIdHelper.class) {
                // 双重校验锁确保对象安全性
                if (!TextUtils.isEmpty(cachedGoogleAid)) {
                    return cachedGoogleAid;
                }
                String temp = null;
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    temp = (adInfo != null) ? adInfo.getId() : null;
                } catch (Throwable e) {
                    // ClassNotFoundException 和 NoClassDefFoundError 不打印堆栈
                    if (!(e instanceof ClassNotFoundException) && !(e instanceof NoClassDefFoundError)) {
                        e.printStackTrace();
                    }
                }
                if (TextUtils.isEmpty(temp)) {
                    temp = config.prefs.getString("google_aid", null);
                } else if (!TextUtils.equals(config.prefs.getString("google_aid", null), temp) && !TextUtils.isEmpty(temp)) {
                    if (context != null) {
                        config.prefs.edit().putString("google_aid", temp).apply();
                    }
                }
                cachedGoogleAid = temp;
            }
        }
        return cachedGoogleAid;
    }

}
