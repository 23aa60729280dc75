package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored state of the voice page; the last time it was shown, -1 before the first time.
 */
public class VoiceConfig {
    private static volatile VoiceConfig instance;

    private final SharedPreferences prefs;

    private VoiceConfig(Context context) {
        prefs = context.getSharedPreferences("voice_config", Context.MODE_PRIVATE);
    }

    public static VoiceConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (VoiceConfig.class) {
                if (instance == null) {
                    instance = new VoiceConfig(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    public long getLastTime() {
        return prefs.getLong("last_time", -1L);
    }
}
