/*
 * Handles channel-control requests that arrive as started-service intents. onStartCommand checks
 * the intent and its action, then updates load state when the player activity is not running. It
 * runs one-time live channel initialization for requests from other packages and rewrites a legacy
 * data source extra. It then maps the action to one command object and hands it to the dispatcher
 * created in onCreate. Every method first lets the patch proxy handle the call and returns the
 * proxy's result when it does.
 */
package com.ralredor.newlive.console;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.ralredor.newlive.home.LiveVideoActivity;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.ui.BaseService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.core.ChangeChannelCommand;
import app.core.CommandDispatcher;
import app.core.DeviceControlManager;
import core.Logger;
import app.core.NextChannelCommand;
import app.core.PlayChannelIdCommand;
import app.core.PlayChannelNameCommand;
import app.core.PreChannelCommand;
import app.core.AppointFlags;

public class IntentService extends BaseService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in onCreate, which the platform runs before any onStartCommand, and reused for every
     * request this service instance handles.
     */
    public CommandDispatcher commandDispatcher;

    @Override
    public IBinder onBind(Intent intent) {
        // Unless the patch proxy supplies a binder, binding always fails with
        // UnsupportedOperationException, so this service is used only through startService.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 147, new Class[]{Intent.class}, IBinder.class);
        if (result.isSupported) {
            return (IBinder) result.result;
        } else {
            throw new UnsupportedOperationException("Not yet implemented");
        }
    }

    @Override
    public void onCreate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 144, new Class[0], Void.TYPE);
        if (result.isSupported) {
            ;
        } else {
            super.onCreate();
            this.commandDispatcher = new CommandDispatcher();
        }

    }

    @Override
    public void onDestroy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 145, new Class[0], Void.TYPE);
        if (result.isSupported) {
            ;
        } else {
            super.onDestroy();
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, changeQuickRedirect, false, 146, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            Logger.debug("IntentService", "intent:" + intent);
            // The system passes a null intent when it restarts the service after killing it. The
            // value 1 returned here is START_STICKY, which allows such a restart.
            if (intent == null) {
                Logger.debug("IntentService", "Intent is null");
                return 1;
            } else {
                String action = intent.getAction();
                Log.e("IntentService", "action:" + action);
                if (TextUtils.isEmpty(action)) {
                    Logger.debug("IntentService", "Action is null");
                    return 1;
                } else {
                    String from = intent.getStringExtra("from");
                    // setLoadFinished gets false only when the from extra equals this app's
                    // package. Another package gives true, and a missing extra also gives true
                    // because equals(null) is false. Any exception it throws is ignored, so the
                    // command below is still dispatched.
                    if (!LiveVideoActivity.isRunning()) {
                        try {
                            DeviceControlManager.getInstance().setLoadFinished(!this.getPackageName().equals(from));
                        } catch (Exception e) {
                        }
                    }

                    // Requests from other packages, or with no from extra, run initLiveChannel
                    // before the command is dispatched. Requests tagged with this app's own
                    // package skip it.
                    if (!this.getPackageName().equals(from)) {
                        initLiveChannel(this.getApplicationContext());
                    }

                    // Redirect the legacy channel list source to the current one.
                    if ("http://old-cdn.example/3rd.json".equals(intent.getStringExtra("data_source"))) {
                        intent.putExtra("data_source", "http://cdn.example/tvlive/apk/json/3rd.json");
                    }

                    // The ChangeChannel, PlayChannelId and PlayChannelName commands receive the
                    // intent itself. The previous and next commands receive null. Any action not
                    // matched here is only logged and nothing is dispatched.
                    if (action.equals("com.ralredor.newlive.player.ChangeChannel")) {
                        Logger.debug("IntentService", "chang channel num");
                        this.commandDispatcher.dispatch(new ChangeChannelCommand(this.getApplicationContext(), intent));
                    } else if (action.equals("com.ralredor.newlive.player.PreChannel")) {
                        Logger.debug("IntentService", "pre Channel");
                        this.commandDispatcher.dispatch(new PreChannelCommand(this.getApplicationContext(), null));
                    } else if (action.equals("com.ralredor.newlive.player.NextChannel")) {
                        Logger.debug("IntentService", "next Channel");
                        this.commandDispatcher.dispatch(new NextChannelCommand(this.getApplicationContext(), null));
                    } else if (action.equals("com.ralredor.newlive.player.PlayChannelId")) {
                        Logger.debug("IntentService", "channel id");
                        this.commandDispatcher.dispatch(new PlayChannelIdCommand(this.getApplicationContext(), intent));
                    } else if (action.equals("com.ralredor.newlive.player.PlayChannelName")) {
                        Logger.debug("IntentService", "channel name");
                        this.commandDispatcher.dispatch(new PlayChannelNameCommand(this.getApplicationContext(), intent));
                    } else {
                        Logger.debug("IntentService", "Action is invalid");
                    }

                    // START_STICKY is returned for every request that reaches here, whether or not
                    // its action matched.
                    return 1;
                }
            }
        }
    }

    /**
     * Initializes LiveChannelManager only while the AppointFlags program flag is unset, and sets
     * the flag before calling init. For example, on the first call the flag is false, so it
     * becomes true and init runs. On a later call the flag is true, so nothing happens.
     * ThirdLauncherSplashActivity.initLiveChannel checks the same flag, so whichever runs first
     * does the initialization.
     */
    public static void initLiveChannel(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, (Object) null, changeQuickRedirect, true, 148, new Class[]{Context.class}, Void.TYPE);
        if (result.isSupported) {
            ;
        } else {
            if (!AppointFlags.getProgramFlag()) {
                AppointFlags.setProgramFlag(true);
                LiveChannelManager.init(context);
            }

        }
    }
}
