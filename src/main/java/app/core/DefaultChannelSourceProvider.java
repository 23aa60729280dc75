package app.core;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

/**
 * The live config LiveSourceFactory supplies by default: it carries no ad SDK, so nothing is
 * requested and no ad is shown.
 */
public class DefaultChannelSourceProvider implements AdListener {
    @Override
    public void init(Context applicationContext) {
    }

    @Override
    public void requestAd(Context context, String key, String zone, String viewType) {
    }

    @Override
    public boolean showInContainer(Activity activity, ViewGroup adContainer, SplashAdCallback config) {
        return false;
    }

    @Override
    public boolean showAd(Activity activity, SplashAdCallback config) {
        return false;
    }
}
