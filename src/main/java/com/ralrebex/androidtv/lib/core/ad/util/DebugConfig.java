/*
 * Reads two boolean debug switches from the private "debug_config" SharedPreferences file. When a
 * key has never been written, the caller's default is returned. Each call reads the preference
 * again and logs the value it found.
 */
package com.ralrebex.androidtv.lib.core.ad.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class DebugConfig {
    public static final String PREFS_NAME = "debug_config";

    public static final String KEY_LOGABLE="logable";
    public static final String KEY_IS_TEST="isTset";
    public static boolean isLogable(Context context,boolean defValue){
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        // getBoolean returns defValue when the key is absent, so a device with no stored prefs
        // simply follows the caller's choice.
        boolean isLogable = prefs.getBoolean(KEY_LOGABLE, defValue);
        Log.d("TestControler","is Logable :" + isLogable);
        return isLogable;
    }

    public static boolean isTestModel(Context context,boolean defValue){
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        boolean isTestModel = prefs.getBoolean(KEY_IS_TEST, defValue);
        Log.d("TestControler","is test model :" + isTestModel);
        return isTestModel;
    }
}
