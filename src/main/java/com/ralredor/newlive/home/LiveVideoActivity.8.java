package com.ralredor.newlive.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.core.ActivityCallback;
import app.core.ActivityCallback2;
import app.core.ActivityKeyListener;
import app.core.ActivityLifecycleListener;
import app.core.AdFinishListener;
import app.core.BroadcastHelper;
import app.core.BufferingMonitor;
import app.core.ChannelEventListener;
import app.core.ChannelListView;
import app.core.ChannelLockView;
import app.core.ChannelMenuListener;
import app.core.CompletionListener;
import app.core.FailPage;
import app.core.FullScreenLoginView;
import app.core.LivePlayManager;
import app.core.Logger;
import app.core.OnViewKeyListener;
import app.core.PlayerController;
import app.core.Refreshable;
import app.core.SourceSwitchListener;
import app.core.StreamUrlPicker;
import app.core.TaskExecutor;
import app.core.ViewActionCallback;
import app.core.VoteCallback;
import com.ralredor.newlive.push.BasePushActivity;
import com.ralredor.newlive.song.SongManger;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.ugc.UsbReceiver;
import com.ralredor.tvcore.ui.widget.CountdownView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ixvonex.run.R;

public class LiveVideoActivity extends BasePushActivity
        implements LivePlayManager.ChannelListener,
        LivePlayManager.PlayStateListener,
        ActivityCallback2, StreamUrlPicker.StreamCallback,
        ViewActionCallback,
        OnViewKeyListener, ActivityCallback, LivePlayManager.ChildModeGuard,
        LivePlayManager.ResolutionListener, ActivityKeyListener,
        ChannelMenuListener, SourceSwitchListener, Refreshable,
        LivePlayManager.LoadListener,
        CompletionListener, AdFinishListener, ChannelEventListener.PlayerStatus,
        LivePlayManager.ChannelSelectListener, VoteCallback, ActivityLifecycleListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean isDialogShowing;
    public FrameLayout menuContainer;
    public CountdownView countdownView;
    public RelativeLayout rootLayout;
    public PayReceiver payReceiver;
    public ChannelLockReceiver channelLockReceiver;
    public ChildReceiver childReceiver;
    public ReceiveRedEnveReceiver redEnvelopeReceiver;
    public BuglyUpgradeReceiver buglyUpgradeReceiver;
    public ScreenSaverReceiver screenSaverReceiver;
    public SongManger songManager;
    public TextView channelTitleText;
    public LinkReceiver linkReceiver;
    public ChannelListView channelListView;
    public FullScreenLoginView loginView;
    public FailPage failPage;
    public ChannelLockView lockView;
    public int groupIndex;
    public boolean videoResized;
    public PlayerController playerController2;
    public LiveChannelManager channelManager;
    public UsbReceiver usbReceiver;
    public UpdateDataReceiver updateDataReceiver;
    public PlayChannelReceiver playChannelReceiver;
    public EventStateReceiver eventStateReceiver;
    public RefreshMenuReceiver refreshMenuReceiver;
    public ShowMenuReceiver showMenuReceiver;
    public ConnectionChangeReceiver connectionChangeReceiver;
    public DefinedChannelResultReceiver definedChannelResultReceiver;
    public RefreshFrequentChannelReceiver refreshFrequentChannelReceiver;
    public DefinedChannelShowModeSelectReceiver definedChannelShowModeSelectReceiver;
    public HomeKeyEventReceiver homeKeyEventReceiver;
    public LocalReceiver localReceiver;
    public TextView statusText;
    public CommandReceiver commandReceiver;
    public VoiceTipReceiver voiceTipReceiver;
    public Animation animation;
    public BufferingMonitor bufferingMonitor;
    public long lastClickTime = 0L;
    public boolean autoPlay2 = true;
    public long lastSwitchTime2 = -1L;
    public boolean channelRefreshed = false;

    public class ScreenSaverReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ScreenSaverReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // When a patch is registered through changeQuickRedirect, isSupported is true and the
            // patch has already handled the call, so the body below is skipped. Every method here
            // starts with the same guard, each with its own fixed index; keep the index and the
            // argument types in step with the signature.
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 1374,
                    new Class[]{Context.class, Intent.class}, void.class).isSupported) {
                return;
            }
            // equalsIgnoreCase returns false for a null action, so an intent without an action is
            // ignored.
            if ("com.ralredor.tvcore.SCREEN_DELAY".equalsIgnoreCase(intent.getAction())) {
                // A missing extra falls back to -1, and the int is widened to long before the
                // check.
                long delay = intent.getIntExtra("com.ralredor.tvcore.PARAM_SCREEN_DELAY", -1);
                // Only a positive delay is applied; a missing, zero or negative value leaves the
                // current screen saver delay as it was.
                if (delay > 0L) {
                    LiveVideoActivity.setScreenSaverDelay(LiveVideoActivity.this, delay);
                }
            }
        }
    }

    public class BuglyUpgradeReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        public BuglyUpgradeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 1346,
                    new Class[]{Context.class, Intent.class}, void.class).isSupported) {
                return;
            }
            Logger.i("LiveVideoActivity", "BuglyUpgradeReceiver");
            // This receiver is registered only for this action, so the check guards against other
            // intents delivered to the same instance.
            if ("com.ralredor.tvcore.ACTION_BUGLY_UPGRADE".equalsIgnoreCase(intent.getAction())) {
                LiveVideoActivity.handleBuglyUpgrade(LiveVideoActivity.this);
            }
        }
    }

    // Brings every overlay that is currently shown in line with the current channel.
    public void refreshChannelViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1120, new Class[0], void.class).isSupported) {
            return;
        }
        // The layout is reset and the song manager released before any overlay is looked at, so
        // overlays are updated against the plain video view.
        resetVideoLayout();
        SongManger manger = songManager;
        if (manger != null) {
            manger.release();
        }
        FullScreenLoginView login = loginView;
        // Each overlay is only told about the new channel while it is showing; hidden overlays are
        // left alone.
        if (login != null && login.isShowing()) {
            loginView.onChannelChanged(LivePlayManager.getCurrentChannel());
        }
        ChannelLockView lock = lockView;
        if (lock != null && lock.isShowing()) {
            // A locked channel re-shows the lock view only if it still needs unlocking. If it is
            // locked but already unlocked, the view is neither re-shown nor dismissed here. An
            // unlocked channel always dismisses it.
            if (ChannelUtils.isLock(LivePlayManager.getCurrentChannel())) {
                if (channelManager.needsUnlock(LivePlayManager.getCurrentChannel())) {
                    lockView.show(LivePlayManager.getCurrentChannel(), isInSongMode());
                }
            } else {
                lockView.dismiss();
            }
        }
        FailPage page = failPage;
        if (page != null && page.isShowing()) {
            // Same rule as the lock view, keyed on viewing-hall channels instead of locked ones.
            if (ChannelUtils.isViewingHall(LivePlayManager.getCurrentChannel())) {
                if (channelManager.needsUnlock(LivePlayManager.getCurrentChannel())) {
                    failPage.show(LivePlayManager.getCurrentChannel(), isInSongMode());
                }
            } else {
                failPage.dismiss();
            }
        }
        ChannelListView listView = channelListView;
        if (listView != null && listView.isShowing()) {
            channelListView.onChannelChanged(LivePlayManager.getCurrentChannel());
        }
        BufferingMonitor monitor = this.bufferingMonitor;
        if (monitor != null && monitor.isRunning()) {
            refreshBufferingView();
        }
        // This is the only step that checks the current channel for null; the steps above pass it
        // on unchecked.
        if (LivePlayManager.getCurrentChannel() != null
                && ChannelUtils.isCommonFlow(LivePlayManager.getCurrentChannel())) {
            showCommonFlowTip();
        }
    }

    public final void registerReceivers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1074, new Class[0], void.class).isSupported) {
            return;
        }
        usbReceiver = new UsbReceiver();
        // MEDIA_MOUNTED broadcasts carry a file: data URI. A filter without a data scheme would
        // not match them, so the scheme is required.
        IntentFilter filter = new IntentFilter("android.intent.action.MEDIA_MOUNTED");
        filter.addDataScheme("file");
        registerReceiver(usbReceiver, filter);
        // Connectivity changes and CLOSE_SYSTEM_DIALOGS are system broadcasts, so these go through
        // the activity's own registerReceiver. The app's own actions go through BroadcastHelper.
        registerReceiver(connectionChangeReceiver = new ConnectionChangeReceiver(),
                new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        updateDataReceiver = new UpdateDataReceiver();
        // Every call creates new receiver instances and overwrites these fields. The fields hold
        // the only references to them, so this should run once for each time the receivers are
        // unregistered.
        BroadcastHelper.getInstance(this)
                .registerReceiver(updateDataReceiver,
                        new IntentFilter("com.ralredor.base.action.UPDATE_CHANNEL_DATA"));
        playChannelReceiver = new PlayChannelReceiver();
        BroadcastHelper.getInstance(this)
                .registerReceiver(playChannelReceiver, new IntentFilter("com.ralredor.base.action.PLAY_CHANNEL"));
        refreshMenuReceiver = new RefreshMenuReceiver();
        BroadcastHelper.getInstance(this)
                .registerReceiver(refreshMenuReceiver, new IntentFilter("com.ralredor.base.action.REFRESH_MENU"));
        showMenuReceiver = new ShowMenuReceiver();
        BroadcastHelper.getInstance(this)
                .registerReceiver(showMenuReceiver, new IntentFilter("com.ralredor.base.actoin.SHOW_MENU"));
        commandReceiver = new CommandReceiver();
        BroadcastHelper.getInstance(this)
                .registerReceiver(commandReceiver, new IntentFilter("ACTION_PLAYER"));
        voiceTipReceiver = new VoiceTipReceiver();
        BroadcastHelper.getInstance(this)
                .registerReceiver(voiceTipReceiver, new IntentFilter("ACTION_VOICE_TIP"));
        linkReceiver = new LinkReceiver();
        BroadcastHelper.getInstance(this)
                .registerReceiver(linkReceiver, new IntentFilter("ACTION_VOICE_BIND"));
        registerReceiver(homeKeyEventReceiver = new HomeKeyEventReceiver(),
                new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
        definedChannelResultReceiver = new DefinedChannelResultReceiver();
        // From here on the helper is obtained with the application context rather than the
        // activity.
        BroadcastHelper.getInstance(getApplicationContext())
                .registerReceiver(definedChannelResultReceiver,
                        new IntentFilter("com.ralredor.base.action.CUSTOM_CHANNEL_SUCCESS"));
        definedChannelShowModeSelectReceiver = new DefinedChannelShowModeSelectReceiver();
        BroadcastHelper.getInstance(getApplicationContext())
                .registerReceiver(definedChannelShowModeSelectReceiver,
                        new IntentFilter("com.ralredor.base.action.SHOW_ADD_MODE_SELECT"));
        refreshFrequentChannelReceiver = new RefreshFrequentChannelReceiver();
        BroadcastHelper.getInstance(getApplicationContext())
                .registerReceiver(refreshFrequentChannelReceiver,
                        new IntentFilter("com.ralredor.base.action.REFRESH_FREQUENT_CHANNEL"));
        eventStateReceiver = new EventStateReceiver();
        BroadcastHelper.getInstance(getApplicationContext())
                .registerReceiver(eventStateReceiver, new IntentFilter("com.ralredor.base.action.EVENT_STATE"));
        localReceiver = new LocalReceiver();
        BroadcastHelper.getInstance(getApplicationContext())
                .registerReceiver(localReceiver, new IntentFilter("com.ralredor.base.action.SHOW_PAY_RULE"));
        payReceiver = new PayReceiver();
        BroadcastHelper.getInstance(getApplicationContext())
                .registerReceiver(payReceiver, new IntentFilter("action_pay_result"));
        redEnvelopeReceiver = new ReceiveRedEnveReceiver();
        BroadcastHelper.getInstance(getApplicationContext())
                .registerReceiver(redEnvelopeReceiver, new IntentFilter("action_receive_red_enve"));
        buglyUpgradeReceiver = new BuglyUpgradeReceiver();
        BroadcastHelper.getInstance(getApplicationContext())
                .registerReceiver(buglyUpgradeReceiver, new IntentFilter("com.ralredor.tvcore.ACTION_BUGLY_UPGRADE"));
        channelLockReceiver = new ChannelLockReceiver();
        BroadcastHelper.getInstance(getApplicationContext())
                .registerReceiver(channelLockReceiver, new IntentFilter("com.ralredor.base.action.LOCK_CHANNEL"));
        childReceiver = new ChildReceiver();
        BroadcastHelper.getInstance(getApplicationContext())
                .registerReceiver(childReceiver, new IntentFilter("com.ralredor.base.action.CHILID_MODEL"));
        screenSaverReceiver = new ScreenSaverReceiver();
        BroadcastHelper.getInstance(getApplicationContext())
                .registerReceiver(screenSaverReceiver, new IntentFilter("com.ralredor.tvcore.SCREEN_DELAY"));
    }

    // Shows the countdown before the network reload and starts reloading when it ends.
    public final void startReloadCountdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1159, new Class[0], void.class).isSupported) {
            return;
        }
        // The menu container and the countdown share the screen; onFinish below reverses this
        // swap.
        menuContainer.setVisibility(View.GONE);
        countdownView.setVisibility(View.VISIBLE);
        countdownView.start(new CountdownView.OnCountdownListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTick(int seconds) {
                if (PatchProxy.proxy(new Object[]{new Integer(seconds)}, this, changeQuickRedirect, false, 1307,
                        new Class[]{int.class}, void.class).isSupported) {
                    return;
                }
                TextView view = LiveVideoActivity.getChannelNameText(LiveVideoActivity.this);
                LiveVideoActivity activity = LiveVideoActivity.this;
                // The message template depends on the auto-play flag. The remaining seconds are
                // passed as a string argument, for example "5" on the tick with five seconds left.
                view.setText(activity.getString(LiveVideoActivity.isAutoPlayEnabled(activity)
                        ? R.string.network_will_reload : R.string.network_will_reload_again, String.valueOf(seconds)));
            }

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1308, new Class[0], void.class).isSupported) {
                    return;
                }
                // Play-on-resume is cleared before the views are restored.
                LiveVideoActivity.setPlayOnResume(LiveVideoActivity.this, false);
                LiveVideoActivity.getCountdownView(LiveVideoActivity.this).setVisibility(View.GONE);
                LiveVideoActivity.getMenuContainer(LiveVideoActivity.this).setVisibility(View.VISIBLE);
                // The reloading text is set first and the channel title refresh follows, so the
                // title refresh has the final word on the text.
                LiveVideoActivity.getChannelNameText(LiveVideoActivity.this).setText(R.string.network_reloading);
                LiveVideoActivity.getChannelPresenter(LiveVideoActivity.this).refreshChannelTitle();
            }
        });
    }

    public final void loadInBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1211, new Class[0], void.class).isSupported) {
            return;
        }
        // The task is handed off with a reference to this activity, and this method does not wait
        // for it to finish.
        TaskExecutor.execute(new ChannelLoadTask(this));
    }

    public void clearPendingMessages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1185, new Class[0], void.class).isSupported) {
            return;
        }
        // Clears only the what=6 and what=7 messages. Queued what=9 messages stay pending, and so
        // does work already running.
        clearPendingRefresh();
        clearPendingCheck();
    }

    public final void clearPendingRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1183, new Class[0], void.class).isSupported) {
            return;
        }
        // removeMessages drops every queued message with this what code; it does nothing when none
        // are queued.
        handler.removeMessages(6);
    }

    public final void clearPendingRetry() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1169, new Class[0], void.class).isSupported) {
            return;
        }
        handler.removeMessages(9);
    }

    public final void clearPendingCheck() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1184, new Class[0], void.class).isSupported) {
            return;
        }
        handler.removeMessages(7);
    }

    /**
     * Returns the value it stores, so a caller can set the flag and test it in one expression.
     */
    public static boolean setLoading(LiveVideoActivity activity, boolean loading) {
        activity.isLoading = loading;
        return loading;
    }
}
