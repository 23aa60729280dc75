/*
 * Runs a started service that, on command, runs logcat into a file on external storage until told
 * to stop. onCreate resolves the log directory and registers a receiver whose mount and unmount
 * broadcasts set or clear the shared logDir field, while onStartCommand starts or stops a single
 * DumpThread. That thread checks free space, builds a timestamped file path under logDir, deletes
 * the plain files already there, execs logcat and polls a volatile flag until stopDump, then
 * destroys the process. Methods with a PatchProxy preamble return a patch's result instead when
 * one is supported.
 */
package com.ralredor.newlive.core.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.IBinder;
import android.os.StatFs;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LogService extends Service {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all instances; the year-first pattern makes file names sort chronologically as
     * text and keeps colons and spaces out of the time part.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HHmmss");

    /**
     * Non-null only between registerSdReceiver and unregisterSdReceiver; the null check there
     * depends on it being cleared after unregistering.
     */
    public SDStateMonitorReceiver sdStateReceiver;
    /**
     * At most one dump runs through this field: the start command creates a thread only when it is
     * null, and the stop command and onDestroy stop it and null it.
     */
    public DumpThread dumpThread;
    /**
     * Absolute log directory path, or null when external storage is not emulated or after an
     * unmount broadcast; written by the receiver and read by the dump thread.
     */
    public String logDir;

    public LogService() {
    }

    /**
     * These static pass-throughs let DumpThread and SDStateMonitorReceiver reach the service's
     * methods and field through an explicit instance.
     */
    public static String resolveLogFilePath(LogService service) {
        return service.getLogFilePath();
    }

    public static boolean checkEnoughSpace(LogService service) {
        return service.hasSpaceForLog();
    }

    public static String fetchLogDir(LogService service) {
        return service.logDir;
    }

    public static String ensureLogDir(LogService service) {
        return service.createLogDir();
    }

    /**
     * Returns the value it stored, so a caller can assign and use it in one expression.
     */
    public static String setLogDir(LogService service, String logDir) {
        service.logDir = logDir;
        return logDir;
    }

    public static void clearDir(LogService service, String path) {
        service.deleteFiles(path);
    }

    /**
     * Only MEDIA_MOUNTED and MEDIA_UNMOUNTED are admitted; the "file" data scheme is required
     * because these broadcasts carry the volume as a file URI, and a filter without that scheme
     * would not match them.
     */
    public final void registerSdReceiver() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 297, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.MEDIA_MOUNTED");
        intentFilter.addAction("android.intent.action.MEDIA_UNMOUNTED");
        intentFilter.addDataScheme("file");
        this.sdStateReceiver = new SDStateMonitorReceiver();
        registerReceiver(this.sdStateReceiver, intentFilter);
    }

    /**
     * Does nothing when no receiver is registered; clearing the field makes a second call a no-op.
     */
    public final void unregisterSdReceiver() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 298, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SDStateMonitorReceiver sDStateMonitorReceiver = this.sdStateReceiver;
        if (sDStateMonitorReceiver != null) {
            unregisterReceiver(sDStateMonitorReceiver);
            this.sdStateReceiver = null;
        }
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        // Unless a patch supplies a binder, any bind attempt throws UnsupportedOperationException,
        // so clients drive the service with start commands only.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 293, new Class[]{Intent.class}, IBinder.class);
        if (proxy.isSupported) {
            return (IBinder) proxy.result;
        }
        throw new UnsupportedOperationException();
    }

    @Override // android.app.Service
    public void onCreate() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 294, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();
        // The directory is resolved before the receiver is registered, so a later mount broadcast
        // that finds logDir already set leaves it unchanged.
        this.logDir = createLogDir();
        registerSdReceiver();
    }

    @Override // android.app.Service
    public void onDestroy() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 296, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // stopDump only sets the thread's flag; the thread itself destroys the logcat process once
        // its 100 ms poll sees the flag.
        unregisterSdReceiver();
        if (this.dumpThread != null) {
            this.dumpThread.stopDump();
            this.dumpThread = null;
        }
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        Object[] objArr = {intent, new Integer(flags), new Integer(startId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class cls = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 295, new Class[]{Intent.class, cls, cls}, cls);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // A null intent, which the system may pass when it restarts the service, skips command
        // handling.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        // param_cmd picks the action; a missing or unknown value changes nothing, a repeated start
        // while a dump runs is ignored, and a stop with no running dump does nothing.
        String stringExtra = intent.getStringExtra("param_cmd");
        if ("cmd_start_dump".equals(stringExtra)) {
            if (this.dumpThread == null) {
                this.dumpThread = new DumpThread();
                this.dumpThread.start();
            }
        } else if ("cmd_stop_dump".equals(stringExtra) && this.dumpThread != null) {
            this.dumpThread.stopDump();
            this.dumpThread = null;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public final boolean hasSpaceForLog() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 302, new Class[0], Boolean.TYPE);
        // 10 MB is the free space required before a dump may start.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : hasEnoughSpace(10);
    }

    public final String createLogFileName() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 299, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Each call reads the clock, so a call at 14:05:09 gives a name ending in _140509.log.
        return dateFormat.format(new Date(System.currentTimeMillis())) + ".log";
    }

    // True when external storage has more than the given number of megabytes free.
    public final boolean hasEnoughSpace(int spaceMb) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(spaceMb)}, this, changeQuickRedirect2, false, 301, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only emulated external storage is measured; otherwise the result is false, which stops a
        // dump before it begins.
        if (Environment.isExternalStorageEmulated()) {
            String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            StatFs statFs = new StatFs(absolutePath);
            // Block size is widened to long before multiplying so large volumes do not overflow
            // int; free bytes are then truncated to whole megabytes, e.g. 2560 free blocks of 4096
            // bytes = 10485760 bytes = 10 MB, which is not more than 10, so the check fails.
            return (((long) statFs.getBlockSize() * statFs.getAvailableBlocks()) / 1048576) > ((long) spaceMb);
        }
        return false;
    }

    public final String getLogFilePath() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 300, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Null here means no directory is known, and DumpThread then skips dumping.
        if (TextUtils.isEmpty(this.logDir)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.logDir);
        sb.append(File.separator);
        // A fresh timestamp is taken on each call, so calls in different seconds yield different
        // file names.
        sb.append(createLogFileName());
        return sb.toString();
    }

    /**
     * Builds the tvlive2 folder under external storage and creates any missing parents; returns
     * null when external storage is not emulated.
     */
    public final String createLogDir() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 303, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String logDir = null;
        if (Environment.isExternalStorageEmulated()) {
            StringBuilder sb = new StringBuilder();
            sb.append(Environment.getExternalStorageDirectory().getAbsolutePath());
            sb.append(File.separator);
            sb.append("tvlive2");
            logDir = sb.toString();
            File file = new File(logDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return logDir;
    }

    /**
     * Deletes only regular files directly inside the directory; subdirectories and their contents
     * stay, and an empty path or a non-directory does nothing.
     */
    public final void deleteFiles(String path) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect2, false, 304, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                if (child.isFile()) {
                    child.delete();
                }
            }
        }
    }

    /**
     * One instance per dump session; stopRequested is volatile so a flag set by stopDump on
     * another thread is seen by the polling loop.
     */
    public class DumpThread extends Thread {
        public static ChangeQuickRedirect changeQuickRedirect;
        public volatile boolean stopRequested = false;

        public DumpThread() {
        }

        public void stopDump() {
            this.stopRequested = true;
        }

        @Override // java.lang.Thread, java.lang.Runnable
        public void run() {
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            // Ends before touching any file when 10 MB or less is free.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 305, new Class[0], Void.TYPE).isSupported || !LogService.checkEnoughSpace(LogService.this)) {
                return;
            }
            String logFilePath = LogService.resolveLogFilePath(LogService.this);
            if (TextUtils.isEmpty(logFilePath)) {
                return;
            }
            // Old files are removed before logcat starts, so only this session's file is left in
            // the directory.
            LogService.clearDir(LogService.this, LogService.fetchLogDir(LogService.this));
            // Runs the command logcat -f <path> -v time, which writes each log line with a time
            // prefix into the file.
            ArrayList arrayList = new ArrayList();
            arrayList.add("logcat");
            arrayList.add("-f");
            arrayList.add(logFilePath);
            arrayList.add("-v");
            arrayList.add("time");
            Process process = null;
            // logcat keeps writing to the file until a stop is requested
            try {
                process = Runtime.getRuntime().exec((String[]) arrayList.toArray(new String[arrayList.size()]));
                // logcat runs in its own process; this loop only waits so the thread can destroy
                // that process when a stop is requested.
                while (!this.stopRequested) {
                    Thread.sleep(100L);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                // The field is cleared only if it still points at this thread, so a newer dump is
                // not dropped and the next start command can create a fresh thread.
                if (LogService.this.dumpThread == this) {
                    LogService.this.dumpThread = null;
                }
            } finally {
                // Runs after a stop and after an exception alike, so a started logcat process is
                // destroyed either way.
                if (process != null) {
                    process.destroy();
                }
            }
        }
    }

    public class SDStateMonitorReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SDStateMonitorReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect2, false, 306, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            // On mount only an empty logDir is resolved again, so a known directory is kept; any
            // other action the filter admits, i.e. unmount, clears logDir so later dumps find no
            // file path.
            if ("android.intent.action.MEDIA_MOUNTED".equals(intent.getAction())) {
                if (TextUtils.isEmpty(LogService.fetchLogDir(LogService.this))) {
                    LogService.setLogDir(LogService.this, LogService.ensureLogDir(LogService.this));
                    return;
                }
                return;
            }
            LogService.setLogDir(LogService.this, null);
        }
    }
}
