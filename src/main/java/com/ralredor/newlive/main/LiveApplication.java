/*
 * Sets up the app process. In the main process only, onCreate initialises app info, logging,
 * networking, memory-pressure handling, crash guards, config, login, analytics and voice-control
 * channel actions in a fixed order. In every process it then starts a background thread for
 * tracking and registers the crash and push handlers. Activity callbacks switch logging on and off
 * with activity start and stop. Each resume starts a thread that compares the MD5 of the package's
 * first signing certificate with a key joined from four Base64 fragments. The static context
 * holder and the memory-callback field are shared across the class and are set in onCreate and
 * cleared in onTerminate.
 */
package com.ralredor.newlive.main;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.bumptech.glide.Glide;
import com.ralredor.analytics.Moneyball;
import com.ralredor.newlive.push.PushHandleService;
import com.ralredor.tvcore.ifly.TalkService;
import com.ralredor.tvcore.tea.TeaTracker;
import com.umeng.commonsdk.UMConfigure;

import java.security.MessageDigest;

import app.core.CrashHandler;
import app.core.EpgManager;
import app.core.PushHelper;
import app.core.LoginManager;
import app.core.Listener;
import app.core.LogUtils;
import app.core.LayoutInflationInitializer;
import app.core.UmengEventTracker;
import core.Logger;
import app.core.HttpHelper;
import app.core.CoinManager;
import app.core.AppInfo;
import app.core.ProcessUtils;
import app.core.DomainChecker;
import app.core.UserStats;
import app.core.Constants;
import app.core.ConfigManager;
import app.core.LiveSourceFactory;
import app.core.PermanentDataStore;
import app.core.NetSpeedMonitor;
import app.core.CrashGuard;
import app.core.ApiConfig;
import app.core.StringUtils;
import app.core.ContextInitializer;
import app.core.AppDataCleaner;
import app.core.BuglyHelper;

public class LiveApplication extends Application {
    /**
     * Returns the static set in onCreate, so callers running before onCreate, including
     * attachBaseContext, get null.
     */
    public static Context getAppContext() {
        return appContextHolder;
    }

    /**
     * Static fields are set when the class loads, so the four fragments declared further down
     * already hold values when this instance initialiser concatenates and decodes them.
     */
    public String decodedKey = decodeBase64(encodedKeyA + encodedKeyB + encodedKeyC + encodedKeyD);

    /**
     * Handed to CrashGuard.init in onCreate; when triggered it clears the app's data through
     * AppDataCleaner.
     */
    public Listener refreshTask = new Listener() {
        @Override
        public void onTrigger() {
            AppDataCleaner.getInstance(LiveApplication.getAppContext()).clearAll();
        }
    };

    /**
     * Static and shared by every resume thread; decrementCounter lowers it and getCounter reads
     * it.
     */
    public static int counterValue = 1;

    @Override
    public void attachBaseContext(Context context) {
        // The base context must be attached by super before ContextInitializer.install receives
        // this application.
        super.attachBaseContext(context);
        ContextInitializer.install(this);
        Logger.setLevel(4);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the main-process check, so every process, and the background thread
        // started below, can use getAppContext.
        appContextHolder = this;
        // Other processes of the app skip this whole block and run only the thread, crash handler
        // and push setup that follow it.
        if (ProcessUtils.isMainProcess(this)) {
            // Must come first: later steps read AppInfo.getChannel(), getAppName() and
            // isDebug().
            AppInfo.init("YOUR_APP_ID",
                    "YOUR_APP_KEY", "com.ixvonex.run", "3.5.19", 435,
                    Constants.INVALID_VALUE.intValue(), "0",
                    "release");
            LogUtils.init(appContextHolder);
            new DomainChecker(this).selectHost();
            NetSpeedMonitor.start(appContextHolder);
            CoinManager.getInstance().setContext(appContextHolder);
            // Builds the callbacks only when the static field is empty; the registration after
            // this block happens either way.
            if (mMemoryCallbacks == null) {
                mMemoryCallbacks = new ComponentCallbacks2() {
                    @Override
                    public void onLowMemory() {
                        // Each callback body catches every Exception, so a failure in reporting or
                        // in Glide does not propagate out of the framework callback.
                        try {
                            UmengEventTracker.reportEventWithValue(LiveApplication.getAppContext(), "LowMemory", String.valueOf(Build.VERSION.RELEASE));
                            UserStats.getInstance().incrementLowMemory();
                            Glide.get(LiveApplication.this).clearMemory();
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onTrimMemory(int level) {
                        try {
                            UmengEventTracker.reportEventWithValue(LiveApplication.getAppContext(), "TrimMemory", Build.VERSION.RELEASE + "--" + level);
                            // 20 is ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN; at that level
                            // Glide's whole memory cache is cleared before the level-based trim.
                            if (level == 20) {
                                Glide.get(LiveApplication.this).clearMemory();
                            }
                            Glide.get(LiveApplication.this).trimMemory(level);
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onConfigurationChanged(Configuration config) {
                    }
                };
            }
            this.registerComponentCallbacks(mMemoryCallbacks);
            this.registerActivityCallbacks();
            LayoutInflationInitializer.getInstance(this).install();
            CrashGuard.getInstance().init(this, refreshTask);
            // Reads the channel, so it needs the AppInfo.init call above.
            UserStats.getInstance().initMarketChannel(this, AppInfo.getChannel(this));
            ConfigManager.getInstance().init(this);
            AppInfo.setConfig(new LiveSourceFactory());
            LoginManager.getInstance().init(this, AppInfo.getAppName());
            HttpHelper.initClient(this);
            ApiConfig.getInstance().init(this);
            // The EPG plugin, ready before the first guide is asked for.
            EpgManager.getInstance().init(appContextHolder);
            // Reads server time from ConfigManager, so it must stay after ConfigManager's init.
            TeaTracker.sLaunchTime = ConfigManager.getInstance().getServerTime();
            // Picks the debug or release Tea id from AppInfo.isDebug() and passes the login state,
            // which needs LoginManager initialised first.
            TeaTracker.initTea(this,
                    AppInfo.isDebug() ? "YOUR_TEA_DEBUG_APP_ID" : "YOUR_TEA_APP_ID",
                    AppInfo.getChannel(), LoginManager.getInstance().isLoggedInAccount());

            // Registers the five player action strings (change, previous, next, play by id, play
            // by name) with the voice service.
            TalkService.updateConfigAndLoadChannels("com.ralredor.newlive.player.ChangeChannel",
                    "com.ralredor.newlive.player.PreChannel",
                    "com.ralredor.newlive.player.NextChannel",
                    "com.ralredor.newlive.player.PlayChannelId",
                    "com.ralredor.newlive.player.PlayChannelName");
            // Runs last in the block, after AppInfo.init has set the channel it reads.
            this.initUmeng();
        }
        // Runs off the main thread. runTracking starts Bugly in every process; Moneyball starts
        // only in the main process, and its debug flag is set before init so that init sees it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LiveApplication.runTracking(LiveApplication.this);
                if (ProcessUtils.isMainProcess(LiveApplication.getAppContext())) {
                    if (AppInfo.isDebug()) {
                        Moneyball.setDebugable(true);
                    }
                    Moneyball.init(LiveApplication.this,
                            PermanentDataStore.getInstance(LiveApplication.getAppContext()).getUuid(),
                            "YOUR_APP_ID",
                            AppInfo.getChannel(LiveApplication.this));
                }
            }
        }).start();
        new CrashHandler().setContext(this);
        PushHelper.setup(this, PushHandleService.class);
    }

    public static String encodedKeyA = "YTk2OGM3";

    @Override
    public void onTerminate() {
        // Copies the static field to a local, unregisters it and clears it, so a later onCreate
        // builds fresh callbacks. Android calls onTerminate only in emulated processes.
        ComponentCallbacks2 callbacks = mMemoryCallbacks;
        if (callbacks != null) {
            this.unregisterComponentCallbacks(callbacks);
            mMemoryCallbacks = null;
        }

        super.onTerminate();
    }

    public final void registerActivityCallbacks() {
        // Logging follows whichever start or stop event came last across all activities; no count
        // of started activities is kept.
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStopped(Activity activity) {
                AppInfo.setLogEnabled(false);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                AppInfo.setLogEnabled(true);
            }

            @Override
            public void onActivityResumed(final Activity activity) {
                // Each resume starts its own thread for the package lookup and hashing, so several
                // checks can run at once.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs only when the installed package's signature differs from the expected one
                        if (checkSignature(fetchPackageInfo(activity.getPackageManager(),
                                getAppPackage(LiveApplication.this)),
                                getDecodedKey(LiveApplication.this))) {
                            triggerLogPath();
                            // With both fields left at their defaults this gives 50 + 50 = 100.
                            int counter = getRetryLimit(LiveApplication.this)
                                    + getRetryDelay(LiveApplication.this);
                            decrementCounter();
                            if (counter % getCounter() == 1) {
                                triggerLogPath();
                            }
                            // runSetup, prepareKeys, prepareDevice and runSync each lead into
                            // refreshKeys, loadKeys, loadRemote and checkState, which call one
                            // another.
                            runSetup();
                            prepareKeys();
                            prepareDevice();
                            runSync();
                            runSetup();
                            prepareKeys();
                            prepareDevice();
                            runSync();
                        }
                    }
                }).start();
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Thin wrapper over queryPackageInfo.
     */
    public static PackageInfo fetchPackageInfo(PackageManager manager, String packageName) {
        return queryPackageInfo(manager, packageName);
    }

    /**
     * Null or empty input returns "" without calling Base64. Otherwise the string is decoded with
     * NO_WRAP and the bytes become a String in the platform default charset.
     */
    public final String decodeBase64(String encoded) {
        if (TextUtils.isEmpty(encoded)) {
            return "";
        } else {
            byte[] decoded = Base64.decode(encoded, Base64.NO_WRAP);
            return new String(decoded);
        }
    }

    public static String getDecodedKey(LiveApplication app) {
        return app.decodedKey;
    }

    public static int getRetryLimit(LiveApplication app) {
        return app.retryLimit;
    }

    public static int getRetryDelay(LiveApplication app) {
        return app.retryDelay;
    }

    public static String getModuleName() {
        return "newlive";
    }

    /**
     * Delegates to isSignatureMismatch; true means the hash was found and differs from the key.
     */
    public static boolean checkSignature(PackageInfo info, String key) {
        return isSignatureMismatch(info, key);
    }

    public static String firstEncodedKeyPart = "a1";

    /**
     * GET_SIGNATURES fills the signatures array that isSignatureMismatch reads. Any Throwable,
     * such as a package-not-found error, gives null, which isSignatureMismatch's catch then turns
     * into false.
     */
    public static PackageInfo queryPackageInfo(PackageManager manager, String packageName) {
        try {
            return manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Hashes into a 16-byte MD5 digest and hex-encodes it. Any failure returns "", which
     * isSignatureMismatch treats as no mismatch.
     */
    public static String md5Hex(byte[] data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(data);
            return bytesToHex(digest.digest());
        } catch (Throwable ignored) {
            return "";
        }
    }

    public static String getDotSeparator() {
        return ".";
    }

    public static int getCounter() {
        return counterValue;
    }

    /**
     * Post-decrement: with counterValue at 1 it returns 1 and leaves 0.
     */
    public static int decrementCounter() {
        return counterValue--;
    }

    /**
     * Reads AppInfo's channel, so it must be called after AppInfo.init.
     */
    public final void initUmeng() {
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", AppInfo.getChannel(),
                2, "YOUR_UMENG_PUSH_SECRET");
    }

    /**
     * Built from the static parts: "com" + "." + "dian" + "shi" + "jia" + "." + "newlive" gives
     * "com.ralredor.newlive".
     */
    public String appPackageName = packagePrefix + getDotSeparator() + namePartDian + namePartShi + namePartJia
            + getDotSeparator() + getModuleName();

    /**
     * Passes null as the second argument of StringUtils.toHex.
     */
    public static String bytesToHex(byte[] bytes) {
        return StringUtils.toHex(bytes, null);
    }

    public static String encodedKeyB = "OTgwYmU";
    public static String encodedKeyC = "xNWNmMzIxNjc2";

    public static void prepareKeys() {
        loadKeys();
    }

    public static String encodedKeyD = "MjA3NDIyOWZhZTI=";
    /**
     * Added to retryDelay in the resume check.
     */
    public int retryLimit = 50;

    /**
     * Called only through runTracking on the background thread started in onCreate.
     */
    public final void initTracking() {
        BuglyHelper.init(this, "YOUR_UPGRADE_APP_ID", false);
    }

    public static void refreshKeys() {
        loadKeys();
    }

    /**
     * Static, so it outlives any single activity; written in onCreate.
     */
    public static Context appContextHolder;

    public static void logPath() {
        String path = firstEncodedKeyPart + secondPart;
    }

    public static String namePartDian = "dian";

    public static void runSetup() {
        refreshKeys();
    }

    public static void loadKeys() {
        loadRemote();
    }

    public static String namePartShi = "shi";

    public static String namePartJia = "jia";

    public static void loadRemote() {
        checkState();
    }

    public static void checkState() {
        refreshKeys();
        if (100 % 0 == 1) {
            logPath();
        }
    }

    public static String secondPart = "d1";

    public static String packagePrefix = "com";

    public static void syncState() {
        refreshKeys();
    }

    public static void runSync() {
        syncState();
    }

    public static void prepareDevice() {
        loadRemote();
    }

    public static void runTracking(LiveApplication app) {
        app.initTracking();
    }

    public static Context getContextHolder() {
        return appContextHolder;
    }

    public int retryDelay = 50;

    /**
     * Static and written only by onCreate and onTerminate.
     */
    public static ComponentCallbacks2 mMemoryCallbacks;

    public static void triggerLogPath() {
        logPath();
    }

    /**
     * Returns the instance field, which is joined from the static name parts and separators when
     * the object is built.
     */
    public static String getAppPackage(LiveApplication app) {
        return app.appPackageName;
    }

    /**
     * Returns true when the MD5 of the first signature is available and differs from the expected key.
     */
    public static boolean isSignatureMismatch(PackageInfo info, String key) {
        // Only the first signature is hashed. With no signatures, an empty hash or any exception
        // the result is false; otherwise it is true only when the hash differs from key. For
        // example, a matching hash gives false.
        try {
            if (info.signatures != null && info.signatures.length > 0) {
                String md5 = md5Hex(info.signatures[0].toByteArray());
                if (TextUtils.isEmpty(md5)) {
                    return false;
                }
                return !md5.equals(key);
            }
        } catch (Throwable ignored) {
        }
        return false;
    }
}
