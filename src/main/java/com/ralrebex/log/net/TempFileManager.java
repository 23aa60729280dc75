/*
 * Resolves the directory where LogSender writes its temporary zip and gzip files, makes names for
 * those files, and can empty that directory. getCacheDir works out the path once and stores it in
 * the static cacheDir; later calls return the stored value, so the storage choice made on the
 * first call holds for the life of the process.
 */
package com.ralrebex.log.net;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.ralrebex.device.DeviceDataManager;
import com.ralrebex.log.LogApi;
import com.ralrebex.log.utils.FileUtil;
import com.ralrebex.log.utils.ConsoleLogUtil;
import com.ralrebex.log.utils.StorageUtil;

import java.io.File;

/**
 * 临时文件管理类
 */

public class TempFileManager {
    public static final String TAG = "TempFile";

    public static String cacheDir;

    public static void clearCache() {
        File file = new File(getCacheDir());
        File[] files = file.listFiles();
        // listFiles returns null when the path is not a directory or cannot be read, so that case
        // is skipped as well as an empty directory.
        if (files != null && files.length > 0) {
            FileUtil.deleteFiles(files);
        }
    }

    public static String getCacheDir() {
        if (!TextUtils.isEmpty(cacheDir)) {
            return cacheDir;
        }
        File savePath;

        Context c = LogApi.getInstance().getContext();
        // 1.SDCard可用时，选择SDCard
        if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment
                .getExternalStorageState()) && StorageUtil.isExternalStorageUsable(LogApi.getInstance().getContext())) {
            ConsoleLogUtil.debug(TAG, "has sdcard");
            savePath = Environment.getExternalStorageDirectory();
        } else {
            // 2.否则用户手机内部存储
            savePath = c.getFilesDir();
        }

        // The last path segment is the app ID, so apps writing to the same external storage keep
        // separate directories.
        File log = new File(savePath, "examplecorp/log/zip/" + LogApi.getInstance().getAppID());
        if (!log.exists()) {
            boolean result = log.mkdirs();
            ConsoleLogUtil.debug(TAG, "mkdirs:  " + result);
        }
        cacheDir = log.getAbsolutePath();
        ConsoleLogUtil.debug(TAG, "save path = " + cacheDir);


        File dirFile = new File(cacheDir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        return cacheDir;
    }

    public static String generateFileName() {
        // Names take the form "<millis>_<deviceId>"; callers add their own suffix such as ".zip"
        // or ".gz".
        return System.currentTimeMillis() + "_" + DeviceDataManager.getInstance().getDeviceId();
    }
}
