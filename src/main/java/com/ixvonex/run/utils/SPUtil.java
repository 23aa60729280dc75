/*
 * Wraps one private SharedPreferences file chosen by name in the constructor. A single editor,
 * created once, is reused for every write, and each write is saved with apply, which updates
 * memory at once and writes to disk in the background. Getters without a default return an empty
 * string, false or 0. The constants hold the default file name and the keys used for stored result
 * lists and scores.
 */
package com.ixvonex.run.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {
    public static final String SP_NAME = "SP_DATA";

    public static final String RAN_LIST_KEY = "ran_list_key";
    public static final String CPU_KEY = "cpu_key";
    public static final String GPU_KEY = "gpu_key";
    public static final String UX_KEY = "ux_key";
    public static final String VIDEO_KEY = "video_key";
    public static final String DEVICE_SCORE_KEY = "device_score_key";

    private final SharedPreferences mSharedPreferences;
    private final SharedPreferences.Editor mEditor;

    public SPUtil(Context context, String spName) {
        mSharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
    }

    /**
     * Every put, remove and clear goes through the shared editor, so each call commits only its
     * own change via apply.
     */
    public void putString(String key, String value) {
        mEditor.putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        mEditor.putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        mEditor.putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        mEditor.putLong(key, value).apply();
    }

    public String getString(String key) {
        return mSharedPreferences.getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return mSharedPreferences.getString(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return mSharedPreferences.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mSharedPreferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key) {
        return mSharedPreferences.getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return mSharedPreferences.getInt(key, defaultValue);
    }

    public long getLong(String key) {
        return mSharedPreferences.getLong(key, 0);
    }

    public long getLong(String key, long defaultValue) {
        return mSharedPreferences.getLong(key, defaultValue);
    }

    public void remove(String key) {
        mEditor.remove(key).apply();
    }

    /**
     * Clears every key in this preference file, not only those listed here.
     */
    public void clear() {
        mEditor.clear().apply();
    }

    private static final String PRE_STATUS = "status_";
}
