package com.ralredor.tvcore.tea;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import app.core.Analytics;
import app.core.LoginManager;

/**
 * Front of the TEA analytics collector (app.core.Analytics): sets the common header and the user
 * id, and sends named events with JSON params.
 */
public class TeaTracker {
    public static final String TAG = "TeaTracker";
    /** Server time of this launch, sent with the launch event. */
    public static long sLaunchTime;
    public static String sAppId;
    public static String sChannel;

    public static void initTea(Context context, String appId, String channel, String userId) {
        sAppId = appId;
        sChannel = channel;
        HashMap<String, Object> header = new HashMap<>();
        header.put("app_id", appId);
        header.put("channel", channel);
        Analytics.setHeaderCustomInfo(header);
        Analytics.setUserUniqueId(TextUtils.isEmpty(userId) ? null : userId);
    }

    /** Called after each login refresh: the user id follows the logged-in account, or is cleared. */
    public static void initPubLogin(Context context) {
        String userId = LoginManager.getInstance().getUserId();
        Analytics.setUserUniqueId(TextUtils.isEmpty(userId) ? null : userId);
    }

    /** Called once the device info is stored: puts the device id into the common header. */
    public static void initPubDevice(Context context) {
        HashMap<String, Object> header = new HashMap<>();
        header.put("app_id", sAppId);
        header.put("channel", sChannel);
        header.put("device_id", Analytics.getDeviceId());
        Analytics.setHeaderCustomInfo(header);
    }

    public static void track(String event) {
        track(event, null);
    }

    public static void track(String event, JSONObject params) {
        try {
            Analytics.trackEvent(event, params);
        } catch (Exception e) {
            Log.e(TAG, "track " + event, e);
        }
    }

    public static void launchTrack(Context context, String launch, String from, String deviceId, String userId,
            int deviceFlag, boolean startFlag, String geo, String desc) {
        JSONObject params = new JSONObject();
        try {
            params.put("launch", launch);
            params.put("from", from);
            params.put("device_id", deviceId);
            params.put("uid", userId);
            params.put("device_flag", deviceFlag);
            params.put("start_flag", startFlag);
            params.put("geo", geo);
            params.put("desc", desc);
            params.put("launch_time", sLaunchTime);
        } catch (JSONException e) {
            Log.e(TAG, "launchTrack", e);
        }
        track("app_launch", params);
    }
}
