package app.core;

import android.content.Context;

/**
 * Limited injection of this install: whether local streams marked limited may be injected at all
 * (enabled) and whether this install holds the grant. Nothing in the tree turns either on yet.
 */
public class ChannelPrefs {
    public static ChannelPrefs instance;
    public boolean limitedInjectEnabled;
    public boolean limitedInjectGranted;

    public static synchronized ChannelPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new ChannelPrefs();
        }
        return instance;
    }

    public boolean isLimitedInjectEnabled() {
        return limitedInjectEnabled;
    }

    public boolean isLimitedInjectGranted() {
        return limitedInjectGranted;
    }
}
