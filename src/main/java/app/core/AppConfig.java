package app.core;

import android.content.SharedPreferences;

/**
 * configValue is read once, when this class is first loaded. An instance is the analytics
 * config: its stored values (the advertising id, the limiters' levels) and its settings.
 */
public class AppConfig {

    /**
     * 获取配置值
     */
    public static String configValue = System.lineSeparator();

    public SharedPreferences prefs;

    public Settings settings;

    /** Whether the request limiters (DowngradeTracker) are on. */
    public static class Settings {
        public boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }
    }
}
