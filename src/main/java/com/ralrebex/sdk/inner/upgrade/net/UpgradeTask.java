package com.ralrebex.sdk.inner.upgrade.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.ralrebex.sdk.SdkApi;
import com.ralrebex.sdk.ad.controller.net.AdHttpClient;
import com.ralrebex.sdk.ad.info.DeviceInfo2;
import com.ralrebex.sdk.common.CommonAdApi;
import com.ralrebex.sdk.common.utils.LogUtils;
import com.ralrebex.sdk.inner.upgrade.download.DownloadInfo;
import com.ralrebex.sdk.inner.upgrade.download.FileDownloader;
import com.ralrebex.sdk.inner.upgrade.utils.SignUtils;
import com.ralrebex.sdk.inner.utils.ApkFiles;
import com.ralrebex.sdk.inner.utils.FileUtils;
import com.ralrebex.sdk.inner.utils.Md5Utils;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class UpgradeTask extends AsyncTask<String, Void, Boolean> {
    public static final String TAG = UpgradeTask.class.getSimpleName();
    public volatile ApkUpdater apkUpdater;
    public volatile boolean cancelled = false;
    public final long retryDelayMs = 3000;

    public static String getTag() {
        return TAG;
    }

    @Override
    public Boolean doInBackground(String... params) {
        boolean result;
        boolean success;
        try {
            UpgradeRequest upgradeRequest = new UpgradeRequest();
            UpgradeResponse upgradeResponse = upgradeRequest.call();
            throwIfCancelled("have ");
            if (upgradeResponse == null) {
                Thread.sleep(this.retryDelayMs);
                throwIfCancelled("have finished sleep");
                upgradeResponse = upgradeRequest.call();
                throwIfCancelled("have got upgradeResponse second time");
            }
            this.apkUpdater = new ApkUpdater(upgradeResponse);
            result = this.apkUpdater.call().booleanValue();
            if (!result) {
                throwIfCancelled("have downloaded first time, but not success");
                Thread.sleep(this.retryDelayMs);
                throwIfCancelled("have finished sleep");
                success = this.apkUpdater.call().booleanValue();
            } else {
                success = result;
            }
            return Boolean.valueOf(success);
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
            return false;
        }
    }

    private void throwIfCancelled(String cancelledAt) throws Exception {
        if (this.cancelled) {
            throw new Exception("cancel: " + cancelledAt);
        }
    }

    public void cancelTask() {
        this.cancelled = true;
        if (this.apkUpdater != null) {
            this.apkUpdater.cancel();
        }
        super.cancel(true);
    }

    public static class UpgradeRequest implements Callable<UpgradeResponse> {
        public static final String API_VERSION = "1.0.0";

        private HashMap<String, String> buildRequestParams() {
            Context context = SdkApi.getApplicationContext();
            HashMap<String, String> params = new HashMap<>();
            params.put("pkg", context.getPackageName());
            params.put("app_id", SdkApi.getVendor());
            params.put("mac", DeviceInfo2.getMacAddress());
            params.put("w_mac", DeviceInfo2.getWifiMac(context));
            params.put("model", DeviceInfo2.getModel());
            int[] resolution = DeviceInfo2.getResolution(context);
            params.put("resolution", resolution[0] + "*" + resolution[1]);
            params.put("sdk_version", "" + Build.VERSION.SDK_INT);
            params.put("timestamp", "" + System.currentTimeMillis());
            params.put("api_version", API_VERSION);
            params.put("os_version", DeviceInfo2.getOsVersion());
            params.put("android_id", DeviceInfo2.getAndroidId(context));
            params.put("md5", DeviceInfo2.getAndroidId(context));
            params.put("ky_sdk_version", SdkApi.getSdkVersion());
            params.put("ky_api_version", "2");
            params.put("ky_jar_version", getLocalApkVersion());
            params.put("test", SdkApi.isTest() ? "1" : "0");
            params.put("vendor", DeviceInfo2.getVendor());
            params.put("udid", CommonAdApi.getInstance().getUdId());
            LogUtils.d(UpgradeTask.getTag(), "getRequestAdParams = " + params);
            params.put("sign", SignUtils.sign(SdkApi.getAppKey(), params));
            return params;
        }

        private String getLocalApkVersion() {
            File apkFile = ApkFiles.getApkFile();
            PackageInfo packageInfo = SdkApi.getApplicationContext().getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(), 1);
            if (packageInfo != null) {
                return packageInfo.versionName;
            }
            return "";
        }

        @Override
        public UpgradeResponse call() {
            UpgradeResponse upgradeResponse;
            try {
                String ret = AdHttpClient.post("https://update.example/api/tvsdk/update", buildRequestParams());
                LogUtils.d(UpgradeTask.getTag(), "ret =" + ret);
                if (TextUtils.isEmpty(ret)) {
                    upgradeResponse = null;
                } else {
                    upgradeResponse = UpgradeResponse.parse(ret);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                upgradeResponse = null;
            }
            return upgradeResponse;
        }
    }

    public static class ApkUpdater implements Callable<Boolean> {
        public DownloadInfo downloader;
        public final String PREFS_NAME = "ralrebex_sdk";
        public final String KEY_VERIFY = "verify";
        public UpgradeResponse upgradeInfo;

        public ApkUpdater(UpgradeResponse upgradeInfo) {
            this.upgradeInfo = upgradeInfo;
        }

        public void cancel() {
            if (this.downloader != null) {
                this.downloader.cancel();
            }
        }

        @Override
        public Boolean call() {
            boolean saveVerifyInfo;
            boolean ret = false;
            if (this.upgradeInfo != null && this.upgradeInfo.isValid()) {
                try {
                    LogUtils.d(UpgradeTask.getTag(), "data valid");
                    if (isLocalApkValid(this.upgradeInfo.md5)) {
                        saveVerifyInfo();
                        saveVerifyInfo = true;
                    } else {
                        DownloadInfo downloadInfo = new DownloadInfo();
                        downloadInfo.url = this.upgradeInfo.url;
                        downloadInfo.md5 = this.upgradeInfo.md5;
                        downloadInfo.fileName = "ralrebex.apk.tmp";
                        downloadInfo.destDir = ApkFiles.getApkDir();
                        // keep a reference so cancel() can stop the running download
                        this.downloader = downloadInfo;
                        FileDownloader downloader = new FileDownloader(downloadInfo);
                        if (downloader.download()) {
                            File tmpFile = new File(downloadInfo.destDir, downloadInfo.fileName);
                            File apkFile = new File(downloadInfo.destDir, "ralrebex.apk");
                            FileUtils.renameFile(tmpFile, apkFile);
                            saveVerifyInfo();
                            saveVerifyInfo = true;
                        } else {
                            return false;
                        }
                    }
                    ret = saveVerifyInfo;
                    return ret;
                } catch (Exception e) {
                    LogUtils.printStackTrace(e);
                }
            }
            return ret;
        }

        private void saveVerifyInfo() {
            LogUtils.d(UpgradeTask.getTag(), "saveSdkVerifyInfo");
            Context context = SdkApi.getApplicationContext();
            SharedPreferences sharedPreferences = context.getSharedPreferences(this.PREFS_NAME, 0);
            String verifyInfo = Md5Utils.md5OfFile(ApkFiles.getApkFile());
            sharedPreferences.edit().putString(this.KEY_VERIFY, verifyInfo).commit();
        }

        private boolean isLocalApkValid(String md5FromServer) {
            File localApkFile = ApkFiles.getApkFile();
            return localApkFile.exists() && md5Matches(localApkFile.getAbsolutePath(), md5FromServer);
        }

        private boolean md5Matches(String downloadedFileName, String md5) {
            try {
                String downloadFileMd5 = Md5Utils.md5OfPath(downloadedFileName);
                LogUtils.d(UpgradeTask.getTag(), "md5 from  local file =  " + downloadFileMd5);
                LogUtils.d(UpgradeTask.getTag(), "md5 from cloud =  " + md5);
                return md5.equalsIgnoreCase(downloadFileMd5);
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
                return false;
            }
        }
    }
}
