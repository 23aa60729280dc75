package app.core;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

/**
 * The third-party screen-saver ad SDK that ShafaAdController drives (HiAdController wraps HiSdk).
 */
public interface AdSdk {
    void init(Application application, int appId, String key);

    boolean show(Activity activity, ViewGroup containerView, SplashAdCallback listener);

    boolean stop();
}
