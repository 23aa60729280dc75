/*
 * Sends one IP-information request per reportIp call and writes the raw response body to the "ip"
 * log channel through AppLogger. Nothing is returned to the caller: network failures and errors
 * while reading the body are both ignored. The single instance is created lazily by getInstance.
 */
package app.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import app.ui.AppLogger;

public class IpReporter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static IpReporter instance;

    public static IpReporter getInstance() {
        // If a patch handles this call, its result is returned in place of the singleton.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5230, new Class[0], IpReporter.class);
        if (proxy.isSupported) {
            return (IpReporter) proxy.result;
        }
        // Double-checked creation: the outer check avoids locking once the instance exists, and
        // the inner check stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (IpReporter.class) {
                if (instance == null) {
                    instance = new IpReporter();
                }
            }
        }
        return instance;
    }

    public void reportIp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5231, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HttpHelper.requestWithCallback(ApiConfig.getInstance().getIpInfoRequest(), new HttpHelper.ResponseCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponseSafely(HttpRequest httpRequest, HttpResponse httpResponse) {
                if (PatchProxy.proxy(new Object[]{httpRequest, httpResponse}, this, changeQuickRedirect, false, 5232, new Class[]{HttpRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // The body is read and the string is built before logIfEnabled runs, so this
                    // happens even when that logging is off.
                    AppLogger.logIfEnabled("ip", "ipjson == " + httpResponse.getBody().string());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpRequest httpRequest, IOException e) {
            }
        });
    }
}
