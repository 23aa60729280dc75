/*
 * Waits at boot until the network answers, then opens the launch activity through
 * BootReceiver.launchMainActivity. onStartCommand calls checkNetworkToBoot when the device reports
 * a connection. checkNetworkToBoot probes a fixed host list; after a failed probe it sleeps three
 * seconds and calls itself again. This repeats until a probe succeeds, the retry count passes 10,
 * or uptime passes 90 seconds. Two static flags are shared by all instances: one marks a probe in
 * flight, the other records the first successful probe.
 */
package com.ralredor.tvcore.boot;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.atomic.AtomicBoolean;

import app.core.SystemUtils;
import core.Logger;
import app.core.NetworkUtils;

public class BootService extends Service {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Host:port pairs passed together to NetworkUtils.checkHostsReachable.
     */
    public static final String[] probeAddresses = new String[]{
            "180.76.76.76:80",
            "119.29.29.29:80",
            "182.254.116.116:80",
            "8.8.8.8:53",
    };

    /**
     * Flipped to true by the first successful probe. onStartCommand reads it through
     * getIsConnected.
     */
    public static AtomicBoolean isConnected = new AtomicBoolean(false);

    public static AtomicBoolean getIsConnected() {
        return isConnected;
    }

    /**
     * True while a probe is in flight. It is returned by getIsLaunched and cleared in both
     * callbacks, so the next checkNetworkToBoot can claim it again.
     */
    public static AtomicBoolean isChecking = new AtomicBoolean(false);

    public static AtomicBoolean getIsLaunched() {
        return isChecking;
    }

    /**
     * Per-instance count of finished probes, compared with 10 in checkNetworkToBoot.
     */
    public int retryCount = 0;

    /**
     * Post-increment, so the returned value is the count before this probe.
     */
    public static int incrementRetryCount(BootService service) {
        return service.retryCount++;
    }

    public static void scheduleRetry(BootService service) {
        service.checkNetworkToBoot();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent, new Integer(flags), new Integer(startId)}, this,
                changeQuickRedirect, false, 4742, new Class[]{Intent.class, int.class, int.class},
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        boolean isConnected = NetworkUtils.isConnected(this.getApplicationContext());
        boolean isLaunched = BootService.getIsConnected().get();
        boolean sIsInForeground = SystemUtils.isAppForeground(getApplicationContext());
        Logger.info("DSJ_BOOT",
                "onStartCommand, isConnected: " + isConnected + ", isLaunched: " + isLaunched
                        + ", sIsInForeground: " + sIsInForeground);

        // With no connection nothing is probed. With one, probing runs unless a probe already
        // succeeded and the app is in the foreground.
        if (isConnected && (!isLaunched || !sIsInForeground)) {
            checkNetworkToBoot();
        }
        // 2 is START_NOT_STICKY, so the system does not recreate this service after killing it.
        return 2;
    }

    // Probes the network up to 10 times within the first 90 seconds after boot, then launches anyway.
    public final void checkNetworkToBoot() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4743, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        Logger.info("DSJ_BOOT", "checkNetworkToBoot: " + retryCount + ", "
                + SystemClock.uptimeMillis() + ", " + isChecking.get());
        // Trace: probes run while the count is 0 through 10. After the eleventh failure the count
        // is 11, and this branch launches with the time out tag instead.
        if (retryCount > 10 || SystemClock.uptimeMillis() > 90 * 1000L) {
            BootReceiver.launchMainActivity(getApplicationContext(), "time out");
            return;
        }

        // Only the caller that flips the flag starts a probe; a concurrent caller returns without
        // probing.
        if (isChecking.compareAndSet(false, true)) {
            NetworkUtils
                    .checkHostsReachable(probeAddresses, new NetworkUtils.ReachabilityCallback() {
                        @Override
                        public void onReachable() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                                    false, 4745, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            BootService.getIsLaunched().set(false);
                            BootService.incrementRetryCount(BootService.this);
                            Logger.info("DSJ_BOOT", "onNetworkSuccess: "
                                    + BootService.getIsConnected().get() + ", "
                                    + SystemUtils.isAppForeground(getApplicationContext()));
                            // Launches on the first success, when the flag flips from false to
                            // true, or on later successes while the app is in the background.
                            if (BootService.getIsConnected().compareAndSet(false, true)
                                    || !SystemUtils.isAppForeground(getApplicationContext())) {
                                BootReceiver.launchMainActivity(getApplicationContext(),
                                        "net success");
                            }
                        }

                        @Override
                        public void onUnreachable() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                                    false, 4744, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            BootService.getIsLaunched().set(false);
                            BootService.incrementRetryCount(BootService.this);
                            // Blocks the callback's thread for three seconds before the recursive
                            // retry. isChecking was cleared above, so the retry can claim it.
                            SystemClock.sleep(3000L);
                            BootService.scheduleRetry(BootService.this);
                        }
                    });
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
