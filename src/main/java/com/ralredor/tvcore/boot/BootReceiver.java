/*
 * Brings the app's launch activity up after device start when the config allows it. onReceive
 * checks the auto-start switch and whether the broadcast action counts as a boot trigger, then
 * calls startBootService. That method normally hands off to BootService, but calls
 * launchMainActivity directly on one device model or when starting the service throws.
 * launchMainActivity is the shared exit point, also used by BootService, and does nothing while
 * the app is in the foreground.
 */
package com.ralredor.tvcore.boot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.core.SystemUtils;
import app.core.ConfigManager;
import app.core.EventTracker;
import app.core.DebugLog;
import core.Logger;
import app.core.NetworkUtils;

public class BootReceiver extends BroadcastReceiver {
    /**
     * Static patch hook read by every PatchProxy.proxy call. When a call reports isSupported, the
     * patched code has already run and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public final void startBootService(final Context context) {

        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4740, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        // On this device the boot service is not used; launch directly when the network is up.
        if (Build.MODEL.equals("AOSP on p332") && Build.BRAND.equals("Android")) {
            // Without a connection this path neither launches nor starts the service, so no later
            // attempt follows.
            if (NetworkUtils.isConnected(context)) {
                launchMainActivity(context, "no service");
            }
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setClass(context, BootService.class);
            context.startService(intent);
        } catch (Throwable throwable) {
            // If starting the service throws, the activity is launched at once, with a tag that
            // tells this path apart.
            launchMainActivity(context, "service fail");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 4739,
                new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only broadcasts within 90 000 ms of uptime are tracked. For example, one arriving at 120
        // 000 ms is logged but not tracked.
        if (SystemClock.uptimeMillis() < 90 * 1000L) {
            EventTracker.trackBootReceive(intent.getAction());
        }

        DebugLog.log("DSJ_BOOT", "receive action:" + intent.getAction());
        DebugLog.log("DSJ_BOOT", "is in Foreground:" + SystemUtils.isAppForeground(context));
        DebugLog.log("DSJ_BOOT", "uptimeMillis:" + SystemClock.uptimeMillis());
        // Any throwable from the config checks is swallowed, and then nothing is started.
        try {
            DebugLog.log("DSJ_BOOT", ConfigManager.getInstance().isAutoStart() +
                    ":" + ConfigManager.getInstance().isBootTriggered(intent.getAction()));
            if (ConfigManager.getInstance().isAutoStart() && ConfigManager.getInstance()
                    .isBootTriggered(intent.getAction())) {
                startBootService(context);
            }
        } catch (Throwable throwable) {
        }
    }

    public static void launchMainActivity(final Context context, final String action) {
        if (PatchProxy.proxy(new Object[]{context, action}, null, changeQuickRedirect, true, 4741,
                new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returning here keeps a broadcast or probe from relaunching a visible app. The success
        // event is tracked only when a launch is attempted.
        if (SystemUtils.isAppForeground(context)) {
            return;
        }
        try {
            DebugLog.log("DSJ_BOOT", "launchActivity:" + action);
            EventTracker.trackBootSuccess(action);
            // A null launch intent means nothing starts. FLAG_ACTIVITY_NEW_TASK is needed because
            // a receiver or service context has no activity task.
            final Intent intent1 = context.getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName());
            if (intent1 != null) {
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
            }
        } catch (Throwable throwable) {
            Logger.error("DSJ_BOOT", "", throwable);
        }
    }
}
