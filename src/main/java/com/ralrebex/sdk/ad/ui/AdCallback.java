/*
 * Callback contract that an ad component calls as an ad goes through its stages: binding, material
 * display, exposure, skip, completion or failure.
 */
package com.ralrebex.sdk.ad.ui;

import com.ralrebex.sdk.ad.entity.AdMaterial;
import com.ralrebex.sdk.ad.ui.model.AdData;
import com.ralrebex.sdk.ad.ui.view.AdView;

public interface AdCallback<V extends AdView, M extends AdData> {

    /**
     * Hands over the view together with the data bound to it, typed by the interface's two
     * parameters.
     */
    void onTargetBind(V target, M data);

    void onDisplayingMaterial(AdMaterial material);

    void onFail(Throwable throwable);

    void onCompletion(String message);

    /**
     * 广告曝光（而不是展示），用于记录曝光开始时间。
     */
    void onAdDisplay();

    void onAdSkip();

}
