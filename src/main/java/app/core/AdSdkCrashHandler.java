/*
 * Catches uncaught exceptions for the whole process and turns the ones it accepts into JSON crash
 * reports with app, device, network, screen and location details, sent to the head of the
 * configured upload queue. init must run first: it stores the context, sets the crash directory in
 * the cache, saves the previous default handler and the start time, then re-sends reports left on
 * disk by earlier runs. When an upload times out or fails, writeCrashFile saves the four crash
 * fields as a JSON file in that directory for the next init to send. Crashes this handler declines
 * go to the previous handler.
 */
package app.core;

import app.sdk.config.ConfigUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.hi3w.hisdk.HiSdk;
import com.hi3w.hisdk.jni.JavaToNative;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class AdSdkCrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Built with Class.toString(), so the tag carries the "class " prefix before the qualified
     * name.
     */
    public static final String TAG = AdSdkCrashHandler.class.toString();
    public String crashDir;
    public Context context;
    public Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Wall-clock milliseconds taken in init; handleException subtracts it to get use_duration.
     */
    public long startTime;
    /**
     * Set when the exit toast thread starts and never cleared, so a later crash in the same
     * process starts no second toast.
     */
    public boolean handlingCrash = false;

    /**
     * The singleton holds the Context passed to init for the life of the process, which is why the
     * lint warning is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    public static AdSdkCrashHandler instance = null;

    /**
     * Lazily creates the one shared handler under the class lock; the returned instance still
     * needs init before it does anything useful.
     */
    public static AdSdkCrashHandler getInstance() {
        if (instance == null) {
            synchronized (AdSdkCrashHandler.class) {
                if (instance == null) {
                    instance = new AdSdkCrashHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the whole file as text in 1024-char chunks using the platform default charset. On any
     * error it logs and returns whatever was read so far, possibly an empty string, which init's
     * JSON parse then rejects.
     */
    public final String readFile(String fileName) {
        StringBuilder contents = new StringBuilder();
        try {
            // 打开文件输入流
            FileInputStream fis = new FileInputStream(fileName);
            InputStreamReader reader = new InputStreamReader(fis);
            char[] buffer = new char[1024];
            int len;
            // 读取文件内容
            while ((len = reader.read(buffer)) > 0) {
                // 构建字符串
                contents.append(buffer, 0, len);
            }
            // 记录日志
            AppLog.info(TAG, "readSaveFile: \n" + contents.toString());
            fis.close();
        } catch (Throwable e) {
            // 记录异常信息
            AppLog.error(TAG, e.getMessage());
        }
        return contents.toString();
    }

    //提取异常的堆栈信息
    public final String stackTraceToString(StackTraceElement[] stackTrace) {
        StringBuilder stackTraceString = new StringBuilder();
        for (StackTraceElement element : stackTrace) {
            Log.e(TAG, element.toString());
            if (stackTraceString.length() > 0) {
                stackTraceString.append("\n");
            }
            stackTraceString.append(element.toString());
        }
        return stackTraceString.toString();
    }

    /**
     * 删除单个文件的方法
     *
     * @param fileName 文件路径
     */
    public static void deleteFile(String fileName) {
        File file = new File(fileName);
        String message;
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                message = "删除单个文件" + fileName + "成功！";
            } else {
                message = "删除单个文件" + fileName + "失败！";
            }
        } else {
            message = "删除单个文件失败：" + fileName + "不存在！";
        }
        AppLog.info(TAG, message);
    }

    /**
     * Returns the full path of every entry in crashDir, in no guaranteed order; any subdirectory
     * would be listed too.
     */
    public final List<String> listCrashFiles() {
        List<String> crashList = new ArrayList<>();
        File file = new File(crashDir);
        File[] files = file.listFiles();
        // listFiles returns null when the directory is absent, as on a first run, so this returns
        // an empty list instead of failing.
        if (files == null || !file.isDirectory()) {
            return crashList;
        }
        for (File file1 : files) {
            String fileName = file1.getName();
            AppLog.info(TAG, "fileName:" + fileName);
            String filePath = file1.getPath();
            AppLog.info(TAG, "filePath:" + filePath);
            long lastModifiedTime = file1.lastModified();
            AppLog.info(TAG, "time:" + lastModifiedTime);
            crashList.add(file1.getPath());
        }
        return crashList;
    }

    /**
     * Order matters: the previous default handler is saved before this one replaces it, so
     * declined crashes can still reach it.
     */
    public void init(Context context) {
        this.context = context;
        // The crash files sit in the app cache directory, which the system may clear when storage
        // runs low.
        this.crashDir = this.context.getCacheDir().getPath() + "/Hi_Crash";
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        this.startTime = System.currentTimeMillis();
        List<String> crashList = listCrashFiles();
        if (crashList.size() > 0) {
            for (String fileName : crashList) {
                String content = readFile(fileName);
                // Each file is deleted before its report is parsed and sent; if the new upload
                // fails, the callback writes a fresh file under a new name.
                deleteFile(fileName);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // message is optional and becomes null when absent; the other three keys are
                    // required.
                    uploadCrash(jsonObject.optString("message", null),
                            jsonObject.getString("stacktrace"),
                            jsonObject.getString("occur_time"),
                            jsonObject.getString("use_duration"));
                } catch (Throwable ex) {
                    // A file that is not JSON, or lacks one of the three other keys, has already been
                    // deleted, so that report is dropped.
                    AppLog.error(TAG, "存储的信息不是 json：" + ex.getMessage());
                }
            }
        }
    }

    /**
     * Builds the full report and sends it asynchronously. Only the four crash fields are saved on
     * failure, so device details are gathered again whenever a saved report is re-sent. An
     * exception while building the report is logged and that report is neither sent nor saved.
     */
    public final void uploadCrash(final String message, final String stacktrace, final String occurTime, final String useDuration) {
        // Works on a copy of the configured queue and takes its head as the destination; an empty
        // queue gives a null URL.
        LinkedList<String> uploadQueue = new LinkedList<>(ConfigUtils.getUploadQueue());
        String destUrl = uploadQueue.poll();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("message", message);
            jsonObject.put("stacktrace", stacktrace);
            jsonObject.put("sdk_ver", "3.0.6");
            jsonObject.put("lib_ver", JavaToNative.GetVersion());
            jsonObject.put("appid", HiSdk.getAppId());
            jsonObject.put("app_name", DeviceInfo3.getAppName());
            jsonObject.put("bundle", DeviceInfo3.getBundleId());
            jsonObject.put("app_ver", DeviceInfo3.getAppVersion());
            jsonObject.put("app_cert_md5", HiSdk.getAppKey());
            jsonObject.put("device_id", DeviceInfo3.getDeviceId());
            jsonObject.put("androidid", DeviceInfo3.getAndroidId());
            jsonObject.put("carrier", PhoneUtils.getNetworkOperator());
            jsonObject.put("make", Build.MANUFACTURER);
            jsonObject.put("connectiontype", NetworkUtils.getConnectionType(NetworkUtils.getNetworkType()));
            jsonObject.put("devicetype", String.valueOf(DeviceInfo3.getDeviceType()));
            jsonObject.put("screen_width", ScreenUtils.getScreenWidth());
            jsonObject.put("screen_height", ScreenUtils.getScreenHeight());
            jsonObject.put("screen_density", ScreenUtils.getScreenDensity());
            // Portrait is sent as "1", otherwise "0".
            jsonObject.put("orientation", String.valueOf(ScreenUtils.isPortrait() ? 1 : 0));
            jsonObject.put("imei", PhoneUtils.getImei());
            jsonObject.put("imsi", PhoneUtils.getImsi());
            jsonObject.put("mac", DeviceInfo3.getMacAddress());
            jsonObject.put("os", "Android");
            jsonObject.put("osv", Build.VERSION.RELEASE);
            jsonObject.put("osv_code", String.valueOf(Build.VERSION.SDK_INT));
            JSONObject geoObject = new JSONObject();
            try {
                double[] locations = DeviceInfo3.getLocation();
                // Coordinates are added only when exactly two values come back, longitude first;
                // otherwise geo stays an empty object.
                if (locations.length == 2) {
                    geoObject.put("lon", locations[0]);
                    geoObject.put("lat", locations[1]);
                }
            } catch (Throwable ex) {
                AppLog.error(TAG, ex.getMessage());
            }
            // geo is stored as a JSON string inside the report, not as a nested object.
            jsonObject.put("geo", geoObject.toString());
            jsonObject.put("ip", DeviceInfo3.getIpAddress());
            jsonObject.put("language", DeviceInfo3.getLanguage());
            jsonObject.put("model", DeviceInfo3.getModel());
            jsonObject.put("cpu", DeviceInfo3.getCpuInfo());
            jsonObject.put("availram", DeviceInfo3.getAvailRam());
            jsonObject.put("totalram", DeviceInfo3.getTotalRam());
            jsonObject.put("occur_time", occurTime);
            jsonObject.put("use_duration", useDuration);
            AppLog.info(TAG, "Crash 信息：" + jsonObject.toString());

            HttpUploader httpUploader = new HttpUploader();
            // Each outcome is counted under CRASH_NET; timeout, failure and error also save the
            // crash to disk for the next init.
            httpUploader.upload(destUrl, jsonObject.toString(), new HttpUploader.UploadCallback() {

                @Override
                public void onTimeout() {
                    AppLog.info(getTag(), "请求超时");
                    StatsReporter.getInstance().report("CRASH_NET", "Fail");
                    saveCrash(AdSdkCrashHandler.this, message, stacktrace, occurTime, useDuration);
                }

                @Override
                public void onFailure(String error) {
                    AppLog.info(getTag(), "请求失败：" + error);
                    StatsReporter.getInstance().report("CRASH_NET", "Fail");
                    saveCrash(AdSdkCrashHandler.this, message, stacktrace, occurTime, useDuration);
                }

                @Override
                public void onError() {
                    StatsReporter.getInstance().report("CRASH_NET", "Fail");
                    saveCrash(AdSdkCrashHandler.this, message, stacktrace, occurTime, useDuration);
                }

                @Override
                public void onSuccess(String result) {
                    AppLog.info(getTag(), result);
                    StatsReporter.getInstance().report("CRASH_NET", "Success");
                }
            });
        } catch (Throwable ex) {
            AppLog.error(TAG, ex.toString());
        }
    }

    public static String getTag() {
        return TAG;
    }

    public static Context getContext(AdSdkCrashHandler handler) {
        return handler.context;
    }

    public static void saveCrash(AdSdkCrashHandler handler, String message, String stacktrace, String occurTime,
            String useDuration) {
        handler.writeCrashFile(message, stacktrace, occurTime, useDuration);
    }

    /**
     * Returns true when this handler takes the crash: the throwable is non-null and either the SDK
     * crash flag is on or a stack frame contains the SDK package prefix. For example, with the
     * flag off and every frame in app code, it returns false and nothing is uploaded.
     */
    public final boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        AppLog.error(TAG, ex.getMessage());
        String stackTrace = stackTraceToString(ex.getStackTrace());
        if (!HiSdk.getCrash() && !stackTrace.contains("com.hi3w.hisdk")) {
            return false;
        }
        // A Toast needs a Looper, so a new thread prepares one and then loops so the message can
        // show while uncaughtException waits.
        if (context != null && !handlingCrash) {
            handlingCrash = true;
            new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    try {
                        Toast.makeText(getContext(AdSdkCrashHandler.this),
                                "很抱歉,程序出现异常,即将退出.", Toast.LENGTH_LONG).show();
                    } catch (Throwable ex) {
                        AppLog.error(getTag(), ex.getMessage());
                    }
                    Looper.loop();
                }
            }.start();
        }
        // occur_time is epoch milliseconds at handling; use_duration is milliseconds since init.
        // For example, init at 1,000,000 and crash at 1,045,000 gives "45000". Both are sent as
        // strings.
        uploadCrash(ex.getMessage(), stackTrace, String.valueOf(System.currentTimeMillis()),
                String.valueOf(System.currentTimeMillis() - startTime));
        return true;
    }

    public final String getCurrentTime() {
        // One-second resolution; writeCrashFile adds a finer suffix so reports written in the same
        // second keep separate files.
        return new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
    }

    @SuppressLint("SimpleDateFormat")
    public final void writeCrashFile(String message, String stacktrace, String occurTime, String useDuration) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("message", message);
            jsonObject.put("stacktrace", stacktrace);
            jsonObject.put("occur_time", occurTime);
            jsonObject.put("use_duration", useDuration);
            // The nanoTime suffix keeps two reports saved in the same second from sharing one file
            // name.
            String fileName = "Hi_Crash-" + getCurrentTime() + "-" + System.nanoTime() + ".log";
            // When storage is reported unavailable, nothing is written and only the earlier log
            // line remains.
            if (DeviceInfo3.isStorageAvailable()) {
                File dir = new File(crashDir);
                if (!dir.exists()) {
                    if (dir.mkdirs()) {
                        AppLog.info(TAG, "创建文件成功：" + dir.getName());
                    } else {
                        AppLog.error(TAG, "创建文件失败：" + crashDir);
                    }
                }
                // Written in the platform default charset, the same one readFile uses to read it
                // back.
                FileOutputStream fos = new FileOutputStream(crashDir + "/" + fileName);
                try {
                    fos.write(jsonObject.toString().getBytes());
                } finally {
                    fos.close();
                }
            }
        } catch (Throwable e) {
            AppLog.error(TAG, "an error occured while writing file...", e);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (!TextUtils.isEmpty(throwable.getMessage())) {
            Log.e(TAG, throwable.getMessage());
        }
        if (!handleException(throwable) && this.defaultHandler != null) {
            AppLog.info(TAG, "未处理未收集crash");
            this.defaultHandler.uncaughtException(thread, throwable);
        } else {
            AppLog.info(TAG, "已收集crash，3.5秒后关闭APP");
            try {
                // The 3.5-second wait gives the toast and the asynchronous upload, with its
                // possible save to disk, time to run before the kill; whatever is unfinished then
                // is cut off.
                Thread.sleep(3500L);
                android.os.Process.killProcess(android.os.Process.myPid());
            } catch (Throwable ex) {
                AppLog.error(TAG, ex.getMessage());
            }
        }
    }
}
