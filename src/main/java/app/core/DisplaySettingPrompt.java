package app.core;

import android.content.Context;

/**
 * Remembers whether the user has confirmed a screen-ratio change once; until then the setting
 * center asks before switching the player's display.
 */
public class DisplaySettingPrompt {
    private static final String KEY_CONFIRMED = "display_setting_confirmed";
    private static DisplaySettingPrompt instance;

    private final PreferenceStore store;

    private DisplaySettingPrompt(Context context) {
        store = new PreferenceStore(context.getApplicationContext());
    }

    public static synchronized DisplaySettingPrompt getInstance(Context context) {
        if (instance == null) {
            instance = new DisplaySettingPrompt(context);
        }
        return instance;
    }

    public boolean shouldConfirm() {
        return !store.getBoolean(KEY_CONFIRMED, false);
    }

    public void markConfirmed() {
        store.put(KEY_CONFIRMED, true);
    }
}
