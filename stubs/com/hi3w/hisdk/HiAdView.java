// Stand-in for the HiSdk ad SDK's com.hi3w.hisdk.HiAdView (vendor ad view, not served by any registry). No ad is
// fetched here: start reports at once through onAdsError that no ad loaded, and the view stays empty.
package com.hi3w.hisdk;

import android.content.Context;
import android.widget.FrameLayout;

public class HiAdView extends FrameLayout {

    public HiAdView(Context context) {
        super(context);
    }

    public void start(int type, Listener listener) {
        if (listener != null) {
            listener.onAdsError(this, "no ad");
        }
    }

    public void stop() {
    }

    public interface Listener {
        void onAdsLoaded(HiAdView view);

        void onAdsStarted(HiAdView view);

        void onAdsCompleted(HiAdView view);

        void onAdsError(HiAdView view, String msg);
    }
}
