/*
 * Shows a splash ad through the HiSdk ad view and relays its lifecycle to a SplashAdCallback on
 * the main thread. show replaces any ad held in the static adView, fills the container with a new
 * view and starts it. The SDK listener keeps adView in step, and a null adView suppresses later
 * display, finish and failure callbacks. Because adView is static, stop on any instance halts an
 * ad started by any other.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.hi3w.hisdk.HiAdView;
import com.hi3w.hisdk.HiSdk;
import core.Logger;

public class HiAdController implements AdSdk {
    public static HiAdView adView;

    @Override
    public void init(Application application, int appId, String key) {
        HiSdk.init(application, appId, key, false, false);
    }

    @Override
    public boolean show(final Activity activity, final ViewGroup containerView, final SplashAdCallback listener) {
        Logger.d("SfController", "showAd");
        try {
            // The previous view is stopped first, so only one ad view runs at a time.
            if (adView != null) {
                stop();
            }
            adView = new HiAdView(activity);

            ViewGroup.LayoutParams adlp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            adView.setLayoutParams(adlp);
            containerView.addView(adView);

            adView.start(1, new HiAdView.Listener() {
                @Override
                public void onAdsLoaded(HiAdView hiAdView) {
                    setAdView(hiAdView);
                }

                @Override
                public void onAdsStarted(HiAdView hiAdView) {
                    setAdView(hiAdView);
                    // After stop or after a completion or error, adView is null, so a late start
                    // event does not notify the caller.
                    if (listener == null || getAdView() == null) {
                        return;
                    }

                    // SDK events may arrive on any thread; posting to containerView moves the
                    // callback onto the UI thread.
                    if (ThreadIoUtils.isMainThread()) {
                        listener.onAdDisplay();
                    } else {
                        containerView.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onAdDisplay();
                            }
                        });
                    }
                }

                @Override
                public void onAdsCompleted(HiAdView hiAdView) {
                    if (listener != null && getAdView() != null) {
                        if (ThreadIoUtils.isMainThread()) {
                            listener.onFinish();
                        } else {
                            containerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onFinish();
                                }
                            });
                        }
                    }
                    // Cleared after notifying, so a second completion or error reports nothing.
                    setAdView(null);
                }

                @Override
                public void onAdsError(HiAdView hiAdView, String msg) {
                    if (listener != null && getAdView() != null) {
                        if (ThreadIoUtils.isMainThread()) {
                            listener.onFail(msg);
                        } else {
                            containerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onFail(msg);
                                }
                            });
                        }
                    }
                    setAdView(null);
                }
            });

            // True means the ad was started, not that it was shown; the outcome arrives through
            // the listener.
            return true;
        } catch (Throwable throwable) {
            Logger.d("SfController", "showAd", throwable);
            // A failure while setting up the view is reported to the listener straight away, and
            // show returns false.
            if (listener != null) {
                listener.onFail("show fail");
            }
        }
        return false;
    }

    @Override
    public boolean stop() {
        // Returns true only when a view was held and stopped without throwing. When no view is
        // held, or its stop throws, it returns false, and in the second case adView keeps its
        // reference.
        try {
            if (adView != null) {
                adView.stop();
                adView = null;
                return true;
            }
        } catch (Throwable e) {
            Logger.d("SfController", "stop", e);
        }
        return false;
    }

    public static HiAdView setAdView(HiAdView hiAdView) {
        adView = hiAdView;
        return hiAdView;
    }

    public static HiAdView getAdView() {
        return adView;
    }
}
