/*
 * Decides when to offer the app's own upgrade and how to apply it. checkForUpdate records the
 * check time and goes through checkUpgrade and requestUpgradeInfo to an UpdateClient request. A
 * result that is an AppUpdateInfo with an update reaches processUpdate, which logs an event and
 * then either passes the info to the caller's callback or starts a background download. A finished
 * download is installed or sent to an installed market app at once, or it is parked in
 * downloadedPath until installPendingApk runs. Reminder suppression is kept in a PreferenceStore:
 * rememberRemindTime writes it and shouldPromptUpgrade reads it.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.ralredor.tvcore.upgrade.AppUpdateInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class UpdateAgent {
    /**
     * Shared by the static methods of this class; each anonymous listener below declares its own
     * field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A forced update always prompts, and a non-network download URL never does. A version that
     * differs from the deferred one prompts at once. A blank version, or the deferred version,
     * prompts only once the stored remind time has passed: after rememberRemindTime stored
     * midnight seven days ahead, earlier calls return false.
     */
    public static boolean shouldPromptUpgrade(Context context, AppUpdateInfo updateInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, updateInfo}, null, changeQuickRedirect, true, 8635, new Class[]{Context.class, AppUpdateInfo.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (updateInfo.isForceUpdate()) {
            return true;
        }
        if (!URLUtil.isNetworkUrl(updateInfo.getUrl())) {
            return false;
        }
        PreferenceStore updatePrefs = new PreferenceStore(context);
        String noRemindVersion = updatePrefs.getString("next_version_name").trim();
        if (TextUtils.isEmpty(updateInfo.getVersion().trim()) || TextUtils.equals(updateInfo.getVersion(), noRemindVersion)) {
            String remindTimeStr = updatePrefs.getString("remind_upgrade_time", "");
            // Stays 0 when nothing is stored or the stored text fails to parse, so the comparison
            // below then prompts.
            long remindTime = 0;
            try {
                if (!TextUtils.isEmpty(remindTimeStr)) {
                    remindTime = Long.parseLong(remindTimeStr);
                }
            } catch (NumberFormatException e) {
                Log.e(UpdateAgent.class.getSimpleName(), "", e);
            }
            return System.currentTimeMillis() > remindTime;
        }
        return true;
    }

    /**
     * True only for a market update while isShafaMarketAvailable holds. No page address is
     * required here, because openShafaDetail passes only the package name.
     */
    public static boolean canUpdateViaShafa(Context context, AppUpdateInfo updateInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, updateInfo}, null, changeQuickRedirect, true, 8630, new Class[]{Context.class, AppUpdateInfo.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return updateInfo.isMarketUpdate() && isShafaMarketAvailable(context);
    }

    /**
     * Always requests upgrade info without the check query flag.
     */
    public static void checkUpgrade(Context context, final FlowLoadCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, null, changeQuickRedirect, true, 8626, new Class[]{Context.class, FlowLoadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        requestUpgradeInfo(context, callback, false);
    }

    /**
     * The Dalsaria route is tested first and short-circuits. Either route makes processUpdate pass
     * the info to the caller instead of downloading.
     */
    public static boolean canUpdateViaMarket(Context context, AppUpdateInfo updateInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, updateInfo}, null, changeQuickRedirect, true, 8628, new Class[]{Context.class, AppUpdateInfo.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return canUpdateViaDalsaria(context, updateInfo) || canUpdateViaShafa(context, updateInfo);
    }

    /**
     * Three tests run in order: the build channel must match, the market package must be
     * installed, and its detail activity must resolve. 65536 is PackageManager.MATCH_DEFAULT_ONLY,
     * and an empty result list means false.
     */
    public static boolean isShafaMarketAvailable(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8632, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!"shafa".equals(AppInfo.getChannel())) {
            return false;
        }
        if (!AppUtils.isAppInstalled(context, "com.shafa.market")) {
            return false;
        }
        ComponentName comp = new ComponentName("com.shafa.market", "com.shafa.market.modules.detail.AppDetailAct");
        Intent intent = new Intent();
        intent.setComponent(comp);
        PackageManager packageManager = context.getPackageManager();
        List resolveActivities = packageManager.queryIntentActivities(intent, 65536);
        return resolveActivities.size() > 0;
    }

    /**
     * Builds a GET request to the configured update URL and copies every header from ApiHttpUtils.
     * It then hands the request to a new UpdateClient, which reports through callback. With check
     * true, a base URL U becomes U?check=1.
     */
    public static void requestUpgradeInfo(Context context, FlowLoadCallback callback, boolean check) {
        String buildUrl;
        if (PatchProxy.proxy(new Object[]{context, callback, new Byte(check ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 8627, new Class[]{Context.class, FlowLoadCallback.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String url = ApiConfig.getInstance().apkUpdateUrl();
        if (check) {
            buildUrl = url + "?check=1";
        } else {
            buildUrl = url;
        }
        ApiRequest.Builder requestBuilder = new ApiRequest.Builder();
        requestBuilder.get();
        requestBuilder.url(buildUrl);
        for (java.util.Map.Entry<String, String> header : ApiHttpUtils.getHeaders(context).entrySet()) requestBuilder.header(header.getKey(), header.getValue());
        ApiRequest request = requestBuilder.build();
        UpdateClient client = new UpdateClient(context);
        client.enqueue(request, callback);
    }

    /**
     * Runs the same three-step test as isShafaMarketAvailable, but resolves by package plus action
     * instead of by an explicit component. resolveActivity returns null when nothing matches.
     */
    public static boolean isDalsariaMarketAvailable(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8631, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!"dalsaria".equals(AppInfo.getChannel())) {
            return false;
        }
        if (!AppUtils.isAppInstalled(context, "com.dangbeimarket")) {
            return false;
        }
        Intent intent = new Intent();
        intent.setPackage("com.dangbeimarket");
        intent.setAction("com.dangbeimarket.action.act.detail");
        PackageManager packageManager = context.getPackageManager();
        ComponentName component = intent.resolveActivity(packageManager);
        return component != null;
    }

    /**
     * Also requires a non-empty market URL in the update info.
     */
    public static boolean canUpdateViaDalsaria(Context context, AppUpdateInfo updateInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, updateInfo}, null, changeQuickRedirect, true, 8629, new Class[]{Context.class, AppUpdateInfo.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return updateInfo.isMarketUpdate() && isDalsariaMarketAvailable(context) && !TextUtils.isEmpty(updateInfo.getDalsariaMarketUrl());
    }

    /**
     * Does nothing when the message is empty. On the main thread the toast is shown directly. From
     * any other thread it is posted to the main Looper, so this method returns before the toast
     * appears.
     */
    public static void showToast(final Context context, final String msg) {
        if (PatchProxy.proxy(new Object[]{context, msg}, null, changeQuickRedirect, true, 8638, new Class[]{Context.class, String.class}, Void.TYPE).isSupported || StringUtils.isEmpty(msg)) {
            return;
        }
        if (ThreadIoUtils.isMainThread()) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8639, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Stores a reminder time and the deferred version so that shouldPromptUpgrade stays quiet for
     * that version. Formatting as yyyy-MM-dd and parsing back drops the time of day. Called at
     * 15:30, it stores local midnight at the start of the day seven days later, about 6 days 8.5
     * hours away.
     */
    public static void rememberRemindTime(Context context, String versionName) {
        if (PatchProxy.proxy(new Object[]{context, versionName}, null, changeQuickRedirect, true, 8636, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        long remindTime = 0;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 7);
        try {
            remindTime = dateFormat.parse(dateFormat.format(calendar.getTime())).getTime();
        } catch (ParseException e) {
            Log.e(UpdateAgent.class.getSimpleName(), "", e);
        }
        PreferenceStore updatePrefs = new PreferenceStore(context);
        // Both keys are written only when parsing succeeded, so a failure leaves the previous
        // reminder in place.
        if (remindTime > 0) {
            updatePrefs.putString("remind_upgrade_time", remindTime + "");
            updatePrefs.putString("next_version_name", versionName);
        }
    }

    /**
     * Launches the market's detail action with the page URL and this package's name. Any
     * Throwable, such as having no matching activity, yields false so that installOrOpenMarket can
     * move on to its next route.
     */
    public static boolean openDalsariaDetail(Context context, String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, url}, null, changeQuickRedirect, true, 8633, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            Intent intent = new Intent();
            intent.setPackage("com.dangbeimarket");
            intent.setAction("com.dangbeimarket.action.act.detail");
            intent.putExtra("url", url);
            intent.putExtra("transfer", context.getPackageName());
            // The platform requires FLAG_ACTIVITY_NEW_TASK when context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Targets the detail activity by explicit component and passes only this package's name. There
     * is no availability check here, so a missing market shows up as the caught Throwable and a
     * false result.
     */
    public static boolean openShafaDetail(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8634, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            ComponentName comp = new ComponentName("com.shafa.market", "com.shafa.market.modules.detail.AppDetailAct");
            Intent intent = new Intent();
            intent.putExtra("pkg", context.getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(comp);
            context.startActivity(intent);
            return true;
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Tries each route in turn and stops at the first that succeeds. The order is direct APK
     * install, the detail page in the first market, the page in the second market, and finally a
     * toast telling the user to upgrade from a market.
     */
    public static void installOrOpenMarket(Context context, File file) {
        if (PatchProxy.proxy(new Object[]{context, file}, null, changeQuickRedirect, true, 8637, new Class[]{Context.class, File.class}, Void.TYPE).isSupported) {
            return;
        }
        if (PackageUtils.installApk(context, file)) {
            return;
        }
        if (openShafaDetail(context)) {
            return;
        }
        // When pendingSource is set, it overrides the built-in page, which is otherwise chosen by
        // package flavour: main, beta, or any other.
        String detailUrl2 = UpdateAgent.pendingSource;
        if (StringUtils.isEmpty(detailUrl2)) {
            if (AppInfo.isMainPackage()) {
                detailUrl2 = "http://api.downbei.com/dbapinew/view_app.php?id=93";
            } else if (AppInfo.isBetaPackage()) {
                detailUrl2 = "http://api.downbei.com/dbapinew/view_app.php?id=1511";
            } else {
                detailUrl2 = "http://api.downbei.com/dbapinew/view_app.php?id=5483";
            }
        }
        if (openDalsariaDetail(context, detailUrl2)) {
            return;
        }
        showToast(context, "升级遇到问题，请到应用市场升级");
    }
    /**
     * startDownload does nothing while this is true.
     */
    public static boolean isUpdating = false;
    /**
     * Holds SystemClock uptime in milliseconds from the last checkForUpdate. It is not wall-clock
     * time and starts again at boot.
     */
    public static long lastCheckTime;
    /**
     * Path of a downloaded APK waiting for installPendingApk; an empty string means nothing is
     * pending.
     */
    public static String downloadedPath = "";
    /**
     * Page address that installOrOpenMarket prefers over its built-in defaults; installPendingApk
     * clears it.
     */
    public static String pendingSource = "";

    /**
     * Has no PatchProxy check of its own, but processUpdate still runs one.
     */
    public static void dispatchUpdate(Context context, UpdateCheckCallback callback, AppUpdateInfo appInfo) {
        processUpdate(context, callback, appInfo);
    }

    /**
     * Both fields are cleared after the attempt whatever its outcome. A second call then does
     * nothing until another background download finishes.
     */
    public static void installPendingApk(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8640, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (StringUtils.isEmpty(downloadedPath)) {
            return;
        }
        UpdateAgent.installOrOpenMarket(context, new File(downloadedPath));
        downloadedPath = "";
        pendingSource = "";
    }

    public static long getLastCheckTime() {
        return lastCheckTime;
    }

    /**
     * callback may be null. A transport error, a result that is not an AppUpdateInfo, and a result
     * with no update all end in onFailed with an empty message. Only an available update goes on
     * to processUpdate.
     */
    public static void checkForUpdate(Context context, UpdateCheckCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, null, changeQuickRedirect, true, 8641, new Class[]{Context.class, UpdateCheckCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        lastCheckTime = SystemClock.uptimeMillis();
        UpdateAgent.checkUpgrade(context, new FlowLoadCallback() {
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

    /**
     * Ignores a null info. The download itself and its reports to listener are handled by
     * UpdateClient.
     */
    public static void startDownload(AppUpdateInfo appInfo, FileDownloadListener listener, Context context) {
        if (PatchProxy.proxy(new Object[]{appInfo, listener, context}, null, changeQuickRedirect, true, 8643, new Class[]{AppUpdateInfo.class, FileDownloadListener.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (appInfo == null || isUpdating) {
            return;
        }
        UpdateClient.startDownload(context, appInfo, listener);
    }

    /**
     * Logs one event, then chooses between prompting and a silent download. The order of the
     * checks matters: a forced update is logged as forced even when its URL is not a network URL.
     * When called from checkForUpdate, hasUpdate is already true, so app_advice_update_next
     * appears only for direct calls.
     */
    public static void processUpdate(Context context, UpdateCheckCallback callback, AppUpdateInfo appInfo) {
        if (PatchProxy.proxy(new Object[]{context, callback, appInfo}, null, changeQuickRedirect, true, 8642, new Class[]{Context.class, UpdateCheckCallback.class, AppUpdateInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        String event;
        if (appInfo.isForceUpdate()) {
            event = "app_force_update";
        } else if (!URLUtil.isNetworkUrl(appInfo.getUrl())) {
            event = "app_no_update";
        } else if (appInfo.hasUpdate()) {
            event = "app_advice_update";
        } else {
            event = "app_advice_update_next";
        }
        UpdateStats.trackEvent(context, event);
        // The caller gets onResult when the update is forced, when auto-download is off, or when a
        // market can take over. Only an optional auto-download update with no market route is
        // fetched silently.
        if (appInfo.isForceUpdate() || !appInfo.isAutoDownload() || UpdateAgent.canUpdateViaMarket(context, appInfo)) {
            if (callback == null) {
                return;
            }
            callback.onResult(appInfo);
        } else {
            // Download in the background instead of prompting the user
            FileDownloadListener listener = new FileDownloadListener() {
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
                    // Even without a full market route, an installed market app is enough to
                    // install or open the update now. Otherwise the path waits for
                    // installPendingApk.
                    if (isShafaMarketAvailable(context) || isDalsariaMarketAvailable(context)) {
                        UpdateAgent.installOrOpenMarket(context, file);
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
            // After the download starts, the caller receives onFailed with an empty message rather
            // than onResult.
            startDownload(appInfo, listener, context);
            Log.i("UpdateAgent", "App Server Update [startDownload]");
            if (callback == null) {
                return;
            }
            callback.onFailed("");
        }
    }
}
