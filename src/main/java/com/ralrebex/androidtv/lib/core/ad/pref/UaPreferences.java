/*
 * Keeps the UA strings sent by the server, plus the time they were last updated, in a private
 * SharedPreferences file named ad_u_ plus the app ID. PreviewTemplateTask sends the stored update
 * time with each check. When a response carries a new map, it replaces the whole set.
 */
package com.ralrebex.androidtv.lib.core.ad.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralrebex.androidtv.lib.core.ad.AdTemplateManager;

import java.util.Map;

public class UaPreferences {

    public static final String TAG = "UAPreference";

    public static final String PREFIX = "ad_u_";

    public static final String LAST_UPDATE_KEY = "last_update_time";

    /**
     * Returns an empty string for an unknown key and null if reading throws.
     */
    public static String getUa(String key) {
        try {
            SharedPreferences sp = getContext3().getSharedPreferences(UaPreferences.PREFIX + AdTemplateManager.getInstance().getAppID(), Context.MODE_PRIVATE);
            return sp.getString(key, "");
        } catch (Exception e) {
            log(e.getMessage());
            return null;
        }
    }

    public static long getLastUpdateTime() {
        // Returns 0 until saveUaMap has stored a time, and that 0 is what the first check request
        // sends.
        return getContext3().getSharedPreferences(UaPreferences.PREFIX + AdTemplateManager.getInstance().getAppID(), Context.MODE_PRIVATE)
            .getLong(LAST_UPDATE_KEY, 0);
    }

    public static void log(String msg) {
        AdTemplateManager.getInstance().getLog().d(TAG, msg);
    }

    public static void saveUaMap(Map<String, String> map, long lastUpdateTime) {
        // A null or empty map is skipped entirely, so the old strings and update time survive.
        if (map != null && map.size() > 0) {
            SharedPreferences sp = getContext3().getSharedPreferences(UaPreferences.PREFIX + AdTemplateManager.getInstance().getAppID(), 0);
            SharedPreferences.Editor editor = sp.edit();
            // Clearing first drops every key absent from the new map, so the file ends up holding
            // exactly the new map plus the update time.
            editor.clear();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                editor.putString(entry.getKey(), entry.getValue());
            }
            editor.putLong(LAST_UPDATE_KEY, lastUpdateTime);
            editor.commit();
        }
    }

    public static void saveUa(String key, String text) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(text)) {
            SharedPreferences sp = getContext3().getSharedPreferences(UaPreferences.PREFIX + AdTemplateManager.getInstance().getAppID(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, text);
            editor.commit();
        }
    }

    public static Context getContext3() {
        return AdTemplateManager.getInstance().getContext();
    }
}
