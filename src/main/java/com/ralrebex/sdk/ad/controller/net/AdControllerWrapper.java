/*
 * Passes ad requests, release and end-of-display reports straight to its own AdCacheManager, but
 * sends material monitors itself through the AdTemplateManager singleton. It does no offline
 * queuing, so every report is handed on at once whatever the network state.
 */
package com.ralrebex.sdk.ad.controller.net;

import com.ralrebex.androidtv.lib.core.ad.AdTemplateManager;
import com.ralrebex.sdk.ad.controller.DataRequester;
import com.ralrebex.sdk.ad.entity.AdMaterial;
import com.ralrebex.sdk.ad.entity.AdPlacement;
import com.ralrebex.sdk.ad.entity.AdPositionType;
import com.ralrebex.sdk.common.utils.LogUtils;

import java.util.List;

public class AdControllerWrapper implements DataRequester {
    public static final String TAG = "g";
    /**
     * Each wrapper owns a separate AdCacheManager, and release() passes through to it.
     */
    public AdCacheManager cacheManager = new AdCacheManager();

    public AdControllerWrapper() {
    }

    @Override
    public void onAdReady(AdPositionType adPlacementType, Callback<AdPlacement> callback) {
        LogUtils.d(TAG, "requestAd adPlacementType = " + adPlacementType);
        cacheManager.requestAd(adPlacementType, callback);
    }

    @Override
    public void release() {
        LogUtils.d(TAG, "release");
        cacheManager.release();
    }

    @Override
    public void onMaterialsReady(AdMaterial adMaterial) {
        LogUtils.d(TAG, "sendMonitors");
        // A null material, or one whose callbacks list is null or empty, sends nothing. Otherwise
        // the whole list goes out in one call together with the material's uaID and ua values.
        if (adMaterial != null) {
            List<String> callbacks = adMaterial.callbacks;
            if (callbacks != null && callbacks.size() > 0) {
                AdTemplateManager.getInstance().sendAdMonitor(adMaterial.callbacks, adMaterial.uaID, adMaterial.ua);
            }
        }
    }

    @Override
    public void reportEvent(String adPosition, String adIndex, String adId, long displayTime, int event) {
        cacheManager.sendEndMonitor(adPosition, adIndex, adId, displayTime, event);
    }
}
