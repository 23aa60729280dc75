/*
 * Sends the update-check request and decides how an update is delivered: whether to prompt,
 * whether one of two market apps can take it, and how to fall back from installing a downloaded
 * APK to opening a market page. rememberRemindTime writes a remind-after time and a version name
 * to preferences, and shouldPromptUpdate reads them back to suppress repeat prompts. Each market
 * check combines the build channel, whether the market package is installed, and whether its
 * detail activity resolves.
 */
package app.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.ralredor.tvcore.upgrade.AppUpdateInfo;
import com.ralredor.tvcore.utils.HttpUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UpdateMarketHelper {
    /**
     * Encodes a JSON payload holding check=1, the update-check method and the current time into
     * the query parameter, then adds headers. MarketCallback is set as the response handler, and
     * callback is handed to HttpClient2 together with the request. isFromClick does not affect the
     * request.
     */
    public static void doUpdateCheck(Context context, ResponseCallback callback, boolean isFromClick, boolean checkMarket) {
        String params = "";
        try {
            JSONObject json = new JSONObject();
            json.put("data", "check=1");
            json.put("method", MediaTypes.UPDATE_CHECK_METHOD);
            json.put("time", AppSettings.getInstance().getCurrentTime());
            params = PayloadCodec.encode(json.toString(), 10);
        } catch (Exception e) {
            // an empty parameter string is sent instead
        }
        String infoPageUrl = ApiUrlManager.getInstance().infoPageC(params);
        Map<String, String> headers = HttpUtils.getTvLiveHttpHeader(context);
        // checkMarket only adds the marketChannelName header and changes nothing else in the
        // request.
        if (checkMarket) {
            headers.put("marketChannelName", "default_os");
        }
        // The appid header is added only for the listed package names. For the last package it is
        // added only when the version code is above 800, so 801 qualifies and 800 does not.
        if (context.getPackageName().equals("com.dsj.pj") || context.getPackageName().equals("com.pj.dsj") || context.getPackageName().equals("com.qimu.dsj") || context.getPackageName().equals("com.ralredor.dalsaria") || (context.getPackageName().equals("com.elinkway.tvlive2") && DeviceUtils.getVersionCode(context) > 800)) {
            headers.put("appid", HttpUtils.getAppId(context));
        }
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder(context);
        builder.setResponseHandler(new MarketCallback(context));
        builder.setUrl(infoPageUrl);
        builder.setHeaders(headers);
        HttpRequest httpRequest = builder.build();
        new HttpClient2(context).execute(httpRequest, callback);
    }

    public static void requestUpdateCheck(Context context, ResponseCallback callback, boolean checkMarket) {
        doUpdateCheck(context, callback, false, checkMarket);
    }

    /**
     * Asks the market app to open its detail page. openMarketForUpdate passes a detail URL in
     * pkgName, which lands in the url extra, and this app's package goes in transfer. Any
     * Throwable, such as no activity handling the action, yields false.
     */
    public static boolean openDalsariaDetail(Context context, String pkgName) {
        try {
            Intent intent = new Intent();
            intent.setPackage("com.dangbeimarket");
            intent.setAction("com.dangbeimarket.action.act.detail");
            intent.putExtra("url", pkgName);
            intent.putExtra("transfer", context.getPackageName());
            intent.setFlags(268435456);
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Launches the other market's detail activity explicitly by component, with this app's package
     * in the pkg extra; it returns false if the launch throws.
     */
    public static boolean openShafaDetail(Context context) {
        try {
            ComponentName componentName = new ComponentName("com.shafa.market", "com.shafa.market.modules.detail.AppDetailAct");
            Intent intent = new Intent();
            intent.putExtra("pkg", context.getPackageName());
            intent.setFlags(268435456);
            intent.setComponent(componentName);
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Empty messages are dropped. Off the main thread, the toast is posted to the main looper,
     * because a toast needs a looper thread.
     */
    public static void showToast(final Context context, final String msg) {
        if (ConfigStrings.isEmpty(msg)) {
            return;
        }
        if (IoUtils.isMainThread()) {
            Toast.makeText(context, msg, 1).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, 1).show();
                }
            });
        }
    }

    /**
     * All three conditions must hold: the server marked the update for market delivery, this
     * market is usable on the device, and its URL is non-empty.
     */
    public static boolean canUpdateViaDalsaria(Context context, AppUpdateInfo updateInfo) {
        return updateInfo.isMarketUpdate() && isDalsariaMarketAvailable(context) && !TextUtils.isEmpty(updateInfo.getDalsariaMarketUrl());
    }

    public static boolean canUpdateViaMarket(Context context, AppUpdateInfo updateInfo) {
        return canUpdateViaDalsaria(context, updateInfo) || canUpdateViaShafa(context, updateInfo);
    }

    /**
     * Unlike the other market route, no market URL is required here.
     */
    public static boolean canUpdateViaShafa(Context context, AppUpdateInfo updateInfo) {
        return updateInfo.isMarketUpdate() && isShafaMarketAvailable(context);
    }

    /**
     * Stores the remind time as epoch milliseconds at local midnight of the shifted date, because
     * formatting to yyyy-MM-dd and parsing back drops the time of day. If parsing fails, curTime
     * stays 0 and nothing is written, so earlier stored values remain.
     */
    public static void rememberRemindTime(Context context, String versionName) {
        Date date;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.add(5, 7);
        long curTime = 0;
        try {
            date = df.parse(df.format(calendar.getTime()));
            curTime = date.getTime();
        } catch (ParseException e) {
            Log.e("UpdateAgent", "", e);
        }
        SharedPrefs sharedPreferences = new SharedPrefs(context);
        if (curTime > 0) {
            StringBuilder curTimeBuilder = new StringBuilder();
            curTimeBuilder.append(curTime);
            sharedPreferences.putString("remind_upgrade_time", curTimeBuilder.toString());
            sharedPreferences.putString("next_version_name", versionName);
        }
    }

    public static boolean isDalsariaMarketAvailable(Context context) {
        // True only for the "dalsaria" channel, with the package installed and its detail action
        // resolvable.
        if (!"dalsaria".equals(AppInfo.getChannel())) {
            return false;
        }
        if (!AppStateChecker.isAppInstalled(context, "com.dangbeimarket")) {
            return false;
        }
        Intent intent = new Intent();
        intent.setPackage("com.dangbeimarket");
        intent.setAction("com.dangbeimarket.action.act.detail");
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            return true;
        }
        return false;
    }

    public static boolean isShafaMarketAvailable(Context context) {
        if (!"shafa".equals(AppInfo.getChannel())) {
            return false;
        }
        if (!AppStateChecker.isAppInstalled(context, "com.shafa.market")) {
            return false;
        }
        Intent intent = new Intent();
        ComponentName componentName = new ComponentName("com.shafa.market", "com.shafa.market.modules.detail.AppDetailAct");
        intent.setComponent(componentName);
        // MATCH_DEFAULT_ONLY counts only activities that accept the default category, which is
        // what a plain startActivity would reach.
        List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (apps.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Checks run in this order. A forced update always prompts, and a non-http(s) update URL never
     * prompts. A non-blank version that differs from the remembered one prompts. Otherwise the
     * prompt waits until the stored remind time has passed, so a missing or unparsable time counts
     * as 0 and prompts.
     */
    public static boolean shouldPromptUpdate(Context context, AppUpdateInfo updateInfo) {
        if (updateInfo.isForceUpdate()) {
            return true;
        }
        if (!URLUtil.isNetworkUrl(updateInfo.getUrl())) {
            return false;
        }
        SharedPrefs sharedPreferences = new SharedPrefs(context);
        String nextVersion = sharedPreferences.getString("next_version_name").trim();
        if (!TextUtils.isEmpty(updateInfo.getVersion().trim()) && !TextUtils.equals(updateInfo.getVersion(), nextVersion)) {
            return true;
        }
        String nextUpdateTimeStr = sharedPreferences.getString("remind_upgrade_time", "");
        long nextUpdateTime = 0;
        try {
            if (!TextUtils.isEmpty(nextUpdateTimeStr)) {
                nextUpdateTime = Long.parseLong(nextUpdateTimeStr);
            }
        } catch (NumberFormatException e) {
            Log.e("UpdateAgent", "", e);
        }
        return System.currentTimeMillis() > nextUpdateTime ? true : false;
    }

    /**
     * Tries three routes in order: installing the APK, opening the second market's detail
     * activity, then the first market's detail URL. The toast appears only if all three fail. The
     * URL comes from MarketConfig, or when that is empty, from one of three built-in URLs chosen
     * by package variant.
     */
    public static void openMarketForUpdate(Context context, File apkFile) {
        if (AppStateChecker.installApk(context, apkFile)) {
            return;
        }
        if (openShafaDetail(context)) {
            return;
        }
        String dalsariaUrl = MarketConfig.dalsariaUrl;
        if (ConfigStrings.isEmpty(dalsariaUrl)) {
            if (AppInfo.isMainPackage()) {
                dalsariaUrl = "http://api.downbei.com/dbapinew/view_app.php?id=93";
            } else if (AppInfo.isAltPackage()) {
                dalsariaUrl = "http://api.downbei.com/dbapinew/view_app.php?id=1511";
            } else {
                dalsariaUrl = "http://api.downbei.com/dbapinew/view_app.php?id=5483";
            }
        }
        if (!openDalsariaDetail(context, dalsariaUrl)) {
            showToast(context, "升级遇到问题，请到应用市场升级");
        }
    }
}
