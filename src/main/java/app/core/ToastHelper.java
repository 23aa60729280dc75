/*
 * Lazily takes an AdListener from AppInfo's config, asks it to request ads once, and then uses it
 * to show ads either inside a given container or on an activity alone. The static sdk and
 * sdkInitialized fields are shared by every method: both show methods call initSdk first, and
 * onPause and onResume forward to sdk.init only after setup has succeeded. When nothing can be
 * shown, the callback gets a failure message that tells a missing SDK apart from a failed setup.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ToastHelper {
    /**
     * Robust patch hook; each method first asks PatchProxy and returns the patched result when one
     * is supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static AdListener sdk;
    public static boolean sdkInitialized;

    public static void initSdk(Context context, String appId, String adId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, appId, adId}, null, changeQuickRedirect, true, 5337, new Class[]{Context.class, String.class, String.class}, void.class);
        if (proxy.isSupported) {
                return;
            }
        // Runs its body only until setup succeeds; after that the flag stays true and later calls
        // do nothing.
        if (!sdkInitialized) {
            try {
                // The config is consulted only while sdk is still null, so an object obtained
                // earlier is kept.
                if (sdk == null && AppInfo.getConfig() != null) {
                    sdk = AppInfo.getConfig().getLiveConfig();
                }
                if (sdk != null) {
                    sdk.requestAd(context, appId, adId, AppInfo.getChannel());
                    sdkInitialized = true;
                    onResume(context);
                }
            } catch (Exception e) {
                // Any exception from the config lookup, requestAd or onResume resets the flag, so
                // the next call tries setup again.
                sdkInitialized = false;
            }
        }
    }

    public static void onPause(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5339, new Class[]{Context.class}, void.class).isSupported) {
                return;
            }
        // Does nothing for a null context or before initSdk has succeeded.
        if (context != null && sdkInitialized && sdk != null) {
            sdk.init(context);
        }
    }

    public static void onResume(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5338, new Class[]{Context.class}, void.class).isSupported) {
                return;
            }
        if (context != null && sdkInitialized && sdk != null) {
            sdk.init(context);
        }
    }

    public static boolean showToast(Context context, String appId, String adId, Activity activity, ViewGroup viewGroup, SplashAdCallback adCallback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, appId, adId, activity, viewGroup, adCallback}, null, changeQuickRedirect, true, 5340, new Class[]{Context.class, String.class, String.class, Activity.class, ViewGroup.class, SplashAdCallback.class}, boolean.class);
        if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        initSdk(context, appId, adId);
        // Showing needs both a successful initSdk and a non-null sdk; the returned value is
        // whatever the SDK reports.
        if (sdkInitialized && sdk != null) {
            return sdk.showInContainer(activity, viewGroup, adCallback);
        }
        if (adCallback != null) {
            // A null sdk means the config supplied none; a non-null one here means setup threw.
            if (sdk == null) {
                adCallback.onFail("没有sdk");
            } else {
                adCallback.onFail("sdk初始化失败");
            }
        }
        return false;
    }

    public static boolean showToastNoGroup(Context context, String appId, String adId, Activity activity, SplashAdCallback adCallback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, appId, adId, activity, adCallback}, null, changeQuickRedirect, true, 5341, new Class[]{Context.class, String.class, String.class, Activity.class, SplashAdCallback.class}, boolean.class);
        if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        initSdk(context, appId, adId);
        // Same flow as showToast, but the SDK shows the ad through showAd without a container.
        if (sdkInitialized && sdk != null) {
            return sdk.showAd(activity, adCallback);
        }
        if (adCallback != null) {
            if (sdk == null) {
                adCallback.onFail("没有sdk");
            } else {
                adCallback.onFail("sdk初始化失败");
            }
        }
        return false;
    }
}
