/*
 * Static helpers for the hot recommendation feature: analytics events through Umeng's
 * MobclickAgent, a request to play a channel, and binding or unbinding ResidentService. Every
 * method first offers the call to the Robust PatchProxy and runs its own body only when the proxy
 * result is not isSupported. playChannel chooses between starting an activity and starting a
 * service by the host package name. startResidentService and stopResidentService share the static
 * residentConnection, so the object that is bound is the one later unbound.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.ralredor.tvcore.service.ResidentService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.umeng.analytics.MobclickAgent;
import core.Logger;

public class HotUtils {
    /**
     * Redirect handle passed to each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on the first start and never cleared, so later starts reuse it, and
     * stopResidentService unbinds this same object.
     */
    public static ServiceConnection residentConnection;

    public static void reportShow(Context context, String label) {
        if (!PatchProxy.proxy(new Object[]{context, label}, null, changeQuickRedirect, true, 7982, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            // The label goes out as the label of the "hot_show" event; reportClick sends
            // "hot_click" the same way.
            MobclickAgent.onEvent(context, "hot_show", label);
        }
    }

    public static void reportClick(Context context, String label) {
        if (!PatchProxy.proxy(new Object[]{context, label}, null, changeQuickRedirect, true, 7983, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            MobclickAgent.onEvent(context, "hot_click", label);
        }
    }

    public static void playChannel(Context context, String channelId) {
        if (!PatchProxy.proxy(new Object[]{context, channelId}, null, changeQuickRedirect, true, 7984, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            // In that package the player is reached as an activity. In any other package the
            // request goes to a service with a different action, and "from" is "hot" rather than
            // the package name.
            if ("com.elinkway.tvlive2".equals(context.getPackageName())) {
                Intent intentAction = new Intent();
                intentAction.setAction("com.ralredor.tvlive2.player.PlayChannelId");
                intentAction.setPackage(context.getPackageName());
                intentAction.putExtra("channel_id", channelId);
                intentAction.putExtra("from", context.getPackageName());
                intentAction.putExtra("operate_from", "热播推荐");
                // FLAG_ACTIVITY_NEW_TASK is needed because context may not be an Activity.
                intentAction.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentAction);
                return;
            }
            // Both paths call setPackage with the caller's own package, so the intent resolves
            // only inside this app.
            Intent serviceIntent = new Intent();
            serviceIntent.setAction("com.ralredor.newlive.player.PlayChannelId");
            serviceIntent.setPackage(context.getPackageName());
            serviceIntent.putExtra("channel_id", channelId);
            serviceIntent.putExtra("from", "hot");
            serviceIntent.putExtra("operate_from", "热播推荐");
            context.startService(serviceIntent);
        }
    }

    public static void startResidentService(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7980, new Class[]{Context.class}, Void.TYPE).isSupported) {
            Logger.logEvent("HotUtils", "noticeResidentServiceLaunch");
            try {
                Intent intent = new Intent(context, ResidentService.class);
                if (residentConnection == null) {
                    // Both callbacks are empty, so the IBinder received on connection is never
                    // used here.
                    residentConnection = new ServiceConnection() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // android.content.ServiceConnection
                        public void onServiceConnected(ComponentName name, IBinder service) {
                        }

                        @Override // android.content.ServiceConnection
                        public void onServiceDisconnected(ComponentName name) {
                        }
                    };
                }
                // BIND_AUTO_CREATE creates the service if it is not running. Any failure is only
                // logged.
                context.bindService(intent, residentConnection, Context.BIND_AUTO_CREATE);
            } catch (Exception ex) {
                Log.w("HotUtils", "", ex);
            }
        }
    }

    public static void stopResidentService(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7981, new Class[]{Context.class}, Void.TYPE).isSupported) {
            Logger.logEvent("HotUtils", "noticeResidentServiceExit");
            try {
                // Any exception from unbinding is only logged, and residentConnection is kept for
                // the next start.
                context.unbindService(residentConnection);
            } catch (Exception ex) {
                Log.w("HotUtils", "", ex);
            }
        }
    }
}
