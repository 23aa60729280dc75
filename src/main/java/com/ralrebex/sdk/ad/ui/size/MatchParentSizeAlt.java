/*
 * Makes the ad view fill its parent in width and height by setting new MATCH_PARENT layout params,
 * then invalidates the view so it redraws.
 */
package com.ralrebex.sdk.ad.ui.size;

import android.view.ViewGroup;

import com.ralrebex.sdk.ad.ui.model.AdData;
import com.ralrebex.sdk.ad.ui.view.AdView;

/**
 * 父view宽高填充
 */
public class MatchParentSizeAlt implements SizeStrategy {

    @Override
    public void applySize(AdView adView, AdData model) {
        adView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        adView.invalidate();
    }
}
