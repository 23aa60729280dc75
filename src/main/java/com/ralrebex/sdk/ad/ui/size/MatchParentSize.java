/*
 * Size strategy that makes the ad view fill its parent in both directions, replacing its layout
 * params and then invalidating it so it redraws.
 */
package com.ralrebex.sdk.ad.ui.size;

import android.view.ViewGroup;

import com.ralrebex.sdk.ad.ui.model.AdData;
import com.ralrebex.sdk.ad.ui.view.AdView;

/*父view宽高填充*/
public class MatchParentSize implements SizeStrategy {

    @Override
    public void applySize(AdView adView, AdData model) {
        adView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        adView.invalidate();
    }
}
