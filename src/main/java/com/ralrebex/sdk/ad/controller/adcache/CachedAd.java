/*
 * Reads the persisted ad info for one ad position and turns it into a placement that can be shown
 * from local files. Conversion parses the stored ad JSON and checks validity. It then keeps only
 * materials whose file is cached locally and not past its expiry time, and returns null whenever
 * nothing usable is left.
 */
package com.ralrebex.sdk.ad.controller.adcache;

import android.text.TextUtils;

import com.ralrebex.sdk.ad.controller.AdMaterialController;
import com.ralrebex.sdk.ad.entity.AdMaterial;
import com.ralrebex.sdk.ad.entity.AdPlacement;
import com.ralrebex.sdk.ad.entity.AdPositionType;
import com.ralrebex.sdk.ad.entity.Advertisement;
import com.ralrebex.sdk.common.ad.data.AllAdInfo;
import com.ralrebex.sdk.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * To support cache.
 *
 */
public class CachedAd {

    private static final String TAG = "CachedAd";

    // AdPositionType
    public int type;

    /**
     * Stores the position's integer value, which is also the preferences key used by AdInfoCache.
     */
    public CachedAd(AdPositionType type) {
        this.type = type.getValue();
    }

    public AllAdInfo loadCachedAd() {
        AllAdInfo adInfo = AdInfoCache.loadAd(type);

        return adInfo;
    }

    /**
     * Returns null when:
     * 1* the AdInfo is null, can't be parsed or is not valid
     * 2* failed to find the cached material that AdInfo need
     *
     */
    public AdPlacement convertAdInfo(AllAdInfo allAdInfo) {
        if (allAdInfo == null) {
            LogUtils.d(TAG, "adInfo is null");
            return null;
        }

        AdPlacement adp = null;
        // Any failure while parsing, including malformed JSON, yields null rather than a partial
        // placement.
        try {
            adp = new AdPlacement();
            adp.placementId = allAdInfo.placementId;
            // The placement is stamped with the load time, not the time the info was saved.
            adp.timeStamp = System.currentTimeMillis();
            adp.advertisement = Advertisement.parse(new JSONObject(allAdInfo.ad), allAdInfo.callbacks,
                    allAdInfo.uaID, allAdInfo.ua);
        } catch (Throwable e) {
            LogUtils.printStackTrace(e);
            return null;
        }

        if (isInvalid(adp)) {
            LogUtils.d(TAG, "AdPlacement is not valid");
            return null;
        }

        // remove invalid material
        List<AdMaterial> removeMaterials = new ArrayList<AdMaterial>();
        // Suppose one cached file expires tomorrow and another expired yesterday: only the first
        // stays. If no file is cached, every material is marked for removal and null is returned.
        for (AdMaterial adMaterial : adp.advertisement.materials) {
            String adMaterialPath = getMaterialPath(adMaterial, adMaterial.md5);
            if (!TextUtils.isEmpty(adMaterialPath) && adMaterial.expTime >= System.currentTimeMillis()) {
                continue;
            } else {
                LogUtils.d(TAG, "convertAdInfo:  adMaterialPath: " + adMaterialPath);
                LogUtils.d(TAG, "convertAdInfo:  adMaterial.expTime: " + adMaterial.expTime + " " + (adMaterial.expTime < System.currentTimeMillis()));
                removeMaterials.add(adMaterial);
            }
        }
        // Removal happens after the loop because removing from the list while iterating it would
        // throw.
        adp.advertisement.materials.removeAll(removeMaterials);
        if (adp.advertisement.materials.size() > 0) {
            return adp;
        }
        LogUtils.d(TAG, "no valid material");
        return null;
    }

    private boolean isInvalid(AdPlacement adp) {

        return adp == null || !adp.isValid();
    }

    /**
     * Guards the null and empty-md5 cases so AdMaterialController is asked only for real lookups.
     */
    private String getMaterialPath(AdMaterial material, String md5) {
        if (material == null || TextUtils.isEmpty(md5)) {
            return null;
        }
        String path = AdMaterialController.getFilePath(material, md5);

        return path;
    }

}
