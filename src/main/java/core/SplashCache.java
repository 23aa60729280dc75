package core;

import android.content.Context;

import app.core.PreferenceStore;

/**
 * The "download_splash" prefs: the VIP splash image URL ("vipsplash") and the boot music URL
 * ("bootmusic").
 */
public class SplashCache extends PreferenceStore {

    public SplashCache(Context context, String name, int mode) {
        super(context, name, mode);
    }
}
