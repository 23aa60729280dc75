/*
 * Persists one ad info per integer key in private SharedPreferences as Gson JSON, with load, save
 * and remove by that key.
 */
package com.ralrebex.sdk.ad.controller.adcache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ralrebex.sdk.SdkApi;
import com.ralrebex.sdk.common.ad.data.AllAdInfo;
import com.ralrebex.sdk.common.utils.LogUtils;

public class AdInfoCache {

    public static final String PREFS_NAME = "ralrebex_ad_info_cache";

    public static final String TAG = "AdCache";

    /**
     * Returns null when the stored JSON cannot be parsed.
     */
    public static AllAdInfo loadAd(int type) {
        SharedPreferences preferences = SdkApi.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String key = keyOf(type);
        String json = preferences.getString(key, "");
        AllAdInfo allAdInfo = fromJson2(json);

        return allAdInfo;
    }

    public static void saveAd(AllAdInfo adInfo) {
        LogUtils.d(TAG, "save");
        SharedPreferences preferences = SdkApi.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Saves under placementId, but loadAd and removeAd take a type, so a saved entry is found
        // only when the two numbers are equal.
        String key = keyOf(adInfo.placementId);
        String json = toJson2(adInfo);
        // commit writes synchronously, so the value is on disk when this returns.
        preferences.edit().putString(key, json).commit();
    }

    public static void removeAd(int type) {
        SharedPreferences preferences = SdkApi.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String key = keyOf(type);
        preferences.edit().remove(key).commit();
    }

    public static String toJson2(AllAdInfo adInfo) {
        Gson gson = new Gson();
        String json = gson.toJson(adInfo);

        return json;
    }

    public static AllAdInfo fromJson2(String json) {
        Gson gson = new Gson();
        // Any parse failure is logged and turned into a null result instead of being thrown.
        try {
            return gson.fromJson(json, AllAdInfo.class);
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
        return null;
    }

    /**
     * Keys are the decimal form of the int, so 3 becomes "3".
     */
    public static String keyOf(int type) {

        return "" + type;
    }

}
