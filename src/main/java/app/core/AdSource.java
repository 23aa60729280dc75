package app.core;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The ad source that LiveAdHost hands out: the Ralrebex ad and viewing-report SDK, which
 * RalrebexTracker initialises and drives (splash and flow ads, live TV enter/change/leave reports).
 */
public interface AdSource {
    void init(Context context, String appName, String appKey, int appId, String channel);

    boolean showSplashAd(Context context, ViewGroup container, SplashAdCallback listener);

    boolean hideSplashAd();

    boolean showFlowAd(Context context, ViewGroup container, SplashAdCallback listener);

    boolean hideFlowAd();

    void enterLiveTv(String tvName);

    void changeTv(String tvName);

    void leaveLiveTv();

    void shutDown();
}
