/*
 * Exposes a bound remote-control interface whose calls become started-service intents for
 * IntentService. Each binder method gets its intent from createIntent, which targets IntentService
 * and records the caller's name in the from extra. The method then sets the matching action and
 * any extras, and calls startService. It returns 0 as soon as the intent is sent, so callers learn
 * nothing about the outcome of the channel change.
 */
package com.ralredor.newlive.console;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.core.IRemoteControl;

public class RemoteControlService extends Service {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * onBind returns this single stub to every client. During each incoming call,
     * Binder.getCallingUid identifies the caller, which createIntent depends on.
     */
    public final IRemoteControl.Stub binder = new IRemoteControl.Stub() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int preChannel() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 150, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            } else {
                // Previous and next carry no extras, and IntentService dispatches their commands
                // with a null argument.
                Intent intent = this.createIntent();
                intent.setAction("com.ralredor.newlive.player.PreChannel");
                RemoteControlService.this.startService(intent);
                return 0;
            }
        }

        @Override
        public int nextChannel() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 151, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            } else {
                Intent intent = this.createIntent();
                intent.setAction("com.ralredor.newlive.player.NextChannel");
                RemoteControlService.this.startService(intent);
                return 0;
            }
        }

        @Override
        public int playChannelId(String dataSource, String channelId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{dataSource, channelId}, this, changeQuickRedirect, false, 152, new Class[]{String.class, String.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            } else {
                Intent intent = this.createIntent();
                intent.setAction("com.ralredor.newlive.player.PlayChannelId");
                // dataSource is forwarded as given. IntentService replaces one legacy value before
                // the command is built.
                intent.putExtra("channel_id", channelId);
                intent.putExtra("data_source", dataSource);
                RemoteControlService.this.startService(intent);
                return 0;
            }
        }

        @Override
        public int changeChannel(int channelNum) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(channelNum)}, this, changeQuickRedirect, false, 153, new Class[]{Integer.TYPE}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            } else {
                Intent intent = this.createIntent();
                intent.setAction("com.ralredor.newlive.player.ChangeChannel");
                // The channel number is sent as a string. For example, changeChannel(12) puts "12"
                // under channel_num.
                intent.putExtra("channel_num", String.valueOf(channelNum));
                RemoteControlService.this.startService(intent);
                return 0;
            }
        }

        // Builds an intent for IntentService tagged with the calling package.
        public final Intent createIntent() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 154, new Class[0], Intent.class);
            if (result.isSupported) {
                return (Intent) result.result;
            } else {
                Intent intent = new Intent();
                intent.setClass(RemoteControlService.this.getApplicationContext(), IntentService.class);
                // getNameForUid turns the calling uid into a name. When that name equals this
                // app's package, IntentService skips channel initialization and passes false to
                // setLoadFinished.
                intent.putExtra("from", RemoteControlService.this.getPackageManager().getNameForUid(Binder.getCallingUid()));
                return intent;
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // This method has no patch hook, and every bind receives the same binder instance.
        return this.binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, changeQuickRedirect, false, 149, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            Log.i("RemoteControlService", "Remote control service is started.");
            // A start request only logs, and the return value is the platform default from
            // Service.
            return super.onStartCommand(intent, flags, startId);
        }
    }
}
