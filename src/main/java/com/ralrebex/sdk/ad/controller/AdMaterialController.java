/*
 * Static facade over one shared MaterialManager. It reports which material files are cached,
 * resolves a material's local file path by md5, hands material lists over for background caching,
 * and fetches a splash ad's first material before signalling that the ad is ready. Callers get
 * paths or callbacks rather than working with the manager directly.
 */
package com.ralrebex.sdk.ad.controller;

import android.text.TextUtils;

import com.ralrebex.sdk.ad.controller.cache.MaterialManager;
import com.ralrebex.sdk.ad.controller.net.Callback;
import com.ralrebex.sdk.ad.controller.net.RequestAdTask;
import com.ralrebex.sdk.ad.entity.AdMaterial;
import com.ralrebex.sdk.ad.entity.Advertisement;
import com.ralrebex.sdk.common.utils.LogUtils;

import java.util.List;
import java.util.Map;

public class AdMaterialController {

    public static final String TAG = "c";
    public static MaterialManager cacheManager = new MaterialManager();

    public static String getTag() {
        return TAG;
    }

    public static void clearCache() {
        cacheManager.cancelDownloads();
    }

    /**
     * Joins the cached md5 names with commas, so [a, b] gives "a,b". The trailing comma left by
     * the loop is removed, and an empty list yields an empty string.
     */
    public static String getCachedMd5s() {
        StringBuilder builder = new StringBuilder();
        List<String> md5s = cacheManager.getCachedMd5s();
        if (md5s.isEmpty()) {
            return builder.toString();
        }
        LogUtils.i(TAG, "md5s = " + md5s.toString());
        for (String md5 : md5s) {
            builder.append(md5).append(",");
        }
        if (builder.length() > 0) {
            int len = builder.length();
            builder.deleteCharAt(len - 1);
        }
        LogUtils.i(TAG, "result = " + builder);
        return builder.toString();
    }

    public static void release() {
        cacheManager.release();
    }

    /**
     * Looks md5 up among the keys getMaterialPaths returns, one per existing main or cover file. A
     * null material, an empty md5 or a missing file gives "".
     */
    public static String getFilePath(AdMaterial material, String md5) {
        LogUtils.i(TAG, "getFilePath md5 = " + md5);
        String path = "";
        if (material != null && !TextUtils.isEmpty(md5)) {
            Map<String, String> map = cacheManager.getMaterialPaths(material);
            if (map.containsKey(md5)) {
                path = map.get(md5);
            }
        }
        LogUtils.i(TAG, "getFilePath file path = " + path);
        return path != null ? path : "";    // just in case null return
    }

    /**
     * Only the first material is fetched, so advertisement.materials must hold at least one. The
     * ad is reported ready only after every needed file is local, or failed on the first error.
     */
    public static void handleSplashAdMaterials(final Advertisement advertisement, RequestAdTask.AdCallback callback) {
        AdMaterial material = advertisement.materials.get(0);
        cacheManager.fetchForShow(material, new Callback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> stringStringMap) {
                LogUtils.i(getTag(), "handleSplashAdMaterials: onSuccess: " + stringStringMap);
                callback.onAdReady(advertisement);
            }

            @Override
            public void onError(Throwable throwable) {
                LogUtils.i(getTag(), "handleSplashAdMaterials: onFail: " + throwable);
                callback.onAdFailed(throwable);
            }
        });
    }

    /**
     * A null or empty list is only logged here; the manager is not called, so no cached files are
     * deleted.
     */
    public static void handleAdMaterials(List<AdMaterial> materials) {
        LogUtils.i(TAG, "handleAdMaterials");
        if (materials != null && materials.size() > 0) {
            cacheManager.cacheMaterials(materials);
        } else {
            LogUtils.d(TAG, "materials is null");
        }
    }

}
