/*
 * Chooses a handler object for a request path by testing prefixes and suffixes in a fixed order;
 * the first test that matches wins. Paths that match no test get a FallbackHandler. Each call
 * builds a new handler, unless the patch proxy supplies the result.
 */
package app.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RequestRouter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CorsResponder route(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 246,
                new Class[]{String.class}, CorsResponder.class);
        if (result.isSupported) {
            return (CorsResponder) result.result;
        }
        // The suffix tests run before any /api test, so for example "/api/info/app.js" is sent to
        // AssetWebHandler, not AppInfoHandler.
        if (path.startsWith("/console") || path.startsWith("/console/") || path.endsWith(".js") || path.endsWith(".css") || path.endsWith(".html")) {
            return new AssetWebHandler();
        }
        if (path.startsWith("/api/info/app")) {
            return new AppInfoHandler();
        }
        if (path.startsWith("/api/info/network")) {
            return new NetworkInfoHandler();
        }
        if (path.startsWith("/api/info/device")) {
            return new DeviceInfoHandler();
        }
        // All three control prefixes return ControlHandler, so that handler must tell them apart
        // from the path itself.
        if (path.startsWith("/api/control/checkNet")) {
            return new ControlHandler();
        }
        if (path.startsWith("/api/control/updateChannel")) {
            return new ControlHandler();
        }
        if (path.startsWith("/api/control/updateSpider")) {
            return new ControlHandler();
        }
        // An exact match, unlike the prefix tests above, so "/api/log/crash.log?x=1" falls through
        // to FallbackHandler.
        if ("/api/log/crash.log".equals(path)) {
            return new CrashLogHandler();
        }
        return new FallbackHandler();
    }
}
