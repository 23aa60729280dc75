package com.ralredor.tvcore.tea;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.LoginManager;
import app.core.PermanentDataStore;

/**
 * Front of the TEA (Rangers AppLog) event tracking: keeps the common header (app id, channel,
 * device and user id) and records named events with JSON params. The AppLog SDK is not part of
 * the build (its decompiled copy, app.core.Analytics, is left out), so events are written to the
 * log under the TeaTracker tag, each with the header it would carry.
 */
public class TeaTracker {
    public static final String TAG = "TeaTracker";
    /** Server time of this launch, sent with the launch event. */
    public static long sLaunchTime;
    public static String sAppId;
    public static String sChannel;
    public static String sUserId;
    public static String sDeviceId;

    public static void initTea(Context context, String appId, String channel, String userId) {
        sAppId = appId;
        sChannel = channel;
        sUserId = TextUtils.isEmpty(userId) ? null : userId;
    }

    /** Called after each login refresh: the user id follows the logged-in account, or is cleared. */
    public static void initPubLogin(Context context) {
        String userId = LoginManager.getInstance().getUserId();
        sUserId = TextUtils.isEmpty(userId) ? null : userId;
    }

    /** Called once the device info is stored: the header carries the device id from then on. */
    public static void initPubDevice(Context context) {
        sDeviceId = PermanentDataStore.getInstance(context).getDeviceId();
    }

    public static void track(String event) {
        track(event, null);
    }

    public static void track(String event, JSONObject params) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        JSONObject record = new JSONObject();
        try {
            record.put("event", event);
            record.put("params", params == null ? new JSONObject() : params);
            record.put("app_id", sAppId);
            record.put("channel", sChannel);
            record.put("user_unique_id", sUserId);
            record.put("device_id", sDeviceId);
            record.put("local_time_ms", System.currentTimeMillis());
        } catch (JSONException e) {
            Log.e(TAG, "track " + event, e);
            return;
        }
        Log.d(TAG, record.toString());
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
