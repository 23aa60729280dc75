/*
 * Performs one ad request for a placement as an AsyncTask. The background step posts the placement
 * id and vendor to the ad service and parses the reply into OnlineAdData. The main-thread step
 * hands valid data to CommonAdApi.requestAdAllTemplate, then parses the returned ad JSON into an
 * AdResponse2. In template mode the response goes through material handling on a separate thread
 * before reaching resultCallback; in info mode infoCallback receives the AllAdInfo directly, and
 * successes in both modes are delivered through AdScheduler.post.
 */
package com.ralrebex.sdk.ad.controller.net;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralrebex.sdk.ad.controller.AdMaterialController;
import com.ralrebex.sdk.ad.entity.AdPlacementType;
import com.ralrebex.sdk.ad.entity.AdResponse2;
import com.ralrebex.sdk.ad.utils.AdScheduler;
import com.ralrebex.sdk.ad.utils.AdUtils;
import com.ralrebex.sdk.common.CommonAdApi;
import com.ralrebex.sdk.common.ad.RequestAdAllTemplateListener;
import com.ralrebex.sdk.common.ad.data.AllAdInfo;
import com.ralrebex.sdk.common.ad.data.OnlineAdData;
import com.ralrebex.sdk.common.utils.LogUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdRequestTask extends AsyncTask<String, Void, OnlineAdData> {
    public static final String TAG = AdRequestTask.class.getSimpleName();
    /**
     * Each two-argument constructor sets exactly one of these callbacks and the matching
     * templateMode; the four-argument form accepts any combination.
     */
    public AdTemplateCallback resultCallback;
    public AdInfoCallback infoCallback;
    public boolean templateMode;
    /**
     * Holds the AllAdInfo from the template step, with its placementId overwritten by this task's
     * placement.
     */
    public AllAdInfo adInfo;
    public AdPlacementType placementType;

    public AdRequestTask(AdPlacementType t, AdTemplateCallback callback) {
        this(t, true, callback, null);
    }

    public AdRequestTask(AdPlacementType t, AdInfoCallback infoCallback) {
        this(t, false, null, infoCallback);
    }

    public AdRequestTask(AdPlacementType t, boolean templateMode, AdTemplateCallback resultCallback, AdInfoCallback infoCallback) {
        LogUtils.i(TAG, "RequestAdTask");
        this.resultCallback = resultCallback;
        this.placementType = t;
        this.templateMode = templateMode;
        this.infoCallback = infoCallback;
    }

    /**
     * Returns null on cancellation, a wrong parameter count, a network error, an empty reply or
     * malformed JSON. On cancellation AsyncTask calls onCancelled instead of onPostExecute; in
     * every other case onPostExecute turns the null into an error callback.
     */
    @Override
    public OnlineAdData doInBackground(String... params) {
        LogUtils.i(TAG, "RequestAdTask doInBackground");
        if (isCancelled()) {
            return null;
        }

        if (params == null || params.length != 1) {
            return null;
        }
        LogUtils.i(TAG, "RequestAdTask appId = " + params[0]);
        String appId = params[0];
        String id = "" + placementType.getId();
        LogUtils.i(TAG, "RequestAdTask placeId = " + id);
        String result;
        try {
            LogUtils.i(TAG, "开始请求网络");
            String url = "https://tvsdk.adservice.example/api/tvsdk/check/v2";
            Map<String, String> requestParams = AdUtils.buildRequestParams(appId, id);
            result = AdHttpClient.post(url, requestParams);
            LogUtils.i(TAG, "请求网络结束");
            LogUtils.i(TAG, "request ad result =" + result);
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }

        // Checked again after the network call, so a task cancelled during the request skips
        // parsing.
        if (isCancelled()) {
            return null;
        }

        if (TextUtils.isEmpty(result)) {
            return null;
        }

        try {
            Gson gson = new Gson();
            return gson.fromJson(result, OnlineAdData.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onPostExecute(OnlineAdData advertisement) {
        LogUtils.i(TAG, "RequestAdTask onPostExecute");
        // Both callbacks are tried because the two-argument constructors set only one of them.
        if (advertisement == null || !advertisement.isValid()) {
            if (resultCallback != null) {
                resultCallback.onError(new Throwable("request result is null"));
            }

            if (infoCallback != null) {
                infoCallback.onError(new Throwable("request result is null"));
            }

            return;
        }

        CommonAdApi.getInstance().requestAdAllTemplate(advertisement, new RequestAdAllTemplateListener() {
            @Override
            public void onAdAllTemplate(AllAdInfo res) {
                // The listener can fire after the task has been cancelled, for example by
                // AdCacheManager.release; in that case neither callback is told anything.
                if (isCancelled()) {
                    LogUtils.i(TAG, "RequestAdTask cancelled");
                    return;
                }

                if (res == null || TextUtils.isEmpty(res.ad)) {
                    if (resultCallback != null) {
                        resultCallback.onError(new Throwable("ad template is null"));
                    }

                    if (infoCallback != null) {
                        infoCallback.onError(new Throwable("ad template is null"));
                    }

                    return;
                }

                // The object the listener delivered is stored and changed in place, so the caller
                // of requestAdAllTemplate sees the new placementId too.
                adInfo = res;
                adInfo.placementId = placementType.getId();
                String result = res.ad;
                LogUtils.i(TAG, "RequestAdTask result = " + result);
                AdResponse2 advertisement;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // In info mode the parsed AdResponse2 is not passed on, but the parse still
                    // decides between success and the parse-failed error.
                    advertisement = AdResponse2.parse(jsonObject, adInfo.callbacks, adInfo.uaID, adInfo.ua);
                    if (templateMode) {
                        cacheMaterialsThenDeliver(advertisement);
                    } else {
                        LogUtils.i(TAG, "GET DATA SUCCESS");
                        AdScheduler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                if (infoCallback != null) {
                                    infoCallback.onAdInfo(adInfo);
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (resultCallback != null) {
                        resultCallback.onError(new Throwable("advertise parse failed"));
                    }

                    if (infoCallback != null) {
                        infoCallback.onError(new Throwable("advertise parse failed"));
                    }
                }
            }
        });
    }

    /**
     * Template-mode continuation: a response without materials fails at once on the calling
     * thread. Otherwise AdMaterialController.handleSplashAdMaterials runs on a newly started
     * thread, and both of its outcomes are posted through AdScheduler before reaching
     * resultCallback.
     */
    private void cacheMaterialsThenDeliver(final AdResponse2 advertisement) {
        if (advertisement == null || advertisement.materials == null || advertisement.materials.size() <= 0) {
            if (resultCallback != null) {
                resultCallback.onError(new Throwable("advertisement == null"));
            }

            return;
        }

        LogUtils.i(TAG, "RequestAdTask onPostExecute advertisement != null");
        new Thread(new Runnable() {
            @Override
            public void run() {
                AdMaterialController.handleSplashAdMaterials(advertisement, new AdTemplateCallback() {
                    @Override
                    public void onTemplate(final AdResponse2 template) {
                        LogUtils.i(TAG, "GET DATA SUCCESS");
                        AdScheduler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                if (resultCallback != null) {
                                    resultCallback.onTemplate(template);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(final Throwable t) {
                        LogUtils.i(TAG, "GET DATA FAIL");
                        AdScheduler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                if (resultCallback != null) {
                                    resultCallback.onError(t);
                                }
                            }
                        });
                    }
                });
            }
        }).start();
    }

    /**
     * Template-mode result, which is the AdResponse2 after material handling, or an error.
     */
    public interface AdTemplateCallback {
        void onTemplate(AdResponse2 adResponse);

        void onError(Throwable t);
    }

    /**
     * Info-mode result, which is the AllAdInfo with its placementId set, or an error.
     */
    public interface AdInfoCallback {
        void onAdInfo(AllAdInfo adInfo);

        void onError(Throwable t);
    }
}
