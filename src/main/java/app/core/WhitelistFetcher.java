/*
 * Fetches a remote device whitelist and switches CrashGuard into safe mode when the current device
 * is listed. fetchWhitelist posts a JSON body naming the document through HttpHelper with
 * ApiConfig's rollback config. The callback parses actions[0].data.devicewhitelist, compares each
 * entry with the device's brand and model, and calls enterSafeMode on the first match while
 * CrashGuard reports isInWhitelist. Network failures are ignored, and parse errors are caught and
 * logged.
 */
package app.core;

import okhttp3.MediaType;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import core.Logger;

public class WhitelistFetcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void fetchWhitelist() {
        // A supported patch replaces the whole fetch.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8863, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final JsonRequest request = JsonRequest.create(MediaType.parse("application/json; charset=utf-8"), "{\"document\":\"reverse_whitelist\"}");
        HttpHelper.requestWithCallback(ApiConfig.getInstance().getRollbackConfig(request), new HttpHelper.Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(HttpRequest request, IOException e) {
            }

            @Override
            public void onResponseSafely(HttpRequest request, HttpResponse response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 8864, new Class[]{HttpRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    String responseBody = response.body().string();
                    JSONObject responseJson = new JSONObject(responseBody);
                    // A missing "actions" key throws and is caught by the outer handler; only the
                    // first action is read.
                    JSONArray actions = responseJson.getJSONArray("actions");
                    if (actions != null && actions.length() > 0) {
                        JSONObject actionObj = actions.getJSONObject(0);
                        JSONObject data = actionObj.getJSONObject("data");
                        // Device identity is brand and model joined by ":-:", e.g. "tv:-:b1". It
                        // is stored in CrashGuard before the whitelist is parsed, so it is
                        // recorded even if that parse fails.
                        String deviceInfo = Build.BRAND + ":-:" + Build.MODEL;
                        CrashGuard.getInstance().setDeviceInfo(deviceInfo);

                        // Its own try block, so a bad whitelist is logged under "key" without
                        // undoing the stored device info.
                        try {
                            String devicewhitelist = data.getString("devicewhitelist");
                            // The field holds a JSON array encoded as a string, so it is parsed a
                            // second time into a list.
                            List<String> deviceList = GsonUtils.parseList(devicewhitelist, String.class);
                            if (deviceList != null && !deviceList.isEmpty()) {
                                for (String allowed : deviceList) {
                                    // Matching ignores case, so "TV:-:B1" matches "tv:-:b1"; safe
                                    // mode is entered once, only while isInWhitelist is true, and
                                    // the loop stops there.
                                    if (!StringUtils.isEmpty(allowed) && allowed.equalsIgnoreCase(deviceInfo) && CrashGuard.getInstance().isInWhitelist()) {
                                        CrashGuard.getInstance().enterSafeMode();
                                        break;
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            Logger.e("RollBackUtil", "key", e);
                        }

                    }
                } catch (Throwable e) {
                    Logger.e("RollBackUtil", "out:", e);
                }

            }
        });
    }
}
