/*
 * Handles the same channel-control actions as IntentService, through an activity that processes
 * its current intent on each resume and then finishes itself. onNewIntent replaces the stored
 * intent so that a relaunch handles the newest request. onResume then calls handleIntent before
 * finish. handleIntent checks the action, updates load state, runs one-time channel initialization
 * for outside callers, rewrites a legacy data source and dispatches one command object. Nothing is
 * handled while AppInfo reports the plugin as enabled.
 */
package com.ralredor.newlive.console;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralredor.newlive.home.LiveVideoActivity;
import com.ralredor.newlive.push.BasePushActivity;
import com.ralredor.tvcore.live.LiveChannelManager;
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
import app.core.AppInfo;
import app.core.PreChannelCommand;
import app.core.AppointFlags;

public class ThirdLauncherSplashActivity extends BasePushActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in onCreate, which runs before the first onResume that dispatches through it.
     */
    public CommandDispatcher commandDispatcher;

    public final void handleIntent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 158, new Class[0], Void.TYPE);
        if (result.isSupported) {
            ;
        } else if (!AppInfo.isPluginEnabled()) {
            Intent intent = this.getIntent();
            if (intent != null) {
                Logger.debug("ThirdLauncherSplashActivity", "intent:" + intent);
                if (intent == null) {
                    Logger.debug("ThirdLauncherSplashActivity", "Intent is null");
                } else {
                    String action = intent.getAction();
                    Logger.e("ThirdLauncherSplashActivity", "action:" + action);
                    if (TextUtils.isEmpty(action)) {
                        Logger.debug("ThirdLauncherSplashActivity", "Action is null");
                    } else {
                        String from = intent.getStringExtra("from");
                        // setLoadFinished follows the same rule as in IntentService. It gets false
                        // only when from equals this package, and a missing from gives true. Any
                        // exception is ignored so that the command is still dispatched.
                        if (!LiveVideoActivity.isRunning()) {
                            try {
                                DeviceControlManager.getInstance().setLoadFinished(!this.getPackageName().equals(from));
                            } catch (Exception e) {
                            }
                        }

                        // Outside callers run the shared one-time initialization. It checks the
                        // same program flag as IntentService.initLiveChannel, so only the first of
                        // the two to run performs the init.
                        if (!this.getPackageName().equals(from)) {
                            initLiveChannel(this.getApplicationContext());
                        }

                        // Redirect the legacy channel list source to the current one.
                        if ("http://old-cdn.example/3rd.json".equals(intent.getStringExtra("data_source"))) {
                            intent.putExtra("data_source", "http://cdn.example/tvlive/apk/json/3rd.json");
                        }

                        // The ChangeChannel, PlayChannelId and PlayChannelName commands get the
                        // intent, while previous and next get null. Any other action is only
                        // logged.
                        if (action.equals("com.ralredor.newlive.player.ChangeChannel")) {
                            Logger.debug("ThirdLauncherSplashActivity", "chang channel num");
                            this.commandDispatcher.dispatch(new ChangeChannelCommand(this.getApplicationContext(), intent));
                        } else if (action.equals("com.ralredor.newlive.player.PreChannel")) {
                            Logger.debug("ThirdLauncherSplashActivity", "pre Channel");
                            this.commandDispatcher.dispatch(new PreChannelCommand(this.getApplicationContext(), null));
                        } else if (action.equals("com.ralredor.newlive.player.NextChannel")) {
                            Logger.debug("ThirdLauncherSplashActivity", "next Channel");
                            this.commandDispatcher.dispatch(new NextChannelCommand(this.getApplicationContext(), null));
                        } else if (action.equals("com.ralredor.newlive.player.PlayChannelId")) {
                            Logger.debug("ThirdLauncherSplashActivity", "channel id");
                            this.commandDispatcher.dispatch(new PlayChannelIdCommand(this.getApplicationContext(), intent));
                        } else if (action.equals("com.ralredor.newlive.player.PlayChannelName")) {
                            Logger.debug("ThirdLauncherSplashActivity", "channel name");
                            this.commandDispatcher.dispatch(new PlayChannelNameCommand(this.getApplicationContext(), intent));
                        } else {
                            Logger.debug("ThirdLauncherSplashActivity", "Action is invalid");
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 155, new Class[]{Bundle.class}, Void.TYPE);
        if (result.isSupported) {
            ;
        } else {
            super.onCreate(bundle);
            this.commandDispatcher = new CommandDispatcher();
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 157, new Class[]{Intent.class}, Void.TYPE);
        if (result.isSupported) {
            ;
        } else {
            super.onNewIntent(intent);
            // Without setIntent, getIntent in handleIntent would still return the first launch
            // intent and repeat its command instead of the new one.
            this.setIntent(intent);
        }

    }

    @Override
    public void onResume() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 156, new Class[0], Void.TYPE);
        if (result.isSupported) {
            ;
        } else {
            // The intent is handled before finish is called, so the command is dispatched during
            // the same resume that closes the activity. Finishing each time means every new
            // request relaunches the activity and passes through onNewIntent or onCreate again.
            super.onResume();
            this.handleIntent();
            this.finish();
        }

    }

    /**
     * Uses the same guard as IntentService.initLiveChannel, and the flag is set before
     * LiveChannelManager.init runs. For example, if the flag is false it becomes true and init
     * runs. If the flag is already true, from either class, the call does nothing.
     */
    public static void initLiveChannel(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, (Object) null, changeQuickRedirect, true, 159, new Class[]{Context.class}, Void.TYPE);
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
