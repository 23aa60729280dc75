package app.core;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The ad source LiveSourceFactory supplies by default: it carries no Ralrebex SDK, so no ad is
 * shown (the listener is told at once) and the reports go nowhere.
 */
public class DefaultAdProvider implements AdSource {
    @Override
    public void init(Context context, String appName, String appKey, int appId, String channel) {
    }

    @Override
    public boolean showSplashAd(Context context, ViewGroup container, SplashAdCallback listener) {
        if (listener != null) {
            listener.onFail("没有sdk");
        }
        return false;
    }

    @Override
    public boolean hideSplashAd() {
        return false;
    }

    @Override
    public boolean showFlowAd(Context context, ViewGroup container, SplashAdCallback listener) {
        if (listener != null) {
            listener.onFail("没有sdk");
        }
        return false;
    }

    @Override
    public boolean hideFlowAd() {
        return false;
    }

    @Override
    public void enterLiveTv(String tvName) {
    }

    @Override
    public void changeTv(String tvName) {
    }

    @Override
    public void leaveLiveTv() {
    }

    @Override
    public void shutDown() {
    }
}
