package app.ui;

import app.core.ConfigManager;
import app.core.PreferenceStore;

/**
 * The settings and clocks the app/ui classes read: server time and simple mode come from
 * ConfigManager, the exit/tip/VIP flags are kept in its live-settings store.
 */
public class AppSettings {

    public static final AppSettings instance = new AppSettings();

    public static AppSettings getInstance() {
        return instance;
    }

    public PreferenceStore prefs() {
        return ConfigManager.getInstance().livePrefs;
    }

    /** Device clock, for measuring intervals between key events. */
    public long getTime() {
        return System.currentTimeMillis();
    }

    public long getServerTime() {
        return ConfigManager.getInstance().getServerTime();
    }

    public long getServerTimeMillis() {
        return getServerTime();
    }

    public long getCurrentTime() {
        return getServerTime();
    }

    /** The "ts" request parameter: server time in milliseconds. */
    public long getTimestamp() {
        return getServerTime();
    }

    public boolean isSimpleMode() {
        return ConfigManager.getInstance().isSimpleMode();
    }

    public void setSimpleMode(boolean simple) {
        ConfigManager.getInstance().setSimpleMode(simple);
    }

    public boolean isSimpleExitMode() {
        return prefs() != null && prefs().getBoolean("simple_exit_mode", false);
    }

    public void setSimpleExitMode(boolean simpleExit) {
        if (prefs() != null) {
            prefs().putBoolean("simple_exit_mode", simpleExit);
        }
    }

    /** The simple-mode tip is shown until the user has switched once. */
    public boolean isSimpleTipEnabled() {
        return prefs() == null || !prefs().getBoolean("simple_tip_shown", false);
    }

    public void markSimpleTipShown() {
        if (prefs() != null) {
            prefs().putBoolean("simple_tip_shown", true);
        }
    }

    public void setVip(boolean vip) {
        if (prefs() != null) {
            prefs().putBoolean("is_vip", vip);
        }
    }

    public void setVipState(int vipState) {
        if (prefs() != null) {
            prefs().putInt("vip_state", vipState);
        }
    }
}
