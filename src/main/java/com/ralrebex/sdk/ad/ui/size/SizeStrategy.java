/*
 * Contract for sizing an ad view from its ad model, typed by view and model.
 */
package com.ralrebex.sdk.ad.ui.size;

import com.ralrebex.sdk.ad.ui.model.AdData;
import com.ralrebex.sdk.ad.ui.view.AdView;

public interface SizeStrategy<V extends AdView, M extends AdData> {
    void applySize(V view, M model);
}
