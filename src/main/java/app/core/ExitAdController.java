package app.core;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.ralredor.tvcore.ad.exit.ExitAdManager;

/**
 * The exit ad in the exit prompt's ad container. The ad SDK in this tree offers no exit ad
 * (AdApi creates boot, splash and channel-column ads only), so loadAd shows nothing and the prompt
 * keeps its own focus; the controller remembers the prompt and the container until release.
 */
public class ExitAdController {
    public Context context;
    public ExitAdManager.ExitAdListener listener;
    public RelativeLayout adContainer;
    public boolean showing;

    public ExitAdController(Context context) {
        this.context = context;
    }

    public void loadAd(Activity activity, Context context, String appKey, String positionId,
                       RelativeLayout adContainer, ExitAdManager.ExitAdListener listener) {
        this.adContainer = adContainer;
        this.listener = listener;
        this.showing = false;
    }

    /** Whether an ad is on screen in the container. */
    public boolean isShowing() {
        return showing;
    }

    /** The user confirmed the exit while the ad was shown. */
    public void onExitConfirmed() {
        showing = false;
    }

    /** The user clicked outside the prompt, which closes it and its ad. */
    public void onOutsideClicked() {
        showing = false;
    }

    public void release() {
        showing = false;
        adContainer = null;
        listener = null;
    }
}
