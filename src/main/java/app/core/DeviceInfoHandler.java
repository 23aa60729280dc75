/*
 * Answers an HTTP request with a JSON description of the device: model, brand and OS release from
 * Build, plus CPU, memory and storage values from DeviceStats. The reply always has status OK and
 * type application/json.
 */
package app.core;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoHandler extends CorsResponder {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public HttpResponses.HttpResponse handle(HttpResponses.HttpRequest request) {
        // When a Robust patch is installed for this method, its result is returned and the body
        // below is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 270, new Class[]{HttpResponses.HttpRequest.class}, HttpResponses.HttpResponse.class);
        if (proxy.isSupported) {
            return (HttpResponses.HttpResponse) proxy.result;
        }
        DeviceStats deviceStats = new DeviceStats();
        JSONObject jsonObject = new JSONObject();
        // A JSONException stops filling at that key, so the client can receive a partial object.
        try {
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("brand", Build.BRAND);
            jsonObject.put("sysVersion", Build.VERSION.RELEASE);

            jsonObject.put("cpu", deviceStats.cpuInfo());
            jsonObject.put("memory", deviceStats.memoryInfo(AssetHost.getContext()));
            jsonObject.put("storage", deviceStats.storageInfo());
        } catch (JSONException ignored) {
        }
        return HttpResponses.respond(HttpResponses.HttpResponse.Status.OK, "application/json", jsonObject.toString());
    }
}
