/*
 * Static entry point for analytics. init prepares MMKV storage, the app key, app info and the
 * event dispatcher, and registers an activity lifecycle tracker. After that, onEvent builds events
 * and hands them to the dispatcher, and dump or onAppActive flush them.
 */
package com.ralredor.analytics;

import android.app.Application;

import app.core.ActivityLifecycleTracker;
import app.core.ActivityTracker;
import app.core.AppInfo;
import moneyball.Config;
import moneyball.EventBuilder;
import moneyball.EventDispatcher;
import moneyball.LogConfig;
import moneyball.ProcessUtils;

import com.tencent.mmkv.MMKV;

import java.util.Map;

public class Moneyball {

    public static void init(
            Application app,
            String key,
            String productName,
            String versionCode) {
        // MMKV has to be initialized before any MMKV use, so this runs first.
        MMKV.initialize(app);
        // Only the main process starts the main-process configuration; the rest of the setup runs
        // in every process that calls init.
        if (ProcessUtils.isMainProcess(app)) {
            Config.startMainProcess();
        }
        Config.setAppKey(key);
        AppInfo.init(app, productName, versionCode);
        EventDispatcher.getInstance().init(app);
        app.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
    }

    public static void dump() {
        EventDispatcher.getInstance().flush();
    }

    /**
     * Pending events are flushed before the activity is recorded as active.
     */
    public static void onAppActive(String activityName) {
        EventDispatcher.getInstance().flush();

        AppInfo.debugLog(activityName);

        ActivityTracker.getInstance().onActive(activityName);
    }

    public static void onEvent(String key, Map<String, Object> map) {
        EventDispatcher.getInstance().track(EventBuilder.build(key, map));
    }

    public static void setUID(String id) {
        AppInfo.debugLog(id);
    }

    public static void setDebugable(boolean debuggable) {
        if (debuggable) {
            LogConfig.setLevel(2);
        } else {
            LogConfig.setLevel(6);
        }
    }
}
