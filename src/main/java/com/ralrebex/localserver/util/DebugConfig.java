/*
 * Reads two boolean debug flags from the private SharedPreferences file debug_config and logs each
 * value read.
 */
package com.ralrebex.localserver.util;

import android.content.Context;
import android.util.Log;

public class DebugConfig {

  public static final String PREFS_NAME = "debug_config";
  /**
   * Anything that writes this flag must use this exact key string, isTset.
   */
  public static final String KEY_TEST_MODEL = "isTset";
  public static final String KEY_LOGABLE = "logable";

  public static boolean isLogable(Context context, boolean defaultValue) {
    // Mode 0 is Context.MODE_PRIVATE; defaultValue is returned when the key has never been stored.
    boolean ret = context.getSharedPreferences(PREFS_NAME, 0).getBoolean(KEY_LOGABLE, defaultValue);
    Log.d("TestControler", "is Logable :" + ret);
    return ret;
  }

  public static boolean isTestModel(Context context, boolean defaultValue) {
    boolean ret = context.getSharedPreferences(PREFS_NAME, 0).getBoolean(KEY_TEST_MODEL, defaultValue);
    Log.d("TestControler", "is test model :" + ret);
    return ret;
  }
}
