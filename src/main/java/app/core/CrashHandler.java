/*
 * Installs itself as the process-wide uncaught exception handler and keeps the previous handler so
 * it can delegate to it. It logs each crash message. Crashes on the thread named "OkHttp
 * Dispatcher" are only logged and never reach the previous handler. For all other crashes it
 * builds a stack-trace string, logs and uploads the launch log when the debug switch is on, and
 * applies two adjustments triggered by text found in the trace. It then passes the crash to the
 * previous handler. setContext with a non-null context must run first, because it is the only
 * place that sets defaultHandler and installs this handler.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ralredor.tvcore.config.GlobalSwitchConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Context context;

    public Thread.UncaughtExceptionHandler defaultHandler;
    public void setContext(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2904, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        if (context != null) {
            Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
            // Checking current against this prevents the handler from saving itself as its own
            // delegate, which would make the call at the end of uncaughtException recurse forever.
            if (current != this) {
                defaultHandler = current;
                Thread.setDefaultUncaughtExceptionHandler(this);
            }
        }
    }


    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (PatchProxy.proxy(new Object[]{t, e}, this, changeQuickRedirect, false, 2905, new Class[]{Thread.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.logIfEnabled("CrashHandler", e != null ? e.getMessage() : "exception为空");
        // Returning here without delegating means the process is not handed to the previous
        // handler for this thread's crashes.
        if ("OkHttp Dispatcher".equals(t.getName())) {
            Log.e("CrashHandler", t.getName(), e);
            return;
        }
        final String stackTrace = getStackTraceString(e);
        if (GlobalSwitchConfig.getInstance(context).isDebugSwitchOn()) {
            // On the main thread, logging and upload are moved to a new thread. On any other
            // thread they run inline before the crash is delegated.
            if (ThreadIoUtils.isMainThread()) {
                new Thread(new Runnable() {


                    @Override
                    public void run() {


                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2911, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        LogUtils.log("CrashHandler", stackTrace);


                        LogUtils.uploadLaunchLog(context);
                    }
                }).start();

            } else {
                LogUtils.log("CrashHandler", stackTrace);
                LogUtils.uploadLaunchLog(context);
            }
        }

        // When the trace shows an OutOfMemoryError raised inside Glide, GlobalSwitchConfig is
        // asked to update its Glide memory cache setting.
        if (!TextUtils.isEmpty(stackTrace) && stackTrace.contains("OutOfMemoryError") && stackTrace.contains("com.bumptech.glide")) {
            GlobalSwitchConfig.getInstance(context).updateGlideMemoryCacheCut();
        }
        // Clear the saved channel state after a SurfaceView.updateWindow crash
        if (!TextUtils.isEmpty(stackTrace) && stackTrace.contains("NullPointerException") && stackTrace.contains("android.view.SurfaceView.updateWindow")) {
            PrefsHelper prefs = new PrefsHelper(context, "CONFIG", Context.MODE_MULTI_PROCESS);
            prefs.remove("CHANNEL_ID");
            prefs.remove("last_category");
        }
        defaultHandler.uncaughtException(t, e);
    }

    public final String getStackTraceString(Throwable e) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 2906, new Class[]{Throwable.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null throwable gives "". Otherwise the method returns the full trace, or the cause's
        // trace if the full trace is empty, and "" if both are empty.
        if (e == null) {
            return "";
        }
        if (!TextUtils.isEmpty(Log.getStackTraceString(e))) {
            return Log.getStackTraceString(e);
        } else {
            if (e.getCause() != null && !TextUtils.isEmpty(Log.getStackTraceString(e.getCause()))) {
                return Log.getStackTraceString(e.getCause());
            }
        }
        return "";
    }
}
