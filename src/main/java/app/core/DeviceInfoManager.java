/*
 * Keeps one shared manager that uploads launch count, watch minutes and first install time to the
 * server, and saves the device and user identity it returns into a preferences store. A failed or
 * rejected upload triggers one extra upload attempt per manager, guarded by reportSent. A separate
 * request fetches the device's ad equity end time, stores it, and then refreshes live channels and
 * tells an optional callback. The remaining getters read the saved values with fixed defaults, so
 * callers get a usable answer before any response has arrived.
 */
package app.core;

import android.content.Context;

import com.ralredor.tvcore.entity.DeviceInfoEntity;
import com.ralredor.tvcore.entity.DeviceInfoResponseEntity;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.tea.TeaTracker;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

import org.json.JSONObject;

/**
 * Shared across callers through getInstance, so the flags below describe the whole process rather
 * than one screen.
 */
public class DeviceInfoManager {
    public Context context;
    public PrefsStore prefs;
    /**
     * Becomes true after the first ad equity request finishes with success, fail, a parse error or
     * a network error.
     */
    public boolean equityChecked;
    /**
     * True only when the last successful device info response carried the value "c".
     */
    public boolean cFlagEnabled;

    public static DeviceInfoManager instance;
    /**
     * Once set, later failures no longer start another upload, which stops the failure callbacks
     * from calling reportUsage without end.
     */
    public boolean reportSent = false;

    public DeviceInfoManager(Context context) {
        this.context = context;
        prefs = new PrefsStore(context, "DEVICE_INFO");
    }

    /**
     * The first call's context is kept for the manager's lifetime; contexts passed on later calls
     * are ignored.
     */
    public static DeviceInfoManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceInfoManager.class) {
                if (instance == null) {
                    instance = new DeviceInfoManager(context);
                }
            }
        }
        return instance;
    }

    public void reportUsageNormal() {
        reportUsage(false);
    }

    /**
     * @param launch 为 true 时是上报失败后的补报，只补报一次
     */
    public void reportUsage(boolean launch) {
        // The extra attempt runs at most once for this manager. Ordinary calls still upload
        // afterwards, but their failures do not start another attempt.
        if (launch && reportSent) {
            return;
        }

        if (launch) {
            reportSent = true;
        }

        int launchTimes = UserStats.getInstance().getNewLaunchTimes();
        // Converts milliseconds to whole minutes by integer division, so 150000 ms becomes 2.
        long watchTime = UserStats.getInstance().getWatchDuration() / 60 / 1000;
        // Server time is only the fallback when neither install time is above zero.
        long installTime = ConfigManager.getInstance().getServerTime();
        long installTime2 = UserStats.getInstance().getNewInstallTime();
        long installTime3 = UserStats.getInstance().getInstallTime();

        // The earliest positive install time wins. For example, new 2000 and old 1500 give 1500;
        // new 2000 and old 0 give 2000; new 0 and old 1500 give 1500.
        if (installTime2 > 0) {
            // 如果有新的安装时间
            if (installTime3 > 0 && installTime3 < installTime2) {
                // 老的安装时间有值且更早时，使用老的安装时间
                installTime = installTime3;
            } else {
                installTime = installTime2;
            }
        } else if (installTime3 > 0) {
            // 没有新的安装时间，但有老的安装时间，那么使用老的安装时间
            installTime = installTime3;
        }

        String body = null;
        try {
            JSONObject json = new JSONObject();
            json.put("watchTime", watchTime);
            json.put("launchTimes", launchTimes);
            json.put("firstInstallTime", installTime);
            body = json.toString();
        } catch (Throwable e) {
        }

        // If building the JSON failed, nothing is sent and no extra attempt is made.
        if (StringUtils.isEmpty(body)) {
            return;
        }

        RequestParams body2 = RequestParams.create(MediaType.parse("application/json; charset=utf-8"),
                body);
        Map<String, String> params = new HashMap<>();
        params.put("c", "c");
        params.put("duid", AppInfo.getChannelId());
        HttpHelper.requestWithCallback(ApiConfig.getInstance().requestDeviceInfo(body2, params),
                new HttpHelper.Callback() {
                    @Override
                    public void onFailure(HttpRequest request, IOException e) {
                        // Records the current stored device id next to the failure reason before
                        // starting the extra attempt.
                        EventTracker.trackDeviceInfoResult(PermanentDataStore.getInstance(context).getDeviceId(),
                                "null", "on fail:" + (e == null ? "null" : e.getMessage()));
                        reportUsage(true);
                    }

                    @Override
                    public void onResponseSafely(HttpRequest request, HttpResponse response) throws Exception {
                        if (response == null || response.body() == null) {
                            EventTracker.trackDeviceInfoResult(PermanentDataStore.getInstance(context).getDeviceId(),
                                    "null", "fail null");
                            reportUsage(true);
                            return;
                        }

                        // The body is read once here. The same text is then checked, parsed and
                        // logged.
                        String responseText = response.body().string();

                        if (StringUtils.isInvalidJson(responseText)) {
                            EventTracker.trackDeviceInfoResult(PermanentDataStore.getInstance(context).getDeviceId(),
                                    "null", "fail invalid json");
                            reportUsage(true);
                            return;
                        }

                        DeviceInfoResponseEntity responseEntity = GsonUtils.parseJson(responseText,
                                DeviceInfoResponseEntity.class);

                        // Any non-zero error code or missing data counts as a rejection and goes
                        // through the same extra-attempt path as a network failure.
                        if (responseEntity.getErrCode() == 0 && responseEntity.getData() != null) {
                            DeviceInfoEntity entity = responseEntity.getData();

                            // The returned device id is stored before it is checked, so an id that
                            // is too short still replaces the stored one.
                            PermanentDataStore.getInstance(context).setDeviceId(entity.getDeviceId());
                            prefs.putInt("device_identity", entity.getDeviceIdentity());

                            prefs.putInt("user_identity", entity.getUserIdentity());
                            prefs.putInt("login_type", entity.getLoginType());

                            cFlagEnabled = "c".equals(entity.getC());
                            // Engineer name and phone are only overwritten when the response
                            // includes them, so a response without them keeps the earlier values.
                            if (entity.getSfInfo() != null) {
                                prefs.putString("engineer_nick", entity.getSfInfo().getSfName());
                                prefs.putString("engineer_phone_num", entity.getSfInfo().getSfPhone());
                            }
                            TeaTracker.initPubDevice(context);

                            // A response with error code 0 but an unusable device id is treated as
                            // a failure and triggers the extra attempt.
                            if (!isValidDeviceId(entity.getDeviceId())) {
                                EventTracker.trackDeviceInfoResult(PermanentDataStore.getInstance(context).getDeviceId(),
                                        entity.getDeviceId(), "device id null:" + responseText);
                                reportUsage(true);
                            } else {
                                EventTracker.trackDeviceInfoResult(PermanentDataStore.getInstance(context).getDeviceId(),
                                        entity.getDeviceId(), "success");
                            }
                        } else {
                            EventTracker.trackDeviceInfoResult(PermanentDataStore.getInstance(context).getDeviceId(),
                                    "null", "fail err code");
                            reportUsage(true);
                        }
                    }
                });
    }

    /**
     * Accepts any string of 16 or more characters without checking its content. "abc" fails, while
     * a 16-character id passes.
     */
    public static boolean isValidDeviceId(String deviceId) {
        if (StringUtils.isEmpty(deviceId) || deviceId.length() < 16) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Starts the usage upload and the equity request without waiting for either, so the equity URL
     * uses whichever device id is stored at that moment.
     */
    public void fetchDeviceInfo() {
        reportUsageNormal();
        fetchAdEquity(null);
    }

    public void fetchAdEquity(final ResultCallback callback) {
        String url = ApiConfig.getInstance().wxPayEquityUrl()
                + "?deviceId=" + PermanentDataStore.getInstance(context).getDeviceId()
                + "&equityType=2";
        // Signing happens after the query string is complete, so every parameter is covered by the
        // signature.
        url = VipPayController.signUrl(url, LoginManager.getInstance().isLoggedInAccount());

        HttpHelper.requestWithCallback(ApiConfig.getInstance().getWxPayEquityRequest(url), new HttpHelper.Callback() {
            @Override
            public void onResponseSafely(HttpRequest request, HttpResponse response) {
                try {
                    String responseText = response.body().string();
                    JSONObject json = new JSONObject(responseText);
                    String result = json.getJSONObject("data").getString("result");
                    // Only "success" and "fail" change anything. Any other result leaves the
                    // stored end time, equityChecked and the callback untouched.
                    if ("success".equals(result)) {
                        long deviceAdEquity = json.getJSONObject("data").getLong("endTime");
                        prefs.putLong("device_ad_equity", deviceAdEquity);
                        notifyResult(true);
                    } else if ("fail".equals(result)) {
                        prefs.remove("device_ad_equity");
                        notifyResult(false);
                    }
                } catch (Throwable e) {
                    // A missing body, bad JSON or missing fields all end up here and are reported
                    // as a false result.
                    notifyResult(false);
                }
            }

            @Override
            public void onFailure(HttpRequest request, IOException e) {
                notifyResult(false);
            }

            // Marks the check done and refreshes the live channels before calling the callback, so
            // the callback sees the refreshed state.
            public final void notifyResult(boolean result) {
                equityChecked = true;

                LiveChannelManager.getInstance().refreshChannels();

                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }

    public boolean isAdEquityValid() {
        // A missing value gives -1, which is lower than any positive server time, so a device with
        // no saved equity is reported as invalid.
        long deviceAdEquity = prefs != null ? prefs.getLong("device_ad_equity", -1) : -1;

        // The check is strict: an end time equal to the current server time has already expired.
        return deviceAdEquity > ConfigManager.getInstance().getServerTime();
    }

    public long getDeviceAdEquity() {
        return prefs.getLong("device_ad_equity", -1);
    }

    public void clearDeviceAdEquity() {
        prefs.remove("device_ad_equity");
    }

    /**
     * 获取用户登录类型
     *
     * @return 10 或 20，其他值按 10 返回
     */
    public int getLoginType() {
        if (prefs == null) {
            return 10;
        } else {
            // A stored value that is not 10 or 20, for example 30, is returned as 10.
            int type = prefs.getInt("login_type", 10);
            if (type == 10 || type == 20) {
                return type;
            }
            return 10;
        }
    }

    /**
     * 获取设备身份类型
     *
     * @return 未保存时为 6
     */
    public int getDeviceIdentity() {
        if (prefs != null) {
            return prefs.getInt("device_identity", 6);
        }
        return 6;
    }

    /**
     * 获取用户身份类型
     *
     * @return 未保存时为 6
     */
    public int getUserIdentity() {
        if (prefs != null) {
            return prefs.getInt("user_identity", 6);
        }
        return 6;
    }

    /**
     * 设备身份类型是否为 1
     */
    public boolean isPrimaryIdentity() {
        // The default of 6 means that a device whose identity was never saved is not primary.
        return prefs != null && 1 == (prefs.getInt("device_identity", 6));
    }

    public String getEngineerNick() {
        if (prefs != null) {
            return prefs.getString("engineer_nick", "");
        }
        return "";
    }

    public String getEngineerPhone() {
        if (prefs != null) {
            return prefs.getString("engineer_phone_num", "");
        }
        return "";
    }

    public void saveLastRecRedTime() {
        prefs.putLong("last_rec_red_time", ConfigManager.getInstance().getServerTime());
    }

    public long getLastRecRedTime() {
        // The default value for a missing key comes from PrefsStore's single-argument getLong.
        return prefs.getLong("last_rec_red_time");
    }

    public void clearLastRecRedTime() {
        prefs.remove("last_rec_red_time");
    }

    public void saveLastShowRedTime() {
        prefs.putLong("last_show_red_time", ConfigManager.getInstance().getServerTime());
    }

    public long getLastShowRedTime() {
        return prefs.getLong("last_show_red_time");
    }

    public void clearLastShowRedTime() {
        prefs.remove("last_show_red_time");
    }

    public void saveRedShowTime() {
        // Uses the same key as saveLastShowRedTime, so these two methods and their clear methods
        // read and write the same stored value.
        prefs.putLong("last_show_red_time", ConfigManager.getInstance().getServerTime());
    }

    public long getRedShowTime() {
        return prefs.getLong("last_show_red_time");
    }

    public void clearRedShowTime() {
        prefs.remove("last_show_red_time");
    }

    /**
     * onResult gets true only when the server reports "success". It gets false for "fail", any
     * failure or any parse error.
     */
    public interface ResultCallback {

        void onResult(boolean success);
    }
}
