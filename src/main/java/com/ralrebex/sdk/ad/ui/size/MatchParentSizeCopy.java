/*
 * Size strategy that makes the ad view fill its parent, then invalidates it.
 */
package com.ralrebex.sdk.ad.ui.size;

import android.view.ViewGroup;

import com.ralrebex.sdk.ad.ui.model.AdData;
import com.ralrebex.sdk.ad.ui.view.AdView;

public class MatchParentSizeCopy implements SizeStrategy {
    public MatchParentSizeCopy() {
    }

    public void applySize(AdView adView, AdData model) {
        // -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT.
        adView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        adView.invalidate();
    }
}
