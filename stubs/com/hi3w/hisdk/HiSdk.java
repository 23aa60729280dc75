// Stand-in for the HiSdk ad SDK's com.hi3w.hisdk.HiSdk (vendor ad SDK, not served by any registry). It keeps what
// init is given, for the app's own crash reporter and caches; it loads and shows no ads.
package com.hi3w.hisdk;

import android.app.Application;

public class HiSdk {
    private static Application app;
    private static int appId;
    private static String appKey;
    private static boolean crash;

    public static void init(Application application, int id, String key, boolean debug, boolean crashEnabled) {
        app = application;
        appId = id;
        appKey = key;
        crash = crashEnabled;
    }

    public static Application getApp() {
        return app;
    }

    public static int getAppId() {
        return appId;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static boolean getCrash() {
        return crash;
    }
}
