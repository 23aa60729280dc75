package app.core;

import android.view.View;

/** The host of the function tips: it places a tip view and hears when the tip shows and ends. */
public interface ActivityCallback {
    /** True when the host shows tipView; jump is the tip's target split at "-". */
    boolean onTipReady(View tipView, String[] jump);

    void onTipShow();

    void onTipComplete();
}
