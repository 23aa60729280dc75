/*
 * Sends the user's subscribe or unsubscribe choice for one agreement version to the server and
 * reports the outcome to a listener. doInBackground builds the query from the type and version
 * plus app and device fields signed with the app key, then issues a gzip GET. onPostExecute then
 * reads the JSON reply and calls onSuccess or onFailed.
 */
package com.ralrebex.sdk.agreement.api.impl;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ralrebex.sdk.SdkApi;
import com.ralrebex.sdk.ad.info.DeviceInfo2;
import com.ralrebex.sdk.ad.utils.AdUtils;
import com.ralrebex.sdk.agreement.api.SubscribeListener;
import com.ralrebex.sdk.common.CommonAdApi;
import com.ralrebex.sdk.common.net.HttpClient;
import com.ralrebex.sdk.common.utils.DeviceInfo;
import com.ralrebex.sdk.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交订阅状态的task
 */

public class SubscribeTask extends AsyncTask<String,Void,String> {

    public static final String TAG = SubscribeTask.class.getSimpleName();

    public SubscribeListener listener;

    public static final String SUBSCRIBE_PATH = "/ky_agreement_api/subscibe";

    public SubscribeTask(SubscribeListener listener){
        this.listener = listener;
    }

    @Override
    public String doInBackground(String... params) {
        String url = "http://agreement.sdk.example" + SUBSCRIBE_PATH;
        String type = "1";
        String version = "null";
        // Expects params as (type, version). With fewer than two it falls back to type "1" and the
        // literal string "null" as version.
        if(params.length >= 2){
            type = params[0];
            // The version is lowercased before sending, whatever case the caller used.
            version = params[1].toLowerCase();
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("type",type);
        map.put("md5",version);
        map = buildParams(SdkApi.getApplicationContext(),SdkApi.getAppId(),SdkApi.getVendor(),map);
        String response = null;
        try{
            response = HttpClient.getWithGzip(url, map);
        }catch(Throwable e){
            e.printStackTrace();
        }
        return response;
    }

    @Override
    public void onPostExecute(String response){
        LogUtils.d(TAG,"response:" + response);
        // A cancelled task or a missing listener drops the result without calling anything.
        if(isCancelled()|| listener == null){
            LogUtils.d(TAG,"task is cancelled or listener is null");
            return;
        }else{
            if(TextUtils.isEmpty(response)){
                listener.onFailed("service occured a exception");
                return;
            }
            try{
                JSONObject jsonObject = new JSONObject(response);
                // optInt returns 0 when "code" is absent or not a number, so such a reply also
                // counts as success. Any other code fails with the server's msg, which is empty if
                // absent.
                if(jsonObject.optInt("code") == 0){
                    listener.onSuccess();
                }else{
                    String msg = jsonObject.optString("msg");
                    listener.onFailed(msg);
                }
            }catch(JSONException e){
                listener.onFailed("service occured a exception");
                LogUtils.printStackTrace(e);
            }
        }
    }

    private HashMap<String, String> buildParams(Context context, int appId, String vendor, Map<String,String> args) {
        HashMap<String, String> params = new HashMap<>();
        // Caller arguments go in first, so a caller key that shares a name with a built-in field
        // below is overwritten.
        if(args != null && args.size()>0)
            params.putAll(args);
        params.put("app_id", appId + "");
        params.put("udid", CommonAdApi.getInstance().getUdId());
        params.put("mac", DeviceInfo2.getMac());
        params.put("w_mac", DeviceInfo.getWlan0Mac(context));
        params.put("bssid", DeviceInfo.getBSSID(context));
        params.put("ssid", DeviceInfo.getSSID(context));
        params.put("model", DeviceInfo.getModel().trim()
                .toLowerCase());
        // Sent as the two getScreenPixels values joined by "*", e.g. "1920*1080".
        params.put("resolution",
                DeviceInfo.getScreenPixels(context)[0] + "*"
                        + DeviceInfo.getScreenPixels(context)[1]);
        params.put("android_version", DeviceInfo.getSystemVersion());
        params.put("api_version", "1.1.0");
        params.put("client_type",
                "android_tv");
        params.put("vendor", CommonAdApi.getInstance()
                .getProductId() + "");
        params.put("android_id", DeviceInfo.getAndroidID(context));
        params.put("timestamp", System.currentTimeMillis() + "");
        // timestamp should be set before signing.
        params.put("sign",
                AdUtils.sign(SdkApi.getAppKey(), params));
        return params;
    }
}
