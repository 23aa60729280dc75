package com.ralredor.newlive.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.core.ActivityCallback;
import app.core.ActivityCallback2;
import app.core.ActivityKeyListener;
import app.core.ActivityLifecycleListener;
import app.core.AdFinishListener;
import app.core.AlbumLikeFragment;
import app.core.BaseDialogFragment;
import app.core.ChannelController;
import app.core.ChannelEventListener;
import app.core.ChannelLockDialog;
import app.core.ChildTipController;
import app.core.CoinInfoCallback;
import app.core.CoinManager;
import app.core.CompletionListener;
import app.core.ExitChannelDialogFragment;
import app.core.ExitDialogFragment;
import app.core.FragmentTask;
import app.core.FullScreenLoginView;
import app.core.KeyDispatcher;
import app.core.LivePrefsConfig;
import app.core.LoginQrPanel;
import app.core.Logger;
import app.core.ModuleManager;
import app.core.NotificationPopup;
import app.core.OnViewKeyListener;
import app.core.PlaybackHost;
import app.core.PlayerPanel;
import app.core.PushCacheManager;
import app.core.QrGuideDialog;
import app.core.Refreshable;
import app.core.StatReporter;
import app.core.StreamUrlPicker;
import app.core.ViewActionCallback;
import app.core.VoteCallback;
import app.core.WeakTask;
import com.ralredor.newlive.home.menu.MainMenuFragment;
import com.ralredor.newlive.push.BasePushActivity;
import com.ralredor.newlive.song.SongManger;
import com.ralredor.tvcore.config.GlobalSwitchConfig;
import com.ralredor.tvcore.discovery.album.LiveVideoAlbumViewManager;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ralredor.tvcore.net.json.UmengNotification;
import com.ralredor.tvcore.ugc.UsbReceiver;
import com.ralredor.tvcore.ui.widget.PlayBillView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

import java.util.ArrayList;

/**
 * Hosts live playback and serves as the callback for channel switching, stream picking, key
 * dispatch, dialogs and player events, so most of these listeners point back to this one instance.
 */
public class LiveVideoActivity extends BasePushActivity implements ChannelController.ChannelChangeCallback,
        ChannelController.PlayerCallback, ActivityCallback2, StreamUrlPicker.StreamCallback, ViewActionCallback,
        OnViewKeyListener, ActivityCallback, ChannelController.ChildModeGuard,
        ChannelController.PlayFlowListener, ActivityKeyListener, PlaybackHost,
        KeyDispatcher, Refreshable, ChannelController.AlbumListener,
        CompletionListener, AdFinishListener, ChannelEventListener.PlayerStatus, ChannelController.ChannelSelectListener,
        VoteCallback, ActivityLifecycleListener {

    /**
     * Stays null unless a robust patch installs a redirect, and every method here checks it before
     * running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public FrameLayout playerContainer2;
    public View loadingView;
    public ReceiveRedEnveReceiver redEnvelopeReceiver;
    public FrameLayout menuContainer2;
    public FrameLayout overlayContainer;
    public SongManger songManager;
    public PlayBillView playBillView;
    public MainMenuFragment mainMenuFragment;
    public TextView statusText;
    public LoginQrPanel channelListView;
    public FullScreenLoginView fullScreenLoginView;
    public ChannelLockDialog channelLockDialog;
    public LiveVideoAlbumViewManager albumViewManager;
    public QrGuideDialog qrGuideDialog;
    public ChannelGroupOuterClass.Channel pendingChannel;
    public boolean beastMode;
    public UsbReceiver usbReceiver;
    public RelativeLayout bannerLayout;
    public VoiceTipReceiver voiceTipReceiver;
    public BaseDialogFragment currentDialog;
    public ChildTipController bufferingMonitor;
    public boolean autoPlay = true;
    /**
     * Volatile, so a write on one thread is seen by reads on another without locking.
     */
    public volatile boolean isDialogShowing = false;
    public boolean enterFullScreen = false;
    public boolean autoPlay2 = true;
    public String[] numberRange = null;


    public final void loadTabTitles() {

        // Index 1129 keys this method for the redirect, and when the redirect reports it handled
        // the call, the body below is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1129, new Class[0], Void.TYPE).isSupported) {

            return;
        }
        // These steps run on every call, before either exit dialog is built.
        onHide();
        reportFunctionUsage();
        initViewState();
        hidePopups();

        String str;

        // A set simple-mode key builds the channel exit dialog, whose switch turns simple mode
        // off; otherwise the plain exit dialog is built, whose switch turns it on.
        if (LivePrefsConfig.getInstance().isSimpleModelKeySetting())
        {
            final ExitChannelDialogFragment channelExitDialog = ExitChannelDialogFragment.newInstance();
            channelExitDialog.setPositiveListener(new View.OnClickListener() {
                // Each anonymous listener has its own redirect slot and method index, separate
                // from the activity's.
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1293, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    finish();
                }
            });
            channelExitDialog.setNegativeListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1294, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    String channelId = channelExitDialog.getChannelIdentifier();
                    // An empty or null id returns before anything is reported or opened.
                    if (TextUtils.isEmpty(channelId)) {
                        return;
                    }

                    StatReporter.reportEventWithValue(LiveVideoActivity.this.getApplication(), "new_exit_dialog_button_cancel", channelId);

                    // The user-defined group id is matched case-insensitively and takes the type 1
                    // path instead of type 7.
                    if (!"tvlive_userdefined_identifier".equalsIgnoreCase(channelId))
                    {
                        // An id with no matching group reports the click but leaves the panel
                        // untouched.
                        ChannelGroupOuterClass.ChannelGroup targetGroup = LiveChannelManager.getInstance().findGroup(channelId);

                        if (targetGroup != null) {
                            // Static panel state is set before isWithinRetryLimit runs with the
                            // same type 7.
                            PlayerPanel.setMenuType(7);
                            PlayerPanel.setCurrentGroup(targetGroup);
                            isWithinRetryLimit(LiveVideoActivity.this, 7);
                        }
                    } else {
                        // Both the type-one show switch and an existing user-defined group are
                        // needed; without either, nothing opens.
                        boolean hasLocalChannels = GlobalSwitchConfig.getInstance(LiveVideoActivity.this.getApplicationContext()).isCustomChannelShowTypeOne() &&
                                LiveChannelManager.getInstance().findGroup("tvlive_userdefined_identifier") != null;

                        if (hasLocalChannels) {
                            isWithinRetryLimit(LiveVideoActivity.this, 1);
                        }
                    }
                }
            });
            channelExitDialog.setSimpleSwitchListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1295, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The preference is written before onSimpleModeChanged runs, so that call sees
                    // the new mode.
                    LivePrefsConfig.getInstance().setSimpleModelKeySetting(false);
                    onSimpleModeChanged(LiveVideoActivity.this);
                }
            });
            channelExitDialog.setDismissListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1296, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // 以 "起始-结束" 的形式给出范围
                    String[] rangeParts = "7-100".split("-");
                    // "7-100" splits into {"7", "100"}, the start and end passed to checkRange.
                    checkRange(LiveVideoActivity.this, rangeParts);
                }
            });

            // The new dialog replaces any earlier one, and the task check below compares against
            // this instance.
            this.currentDialog = channelExitDialog;

            // Passed to AlbumLikeFragment as its first argument, naming the dialog class actually
            // built.
            str = "ExitChannelDialogFragment";
        }else
        {
            final ExitDialogFragment exitDialog = ExitDialogFragment.newInstance();

            exitDialog.setPositiveListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1297, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    finish();
                }
            });

            exitDialog.setNegativeListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1298, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    String channelId = exitDialog.getChannelIdentifier();
                    if (TextUtils.isEmpty(channelId)) {
                        return;
                    }

                    StatReporter.reportEventWithValue(LiveVideoActivity.this.getApplication(), "new_exit_dialog_button_cancel", channelId);

                    if (!"tvlive_userdefined_identifier".equalsIgnoreCase(channelId)) {
                        ChannelGroupOuterClass.ChannelGroup targetGroup = LiveChannelManager.getInstance().findGroup(channelId);

                        if (targetGroup != null) {
                            PlayerPanel.setMenuType(7);
                            PlayerPanel.setCurrentGroup(targetGroup);
                            isWithinRetryLimit(LiveVideoActivity.this, 7);
                        }
                    } else {
                        // Same rule as the simple-mode branch: the switch and an existing
                        // user-defined group are both required.
                        boolean hasLocalChannels = GlobalSwitchConfig.getInstance(LiveVideoActivity.this.getApplicationContext()).isCustomChannelShowTypeOne() &&
                                LiveChannelManager.getInstance().findGroup("tvlive_userdefined_identifier") != null;

                        if (hasLocalChannels) {
                            isWithinRetryLimit(LiveVideoActivity.this, 1);
                        }
                    }
                }
            });

            exitDialog.setSwitchListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1299, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Written before onSimpleModeChanged so the switch takes effect in that call.
                    LivePrefsConfig.getInstance().setSimpleModelKeySetting(true);
                    onSimpleModeChanged(LiveVideoActivity.this);
                }
            });

            this.currentDialog = exitDialog;

            str = "ExitDialogFragment";
        }

        // An "exit" task is reused only when its weak target is still this exact dialog; a cleared
        // or older target gets a fresh task registered first.
        WeakTask weakTask = ModuleManager.find("exit");

        if (weakTask == null || weakTask.target == null || weakTask.target.get() != this.currentDialog) {
            weakTask = new AlbumLikeFragment(str, this, this.currentDialog, "exit", 1);
            ModuleManager.register(weakTask);
        }
        ModuleManager.activate(weakTask);
    }


    /**
     * 显示待播推送
     */
    public final void showPendingNotifications() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1072, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null list means nothing is cached and nothing is shown.
        ArrayList<UmengNotification> notifications = PushCacheManager.getInstance(this).loadNotifications();

        if (notifications != null) {
            // The cache is cleared before any entry is checked, so entries not shown by this loop
            // are not loaded again later.
            PushCacheManager.getInstance(LiveVideoActivity.this).clearCache();

            for (UmengNotification notification : notifications) {
                // Both values are read fresh each iteration; diffServerTime is only logged.
                long diffServerTime = LivePrefsConfig.getInstance().getDiffServerTime();
                long serverTime = LivePrefsConfig.getInstance().getServerTime();

                Logger.d("LiveVideoActivity", diffServerTime + " , " + serverTime);

                // The send window is inclusive at both ends, e.g. start 100, end 200 shows at
                // server time 100 or 200 but not 201.
                if (serverTime <= notification.getSendEndTime() && serverTime >= notification.getSendStartTime()) {

                    if (notification.getStayDuration() > 0L) {
                        NotificationPopup.create(this, notification).setDuration(1000L);
                    } else {
                        NotificationPopup.create(this, notification).setDuration(1000L);
                    }
                    // Reported once per notification shown, tagged as offline.
                    StatReporter.reportEventWithValue(this, "push_notification_count", "offline");
                } else {
                    Logger.w("LiveVideoActivity", "notification time is wrong!" + (serverTime + ": " + notification.getSendStartTime() + " - " + notification.getSendEndTime()));
                    // The first entry outside its window ends the whole loop, so later entries are
                    // neither shown nor reported.
                    return;
                }
            }
        }
    }

    /**
     * Returns true only when the menu task activates; the overlay cleanup below runs only in that
     * case.
     */
    public final boolean isOnlineTipVisible() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1119, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Coin info is requested with no callback on every call, whether or not the menu opens.
        CoinManager.getInstance().requestCoinInfo((CoinInfoCallback) null);
        initViewState();
        WeakTask weakTask = ModuleManager.find("menu");

        // The menu task is reused only while its weak target is the current mainMenuFragment; a
        // replaced or collected fragment gets a new FragmentTask with the left slide animations.
        if (weakTask == null || weakTask.target == null || weakTask.target.get() != this.mainMenuFragment) {
            weakTask = new FragmentTask("MainMenuFragment", R.id.fragment_main_menu_container, R.anim.left_in, R.anim.left_out, this, this.mainMenuFragment, "menu", 1);
            ModuleManager.register(weakTask);
        }

        // Overlays are hidden only after activation succeeds, so a failed activation leaves the
        // screen unchanged.
        if (ModuleManager.activate(weakTask)) {

            // Each overlay is null-checked because any of them may not have been created yet.
            if (this.songManager != null) {
                this.songManager.clearPlayer();
            }

            if (this.playBillView != null) {
                this.playBillView.hide();
            }
            hideTips();

            if (this.fullScreenLoginView != null && this.fullScreenLoginView.isShowing()) {
                this.fullScreenLoginView.onQrDismissed();
            }

            if (this.qrGuideDialog != null && this.qrGuideDialog.isShowing()) {
                this.qrGuideDialog.show();
            }

            if (this.channelLockDialog != null && this.channelLockDialog.isShown()) {
                this.channelLockDialog.hideFail();
            }

            if (this.channelListView != null && this.channelListView.isVisible()) {
                this.channelListView.reset();
            }

            if (this.bufferingMonitor != null && this.bufferingMonitor.getChildTipShown()) {
                this.bufferingMonitor.hideChildTip();
            }

            if (this.albumViewManager != null && this.albumViewManager.isShowing()) {
                this.albumViewManager.hide();
            }
            return true;
        }
        return false;
    }

}
