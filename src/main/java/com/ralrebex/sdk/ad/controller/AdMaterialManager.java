/*
 * Static facade over one shared MaterialCache. It forwards clear and release calls to the cache,
 * joins the cached md5 values into one comma-separated string, and looks up a local file path by
 * material and md5. It also hands splash or batch materials to the cache for loading. Splash
 * loading reports back through the template callback, while batch caching only logs when the list
 * is empty.
 */
package com.ralrebex.sdk.ad.controller;

import android.text.TextUtils;

import com.ralrebex.sdk.ad.controller.cache.MaterialCache;
import com.ralrebex.sdk.ad.controller.net.AdCallback;
import com.ralrebex.sdk.ad.controller.net.AdRequestTask;
import com.ralrebex.sdk.ad.entity.AdMaterial;
import com.ralrebex.sdk.ad.entity.AdResponse2;
import com.ralrebex.sdk.common.utils.LogUtils;

import java.util.List;
import java.util.Map;

public class AdMaterialManager {

    public static final String TAG = "c";

    public static MaterialCache materialCache = new MaterialCache();

    public static String getTag() {
        return TAG;
    }

    public static void clearCache() {
        materialCache.clear();
    }

    /**
     * Joins the cache's md5 values with commas and then drops the trailing comma, so ["a1","b2"]
     * gives "a1,b2"; an empty list returns an empty string before any logging.
     */
    public static String getMd5List() {
        StringBuilder md5List = new StringBuilder();
        List<String> md5s = materialCache.getMd5s();
        if (md5s.isEmpty()) {
            return md5List.toString();
        }

        LogUtils.i(TAG, "md5s = " + md5s.toString());
        for (String md5 : md5s) {
            md5List.append(md5);
            md5List.append(",");
        }

        if (md5List.length() > 0) {
            md5List.deleteCharAt(md5List.length() - 1);
        }

        LogUtils.i(TAG, "result = " + md5List);

        return md5List.toString();
    }

    public static void release() {
        materialCache.release();
    }

    /**
     * Returns an empty string rather than null in four cases: the material is null, the md5 is
     * empty, the md5 is not a key of the cache's path map, or the mapped value is null.
     */
    public static String getFilePath(AdMaterial adMaterial, String md5) {
        String filePath = "";
        LogUtils.i(TAG, "getFilePath md5 = " + md5);

        if (adMaterial != null && !TextUtils.isEmpty(md5)) {
            Map<String, String> materialMap = materialCache.getFilePaths(adMaterial);
            if (materialMap.containsKey(md5)) {
                filePath = materialMap.get(md5);
            }
        }

        LogUtils.i(TAG, "getFilePath file path = " + filePath);
        return filePath == null ? "" : filePath;
    }

    /**
     * Only the first material is loaded, so response.materials must hold at least one entry. On
     * success the whole response, not the loaded map, goes to onTemplate; on failure the error
     * goes to onError.
     */
    public static void handleSplashAdMaterials(final AdResponse2 response, final AdRequestTask.AdTemplateCallback callback) {
        AdMaterial adMaterial = response.materials.get(0);
        materialCache.loadMaterial(adMaterial, new AdCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> result) {
                LogUtils.i(getTag(), "handleSplashAdMaterials: onSuccess: " + result);
                callback.onTemplate(response);
            }

            @Override
            public void onFail(Throwable e) {
                LogUtils.i(getTag(), "handleSplashAdMaterials: onFail: " + e);
                callback.onError(e);
            }
        });
    }

    /**
     * A null or empty list never reaches the cache and only produces a debug log.
     */
    public static void handleAdMaterials(List<AdMaterial> adMaterial) {
        LogUtils.i(TAG, "handleAdMaterials");
        if (adMaterial != null && adMaterial.size() > 0) {
            materialCache.cacheMaterials(adMaterial);
        } else {
            LogUtils.d(TAG, "materials is null");
        }
    }
}
