/*
 * Helpers for working with installed packages through PackageManager and intents: listing
 * user-visible apps, launching, uninstalling, installing an APK, and logging size stats.
 * getAppInfos scans packages on a new background thread. It keeps the packages filterApp accepts,
 * skips this app's own package, and hands a list of AppInfo to the callback. The other methods are
 * independent static calls that each need a Context. Launch, uninstall and install hand off to
 * other activities through startActivity.
 */
package com.ixvonex.run.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.ixvonex.run.appmanager.AppInfo;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AppApkUtil {

    /**
     * Receives the scanned list on the worker thread, not the main thread, so any UI update must
     * be posted back.
     */
    public interface IAppApkUtilCallBack {
        void onAppApks(List apps);
    }

    /**
     * 获取所有apk
     */
    public static void getAppInfos(final Context context, final IAppApkUtilCallBack callBack) {

        // Each call starts its own thread, so overlapping calls scan in parallel and each one
        // invokes its callback once.
        new Thread() {
            @Override
            public void run() {
                List<AppInfo> list = new ArrayList<AppInfo>();
                PackageManager pkManager = context.getPackageManager();
                List<PackageInfo> packageInfos = pkManager.getInstalledPackages(0);
                for (int i = 0; i < packageInfos.size(); i++) {
                    PackageInfo packageInfo = packageInfos.get(i);
                    ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                    // System apps that were never updated are dropped here.
                    if (!filterApp(applicationInfo)) {
                        continue;
                    }
                    String packageName = packageInfo.packageName;
                    // Leaves this application itself out of the list.
                    if (packageName.equals("com.ixvonex.run")) {
                        continue;
                    }
                    // 应用程序图标
                    Drawable icon = applicationInfo.loadIcon(pkManager);
                    // 应用程序名称
                    String appname = applicationInfo.loadLabel(pkManager).toString();
                    // 第一次安装的时间
                    long firstInstallTime = packageInfo.firstInstallTime;
                    // 版本名称
                    String versionName = packageInfo.versionName;
                    // apk文件的安装路径
                    String sourceDir = applicationInfo.publicSourceDir;
                    //文件大小
                    long filesize = new File(sourceDir).length();
                    // The size stays a long, so a file of 2 GiB (2,147,483,648 bytes) or more
                    // keeps its full value.
                    String strsize = StringUtil.formatFileSize(filesize, false);
                    // The size is stored as preformatted text, not as a byte count.
                    list.add(new AppInfo(appname, packageName, icon, firstInstallTime, versionName, strsize));
                }
                // Called once after the loop, with an empty list when no package qualifies.
                callBack.onAppApks(list);
            }
        }.start();


    }

    /**
     * 过滤系统自带的apk
     */
    public static boolean filterApp(ApplicationInfo applicationInfo) {
        // Returns true for updated system apps and for any app without FLAG_SYSTEM, and false only
        // for a system app that was never updated. Flags holding FLAG_SYSTEM alone give false;
        // FLAG_SYSTEM plus FLAG_UPDATED_SYSTEM_APP give true.
        if ((applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
            return true;
        } else if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
            return true;
        }
        return false;
    }

    public static void openApplication(Context ctx, String packageName) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity, and that case only prints a message.
        Intent launchIntent = getLaunchIntent(ctx, packageName);
        if (launchIntent == null) {
            System.out.println("APP not found!....:" + packageName);
            return;
        }
        ctx.startActivity(launchIntent);

    }

    public static Intent getLaunchIntent(Context ctx, String packageName) {
        return ctx.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    public static void uninstallApplication(Context ctx, String packageName) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DELETE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The package: URI names the app the system uninstall screen should remove; nothing checks
        // beforehand that the package exists.
        String filepath = "package:" + packageName;
        intent.setData(Uri.parse(filepath));
        ctx.startActivity(intent);
    }

    public static void installApk(Context ctx, String fileSavePath) {
        // A null context, a blank path or a missing file returns silently, with no activity
        // started.
        if (ctx == null) {
            return;
        }

        if (StringUtil.isBlank(fileSavePath)) {
            return;
        }

        File file = new java.io.File(fileSavePath);
        if (!file.exists()) {
            return;
        }

        try {
            // Grants read and execute to all users, not only the owner, so the installer process
            // can read the file.
            file.setReadable(true, false);
            file.setExecutable(true, false);

            Intent intent = new Intent(Intent.ACTION_VIEW);

            // The URI form depends on the app's targetSdkVersion and the device SDK. A target
            // below 24 uses a plain file URI before Android Q and a FileProvider URI from Q on. A
            // target of 24 or higher switches to FileProvider from Android N on. For example,
            // target 28 on an API 26 device takes the FileProvider path.
            if (ctx.getApplicationContext().getApplicationInfo().targetSdkVersion < 24) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    intent.setDataAndType(
                            Uri.fromFile(file),
                            "application/vnd.android.package-archive");
                } else {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The authority is the package name plus .fileProvider and must match a
                    // provider declared in the manifest; otherwise getUriForFile throws and the
                    // catch below absorbs it.
                    intent.setDataAndType(FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".fileProvider", file),
                            "application/vnd.android.package-archive"
                    );
                }

            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    intent.setDataAndType(
                            Uri.fromFile(file),
                            "application/vnd.android.package-archive");
                } else {
                    //android 7.0 及以上版本
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".fileProvider", file),
                            "application/vnd.android.package-archive"
                    );
                }
            }

            // NEW_TASK lets the install screen start from a non-Activity context, such as the
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void getAppSize(Context context, AppInfo appInfo) throws Exception {
        PackageManager pm = context.getPackageManager();

        // Looks up getPackageSizeInfo(String, IPackageStatsObserver) by reflection. If the method
        // is absent, the lookup exception propagates to the caller.
        Method getPackageSizeInfo = pm.getClass().getMethod(

                "getPackageSizeInfo", String.class,

                IPackageStatsObserver.class);

        getPackageSizeInfo.invoke(pm, appInfo.getPackageName(),

                new IPackageStatsObserver.Stub() {


                    @Override

                    public void onGetStatsCompleted(PackageStats pStats,

                                                    boolean succeeded) throws RemoteException {

                        // The sizes are only logged and are not written back into appInfo.
                        Log.i("ABC", "codeSize: " + StringUtil.formatFileSize(pStats.codeSize, false));


                        Log.i("ABC", "dataSize: " + StringUtil.formatFileSize(pStats.dataSize, false));

                        Log.i("ABC", "cacheSize: " + StringUtil.formatFileSize(pStats.cacheSize, false));

                    }

                });


    }


}
