/*
 * Contract for an ad source: initialise with the application context, request an ad, then show it
 * in a container or standalone.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public interface AdListener {
    void init(Context applicationContext);
    void requestAd(Context context, String key, String zone, String viewType);
    boolean showInContainer(Activity activity, ViewGroup adContainer, SplashAdCallback config);
    boolean showAd(Activity activity, SplashAdCallback config);
}
