package app.core;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.webkit.URLUtil;

import com.ralredor.tvcore.upgrade.AppUpdateInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

/**
 * Checks for, reports and downloads app updates. All state is static and shared by every caller.
 */
public class UpdateAgent {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * While this is true, startDownload returns without starting anything.
     */
    public static boolean isUpdating = false;
    public static long lastCheckTime;
    /**
     * Holds the path of a background-downloaded APK waiting for install. An empty string means
     * nothing is pending.
     */
    public static String downloadedPath = "";
    public static String pendingSource = "";

    public static void dispatchUpdate(Context context, UpdateCheckCallback callback, AppUpdateInfo appInfo) {
        processUpdate(context, callback, appInfo);
    }

    public static void installPendingApk(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8640, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (StringUtils2.isEmpty(downloadedPath)) {
            return;
        }
        // The file is handed over before the fields are cleared.
        MarketHelper.installOrOpenMarket(context, new File(downloadedPath));
        // After clearing, a second call does nothing until another download finishes.
        downloadedPath = "";
        pendingSource = "";
    }

    public static long getLastCheckTime() {
        return lastCheckTime;
    }

    public static void checkForUpdate(Context context, UpdateCheckCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, null, changeQuickRedirect, true, 8641, new Class[]{Context.class, UpdateCheckCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uptime excludes deep sleep, so this value is only comparable with readings from the same
        // boot.
        lastCheckTime = SystemClock.uptimeMillis();
        MarketHelper.checkUpgrade(context, new FlowLoadCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 8644, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.onFailed("");
                }
            }

            @Override
            public void onSuccess(UpdateInfo updateInfo) {
                if (PatchProxy.proxy(new Object[]{updateInfo}, this, changeQuickRedirect, false, 8645, new Class[]{UpdateInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Any other result, including an update-free AppUpdateInfo, reaches the callback
                // as a failure with an empty message.
                if ((updateInfo instanceof AppUpdateInfo) && updateInfo.hasUpdate()) {
                    UpdateAgent.dispatchUpdate(context, callback, (AppUpdateInfo) updateInfo);
                    return;
                }
                if (callback != null) {
                    callback.onFailed("");
                }
            }
        });
    }

    public static void startDownload(AppUpdateInfo appInfo, DownloadListener2 listener, Context context) {
        if (PatchProxy.proxy(new Object[]{appInfo, listener, context}, null, changeQuickRedirect, true, 8643, new Class[]{AppUpdateInfo.class, DownloadListener2.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null info, or a download already flagged as running, is ignored.
        if (appInfo == null || isUpdating) {
            return;
        }
        UpdateClient.startDownload(context, appInfo, listener);
    }

    public static void processUpdate(Context context, UpdateCheckCallback callback, AppUpdateInfo appInfo) {
        if (PatchProxy.proxy(new Object[]{context, callback, appInfo}, null, changeQuickRedirect, true, 8642, new Class[]{Context.class, UpdateCheckCallback.class, AppUpdateInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        String event;
        // Forced update wins over everything else. A non-network URL is tracked as no update even
        // when hasUpdate is true.
        if (appInfo.isForceUpdate()) {
            event = "app_force_update";
        } else if (!URLUtil.isNetworkUrl(appInfo.getUrl())) {
            event = "app_no_update";
        } else if (appInfo.hasUpdate()) {
            event = "app_advice_update";
        } else {
            event = "app_advice_update_next";
        }
        UpdateTracker.trackEvent(context, event);
        // The callback gets the info to decide when the update is forced, auto-download is off, or
        // the market can update. Otherwise the download runs silently.
        if (appInfo.isForceUpdate() || !appInfo.isAutoDownload() || MarketHelper.canUpdateViaMarket(context, appInfo)) {
            if (callback == null) {
                return;
            }
            callback.onResult(appInfo);
        } else {
            // Download in the background instead of prompting the user
            DownloadListener2 listener = new DownloadListener2() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onStart() {
                }

                @Override
                public void onProgress(long progress, long max) {
                }

                @Override
                public void onSuccess(File file) {
                    if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 8646, new Class[]{File.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // When installing via the market, install right away. Otherwise keep the path
                    // for installPendingApk.
                    if (AppConfig.isInstallViaMarket()) {
                        MarketHelper.installOrOpenMarket(context, file);
                    } else {
                        downloadedPath = file.getAbsolutePath();
                    }
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onError(Throwable e) {
                }
            };
            startDownload(appInfo, listener, context);
            Log.i("UpdateAgent", "App Server Update [startDownload]");
            if (callback == null) {
                return;
            }
            // The caller is told onFailed even though a background download may now be running.
            callback.onFailed("");
        }
    }
}
