/*
 * Sets up a file-backed launch logger, writes tagged text and JSON to it, and gathers device
 * details and log files into e-mail uploads. init runs Xlog.setup and then initFileLogger, which
 * stores the context and builds the file appender and the logger; the write methods reach both
 * through static fields. Calling a write method before that leaves logger null, so its catch block
 * only reports to Log.e. The upload methods read the same log directory, send through EmailUtil
 * and report 1 for sent, -1 for failed and 2 for nothing to send; the async variants run them in
 * doInBackgroundSafely and then show a toast. Each method first asks PatchProxy and, when it
 * reports isSupported, returns the proxy's result instead of running its body.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.ralredor.tvcore.config.GlobalSwitchConfig;
import com.dsj.scloud.SceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import app.core.Xlog.Logger;
import app.ui.PluginBridge;
import com.ixvonex.run.utils.CpuUtils;

import java.io.File;

public class LogUtils {
    /**
     * Passed to every PatchProxy guard in this class and in its anonymous tasks.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned first in initFileLogger, before anything there can throw; logIfEnabled reads it to
     * look up the debug switch.
     */
    public static Context appContext;
    /**
     * Null until initFileLogger builds it; log, logIfEnabled and logJson write through it.
     */
    public static Logger logger;
    /**
     * File appender of logger; setEnabled and uploadLaunchLog check it for null before toggling
     * it.
     */
    public static FileLogger fileLogger;

    /**
     * Builds the appender in filesDir/log with the launch.log name rule, a time rule, a size
     * filter and a formatter, then wraps it in the "Launch-log" logger. Any throwable is logged
     * and swallowed, so the fields keep whatever was assigned before the failure.
     */
    public static void initFileLogger(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 9016, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            appContext = context;
            // The same directory that getLaunchLogPath and getDebugLogPath look in.
            String logDir = context.getFilesDir() + File.separator + "log";
            FileLogger.Builder builder = new FileLogger.Builder(logDir);
            builder.addNameRule(new FileNameRule("launch.log"));
            builder.addTimeRule(new TimeNameRule());
            builder.setFileFilter(new FileFilterCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Matches files of 20 MB or more
                @Override
                public boolean accept(File file) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 9031, new Class[]{File.class}, Boolean.TYPE);
                    // 20971520 is 20 × 1024 × 1024 bytes, so a file of exactly 20,971,520 bytes
                    // already matches.
                    return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : file.length() >= 20971520;
                }
            });
            builder.setFormatter(new LogFormatter());
            fileLogger = builder.build();
            Logger.Builder loggerBuilder = Xlog.createLogger("Launch-log");
            // With the console disabled, the file appender added next is this logger's only
            // output.
            loggerBuilder.disableConsole();
            loggerBuilder.addAppender(fileLogger);
            logger = loggerBuilder.build();
        } catch (Throwable th) {
            Log.e("XlogUtils", "", th);
        }
    }

    /**
     * setup runs first; if it throws, initFileLogger is skipped and logger stays null.
     */
    public static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 9015, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Xlog.setup();
            initFileLogger(context);
        } catch (Throwable th) {
            Log.e("XlogUtils", "", th);
        }
    }

    /**
     * Only disables the file appender; logger and fileLogger stay set, so setEnabled(true) turns
     * writing back on.
     */
    public static void close() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9017, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setEnabled(false);
    }

    public static void setEnabled(boolean enabled) {
        // The boolean goes to the proxy boxed as a Byte of 1 or 0.
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 9018, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        FileLogger currentFileLogger = fileLogger;
        if (currentFileLogger != null) {
            currentFileLogger.setEnabled(enabled);
        }
    }

    /**
     * Writes only while the debug switch is on, as "tag:time:message" with the time in "yyyy-MM-dd
     * HH:mm" form.
     */
    public static void logIfEnabled(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, 9019, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (!GlobalSwitchConfig.getInstance(appContext).isDebugSwitchOn()) {
                return;
            }
            logger.write(tag + ":" + DateUtils.formatCurrentTime("yyyy-MM-dd HH:mm") + ":" + message);
        } catch (Throwable th) {
            Log.e("XlogUtils", "", th);
        }
    }

    /**
     * Writes "tag:message" with no debug-switch check.
     */
    public static void log(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, 9020, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            logger.write(tag + ":" + message);
        } catch (Throwable th) {
            Log.e("XlogUtils", "", th);
        }
    }

    /**
     * Writes a "tag:json" header line, then the JSON through writeJson.
     */
    public static void logJson(String tag, String json) {
        if (PatchProxy.proxy(new Object[]{tag, json}, null, changeQuickRedirect, true, 9021, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            logger.write(tag + ":json");
            logger.writeJson(json);
            // Payloads over 90 KB switch the file logger on
            if (json.getBytes().length > 90 * 1024) {
                fileLogger.setEnabled(true);
            }
        } catch (Throwable th) {
            // Falls back to a plain write of the raw text; if logger itself is null, log fails too
            // and reports its own error.
            log(tag, json);
            Log.e("XlogUtils", "", th);
        }
    }

    public static String getLaunchLogPath(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 9022, new Class[]{Context.class}, String.class);
        // Returns the absolute path of filesDir/log/launch.log when it exists, otherwise an empty
        // string, which uploadLaunchLog treats as absent.
        return proxy.isSupported ? (String) proxy.result : new File(context.getFilesDir() + File.separator + "log" + File.separator + "launch.log").exists() ? new File(context.getFilesDir() + File.separator + "log" + File.separator + "launch.log").getAbsolutePath() : "";
    }

    public static String getDebugLogPath(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 9023, new Class[]{Context.class}, String.class);
        // Same lookup for filesDir/log/debug.log.
        return proxy.isSupported ? (String) proxy.result : new File(context.getFilesDir() + File.separator + "log" + File.separator + "debug.log").exists() ? new File(context.getFilesDir() + File.separator + "log" + File.separator + "debug.log").getAbsolutePath() : "";
    }

    public static int uploadDeviceInfo(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 9024, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Sends a title with a fixed label and the buildDeviceInfo text; returns 1 when sendEmail
        // reports true, else -1, and never 2.
        return EmailUtil.sendEmail(context, buildLogTitle("设备信息"), buildDeviceInfo(context)) ? 1 : -1;
    }

    public static int uploadLaunchLog(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 9026, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // File logging is turned off before the paths are read and stays off after sending.
        FileLogger currentFileLogger = fileLogger;
        if (currentFileLogger != null) {
            currentFileLogger.setEnabled(false);
        }
        String debugLogPath = getDebugLogPath(context);
        String launchLogPath = getLaunchLogPath(context);
        // Returns 2 only when both files are missing; if one exists, both paths are passed, the
        // missing one as an empty string.
        if (TextUtils.isEmpty(debugLogPath) && TextUtils.isEmpty(launchLogPath)) {
            return 2;
        }
        return EmailUtil.sendEmail(context, buildLogTitle("V2调试日志"), buildDeviceInfo(context), launchLogPath, debugLogPath, "") ? 1 : -1;
    }

    public static String buildLogTitle(String label) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{label}, null, changeQuickRedirect, true, 9027, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Gives "label-BRAND-MODEL-time", where the time comes from ConfigManager's server time
        // rather than the device clock.
        return new StringBuffer().append(label).append("-").append(Build.BRAND).append("-").append(Build.MODEL).append("-").append(DateUtils.formatDateTimeFull(ConfigManager.getInstance().getServerTime())).toString();
    }

    /**
     * Builds newline-separated "key:value" lines covering build, CPU, identifiers, memory, app,
     * plugin and network details.
     */
    public static String buildDeviceInfo(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 9028, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // uuid and account are Base64-encoded with no line breaks. If encoding throws, the raw
        // value is kept.
        String uuid = PermanentDataStore.getInstance(context).getUuid();
        if (!TextUtils.isEmpty(uuid)) {
            try {
                uuid = new String(Base64.encode(uuid.getBytes("utf-8"), Base64.NO_WRAP), "utf-8");
            } catch (Throwable unused) {
            }
        }
        String account = LoginManager.getInstance().isLoggedInAccount();
        if (!TextUtils.isEmpty(account)) {
            try {
                account = new String(Base64.encode(account.getBytes("utf-8"), Base64.NO_WRAP), "utf-8");
            } catch (Throwable unused2) {
            }
        }
        StringBuffer stringBuffer = new StringBuffer();
        long buildTime = Build.TIME;
        // A Build.TIME of zero or less prints "unknown". The frequency is divided by 1000000f, so
        // 1800000 prints as 1.8GHz; memory sizes use integer division by 1048576, so 268435456
        // bytes prints as 256M.
        return stringBuffer.append("brand:" + Build.BRAND).append("\nmodel:" + Build.MODEL).append("\nrelease:" + Build.VERSION.RELEASE).append("\nsdk:" + Build.VERSION.SDK_INT).append("\nboard:" + Build.BOARD).append("\nhardware:" + Build.HARDWARE).append("\n出厂时间:" + (buildTime > 0 ? DateUtils.formatDate(buildTime) : "unknown")).append("\ncpu:" + CpuUtils.getCpuName()).append("\ncpu核数:" + CpuUtils.getCPUCoreNum()).append("\ncpu频率:" + CpuUtils.getCpuMaxFreq() / 1000000f + "GHz").append("\ndi:" + uuid).append("\ndu:" + account).append("\n内存:" + SystemInfo.getTotalMemory(context)).append("\napp内存:" + Runtime.getRuntime().maxMemory() / 1048576 + "M").append("\napp已分配内存:" + Runtime.getRuntime().totalMemory() / 1048576 + "M").append("\nmarket:" + AppInfo.getChannel()).append("\napVerNa:" + AppInfo.getVersionName()).append("\napVerCo:" + AppInfo.getVersionCode()).append("\nsVer:" + SceManager.getInstance().getVersion()).append("\ntvCoreVer:" + PluginBridge.getTvCoreVersion(context)).append("\npluVer:" + PluginBridge.getPluginVersion(context)).append("\nconnectNet:" + NetworkUtils.getNetworkType(context)).append("\ndeviceState:" + PluginBridge.getDeviceState()).toString();
    }

    /**
     * Receives true for any result above zero.
     */
    public interface UploadCallback {
        void onFinish(boolean success);
    }

    /**
     * Runs uploadLaunchLog inside doInBackgroundSafely and reports the integer result in
     * onPostExecuteSafely.
     */
    public static void uploadLaunchLogAsync(final Context context, final UploadCallback uploadCallback) {
        if (PatchProxy.proxy(new Object[]{context, uploadCallback}, null, changeQuickRedirect, true, 9030, new Class[]{Context.class, UploadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        new SafeParameterlessAsyncTask<Integer>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Integer doInBackgroundSafely() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9034, new Class[0], Integer.class);
                return proxy.isSupported ? (Integer) proxy.result : Integer.valueOf(LogUtils.uploadLaunchLog(context));
            }

            @Override
            public void onPostExecuteSafely(Integer num) {
                if (PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, 9035, new Class[]{Integer.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The callback runs before the toast and gets true for both 1 and 2, so "no log
                // files" also counts as success.
                if (uploadCallback != null) {
                    uploadCallback.onFinish(num.intValue() > 0);
                }
                // A result of 0 shows no toast.
                if (num.intValue() < 0) {
                    Toast.makeText(context, "上传失败，检查网络后重试", Toast.LENGTH_SHORT).show();
                } else if (num.intValue() == 1) {
                    Toast.makeText(context, "信息上传成功", Toast.LENGTH_SHORT).show();
                } else if (num.intValue() == 2) {
                    Toast.makeText(context, "没有日志文件，无需上传", Toast.LENGTH_SHORT).show();
                }
                super.onPostExecuteSafely(num);
            }
        }.execute(new Void[0]);
    }

    /**
     * Same flow as uploadLaunchLogAsync, but around uploadDeviceInfo.
     */
    public static void uploadDeviceInfoAsync(final Context context, final UploadCallback uploadCallback) {
        if (PatchProxy.proxy(new Object[]{context, uploadCallback}, null, changeQuickRedirect, true, 9029, new Class[]{Context.class, UploadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        new SafeParameterlessAsyncTask<Integer>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Integer doInBackgroundSafely() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9032, new Class[0], Integer.class);
                return proxy.isSupported ? (Integer) proxy.result : Integer.valueOf(LogUtils.uploadDeviceInfo(context));
            }

            @Override
            public void onPostExecuteSafely(Integer num) {
                if (PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, 9033, new Class[]{Integer.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Receives true only when the result is above zero.
                if (uploadCallback != null) {
                    uploadCallback.onFinish(num.intValue() > 0);
                }
                if (num.intValue() < 0) {
                    Toast.makeText(context, "上传失败，检查网络后重试", Toast.LENGTH_SHORT).show();
                } else if (num.intValue() == 1) {
                    Toast.makeText(context, "信息上传成功", Toast.LENGTH_SHORT).show();
                } else if (num.intValue() == 2) {
                    Toast.makeText(context, "没有日志文件，无需上传", Toast.LENGTH_SHORT).show();
                }
                super.onPostExecuteSafely(num);
            }
        }.execute(new Void[0]);
    }
}
