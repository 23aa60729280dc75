/*
 * Supplies fixed app identity values and a channel refresh trigger through static methods. Package
 * name, version name and version code are constants, while the SDK version, device id and refresh
 * first pass through a Robust PatchProxy check, and a patch result, when one is present, replaces
 * the normal body.
 */
package app.core;

import com.ralredor.newlive.main.LiveApplication;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FixedAppInfo {
    /**
     * Robust patch hook read by each PatchProxy.proxy call in this class; while it is null or
     * covers no method index, isSupported is false and the original bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getPackageName() {
        return "com.ixvonex.run";
    }

    public static String getSdkVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 135, new Class[0], String.class);
        return result.isSupported ? ((String) result.result) : AppInfo.getChannel();
    }

    public static String getVersionName() {
        return "3.5.19";
    }

    public static int getVersionCode() {
        return 0;
    }

    public static String getDeviceId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 136, new Class[0], String.class);
        return result.isSupported ? ((String) result.result) : String.valueOf(PlatformDeviceInfo.getDeviceId());
    }

    public static int refreshChannels() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 137, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Refresh is handed to the LiveChannelManager singleton; the 0 returned afterwards is
        // fixed and says nothing about how the refresh went.
        LiveChannelManager.getInstance().refresh();
        return 0;
    }
}
