/*
 * Wraps an ad SDK taken from the app config behind static calls to initialise it once, show a
 * splash ad and stop it. showAd initialises on demand and reports failure through the callback.
 * The static sdk and initialized fields are shared by all three methods.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import core.Logger;

public class ShafaAdController {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean initialized;

    public static AdSdk sdk;

    /**
     * initialized turns true only when sdk.init returns normally. An exception leaves it false, so
     * a later call retries. With no config or no ad policy nothing happens.
     */
    public static void init(Application context,int appType, String appKey){
        if (PatchProxy.proxy(new Object[]{context, new Integer(appType), appKey}, null, changeQuickRedirect, true, 8002,
                new Class[]{Application.class, int.class, String.class}, void.class).isSupported) {
            return;
        }
        if(initialized){
            return;
        }

        try {
            if(sdk == null && AppInfo.getConfig() != null){
                sdk = AppInfo.getConfig().getAdPolicy();
            }

            if(sdk != null){
                sdk.init(context,appType,appKey);
                initialized = true;
            }
        }catch (Exception e){
            initialized = false;
        }
    }

    /**
     * Returns the SDK's stop result, or false when there is no SDK or stop throws.
     */
    public static boolean stopAd(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8008, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            if(sdk != null){
                return sdk.stop();
            }
        }catch (Throwable e){
            Logger.e("ShafaAdController","",e);
        }

        return false;
    }


    public static boolean showAd(Application context, Activity activity, ViewGroup container, SplashAdCallback callBack){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, activity, container, callBack}, null,
                changeQuickRedirect, true, 8009,
                new Class[]{Application.class, Activity.class, ViewGroup.class, SplashAdCallback.class},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Runs on every call, but after a successful init it returns at once.
        init(context,1844741928,"YOUR_APP_KEY");

        try {
            // The callback message tells the two cases apart: no SDK found, or SDK present but not
            // initialised.
            if(!initialized || sdk == null){
                if(callBack != null){
                    if(sdk == null){
                        callBack.onFail("没有sdk");
                    }else{
                        callBack.onFail("sdk初始化失败");
                    }
                }

                return false;
            }
               sdk.show(activity,container,callBack);
        }catch (Throwable e){
            Logger.e("ShafaAdController","",e);
        }

        // True means show was attempted. It is returned even when show throws, since the throwable
        // is only logged.
        return true;
    }

}
