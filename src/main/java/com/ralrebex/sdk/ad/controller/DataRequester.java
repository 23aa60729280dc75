package com.ralrebex.sdk.ad.controller;

import com.ralrebex.sdk.ad.controller.net.Callback;
import com.ralrebex.sdk.ad.entity.AdMaterial;
import com.ralrebex.sdk.ad.entity.AdPlacement;
import com.ralrebex.sdk.ad.entity.AdPositionType;

/**
 * Get the ad datas, and call the callback when the ad ready or failed.
 *
 */
public interface DataRequester {

    /**
     * Delivers the placement for the given position through cb.
     */
    void onAdReady(AdPositionType type, Callback<AdPlacement> cb);

    /**
     * AdReporter passes its TYPE_ constants as type and a duration as viewTime.
     */
    void reportEvent(String oldPlacementId, String newPlacementId, String targetId, long viewTime, int type);

    void onMaterialsReady(AdMaterial material);

    /**
     * release resources used
     */
    void release();
}
