package com.ralredor.newlive.home;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ralredor.newlive.push.BasePushActivity;
import com.ralredor.tvcore.discovery.album.LiveVideoAlbumViewManager;
import com.ralredor.tvcore.entity.OfflineProgram;
import com.ralredor.tvcore.epg.Program;
import com.ralredor.tvcore.epg.ProgramContent;
import com.ralredor.tvcore.epg.model.CategoryUtils;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ralredor.tvcore.ui.widget.PlayBillView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;
import app.core.ActivityCallback;
import app.core.ActivityKeyListener;
import app.core.ActivityLifecycleListener;
import app.core.AdFinishListener;
import app.core.AdManager;
import app.core.AlbumLikeDialog;
import app.core.AlbumLikeFragment;
import app.core.AppPrefs;
import app.core.ChannelController;
import app.core.ChannelSelectListener;
import app.core.ChildTipController;
import app.core.CoinRewardView;
import app.core.DialogManager2;
import app.core.DiscoveryManager;
import app.core.FullScreenLoginView;
import app.core.HandGuideView;
import app.core.KeyAdManager;
import app.core.LicenseUpdateListener;
import app.core.LiveChannelInfoControlCallback;
import app.core.LoginManager;
import app.core.ModuleManager;
import app.core.NetworkUtils;
import app.core.NoNetworkDialogFragment;
import app.core.OfflineProgramManager;
import app.core.OnActionListener;
import app.core.OnViewKeyListener;
import app.core.PendingPlayInfo;
import app.core.PlaybackKeyListener;
import app.core.PlaybackStateListener;
import app.core.PlayerController;
import app.core.ProgramManager;
import app.core.QrCodeDialog;
import app.core.Refreshable;
import app.core.RemoteKeyListener;
import app.core.SpeedTicker;
import app.core.StreamUrlPicker;
import app.core.TipOverlayManager;
import app.core.ToastCallback;
import app.core.UpgradeDialog;
import app.core.UpgradeManager;
import app.core.ViewActionCallback;
import app.core.VoiceTipView;
import app.core.WatchTipController;
import app.core.WeakTask;

public class LiveVideoActivity extends BasePushActivity implements ChannelController.ChannelChangeCallback,
        ChannelController.PlayerCallback, PlaybackStateListener, StreamUrlPicker.DataCallback,
        ViewActionCallback, OnViewKeyListener, ActivityCallback, ChannelController.DataCallback,
        ChannelController.ChannelErrorCallback, ActivityKeyListener, PlaybackKeyListener, RemoteKeyListener,
        Refreshable, ChannelController.AlbumChangeListener, AdFinishListener, LicenseUpdateListener,
        ChannelSelectListener.DataCallback, ChannelController.ChannelRefreshCallback, LiveChannelInfoControlCallback,
        ActivityLifecycleListener
{
    /**
     * 60 * 60 * 1000 ms.
     */
    public static long oneHourMillis = 3600000L;
    public static ChangeQuickRedirect changeQuickRedirect;
    public FrameLayout albumContainer;
    public FrameLayout playerContainer2;
    public FrameLayout tipContainer;
    public boolean pendingShow;
    public ViewGroup rootContainer;
    public RelativeLayout bottomMenuLayout;
    public VoiceTipView voiceTipView;
    public CoinRewardView coinRewardView;
    public PayReceiver payReceiver;
    public ChannelLockReceiver channelLockReceiver;
    public ChildReceiver childReceiver;
    public SpeedTicker speedTicker;
    public FrameLayout overlayContainer;
    public PlayBillView playBillView;
    public TextView statusText;
    public TextView tipText;
    public FullScreenLoginView fullScreenLogin;
    public ViewGroup contentContainer;
    public QrCodeDialog qrCodeDialog;
    public LiveVideoAlbumViewManager albumViewManager;
    public HandGuideView handGuideView;
    public PlayerController playerController2;
    public LiveChannelManager channelManager;
    public ShowMenuReceiver showMenuReceiver;
    public Handler mainHandler;
    public ImageView logoView;
    public AlbumLikeDialog albumLikeController;
    public NoNetworkDialogFragment noNetworkDialog;
    public WatchTipController watchTipController;
    public FrameLayout adTipContainer;
    public FrameLayout enterTipLayout;
    public TipOverlayManager tipOverlayManager;
    public FrameLayout playerContainer;
    public ChildTipController bufferingMonitor;
    public boolean autoPlay = true;
    /**
     * Volatile so that writes from one thread are seen by reads on another.
     */
    public volatile boolean isPaused = false;
    public volatile boolean isLoading = false;
    public boolean isSwitching = false;
    public boolean autoPlayNext = true;
    public AtomicInteger switchCounter = new AtomicInteger(0);
    /**
     * Starts with empty strings so the field is never null before the first pending play is set.
     */
    public PendingPlayInfo pendingPlayInfo = new PendingPlayInfo("", "", "");
    public long lastSwitchTime2 = -1L;
    public String currentUrl = "";
    public Animation fadeAnimation = null;

    /**
     * Shows at most one recommendation, first match wins: while the full-screen login is up,
     * next-channel tips delayed by the offline program's jump time; otherwise the next-channel
     * tip, then the countdown, then the watch tip.
     */
    public void checkRecommend()
    {
        // When a loaded patch handles this call, isSupported is true and the original body below
        // is skipped. Every method here starts with this same check.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1186, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (fullScreenLogin != null && fullScreenLogin.isShow()) {
            OfflineProgram offlineProgram = OfflineProgramManager.getInstance().getCurrentProgram(
                    ChannelController.getCurrentChannel(), this);
            if (offlineProgram != null) {
                showNextChannelTips((long) offlineProgram.getJumpChannelDelayTime());
            }
            // The login view blocks the other tips even when no offline program exists.
            return;
        }
        if (showNextChannelTip()) {
            return;
        }
        if (showNextChannelCountdown()) {
            return;
        }
        showWatchTip();
    }

    // True when no song mode, pending switch, pending play, tip overlay or enter tip is active.
    public boolean isIdle() {
        // A patched implementation's Boolean result is returned in place of the body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1187, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return !isInSongMode() && !hasPendingSwitch() && !hasPendingPlay() && !isTipOverlayShowing()
                && !isEnterTipShowing();
    }

    /**
     * Shows the album-like panel only with a player controller and a current channel, on an album
     * channel or when logged in, with no dialog showing and playerContainer hidden.
     */
    public void showAlbumLikeBottom() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1098, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (playerController2 == null || ChannelController.getCurrentChannel() == null) {
            return;
        }
        if (!(ChannelUtils.isAlbum(ChannelController.getCurrentChannel())||LoginManager.getInstance().isLoggedIn())) {
            return;
        }

        if (isDialogShowing()) {
            return;
        }

        if (playerContainer.getVisibility() == View.VISIBLE) {
            return;
        }

        // The ad container is hidden before the panel takes the screen.
        AdManager.getInstance().hideContainer();

        albumLikeController = AlbumLikeDialog.newInstance(DiscoveryManager.getCurrentAlbum());

        WeakTask item = ModuleManager.find("albumlike");
        WeakReference target;
        // A new fragment is registered under "albumlike" when none exists, its weak target is
        // gone, or the target is not the current controller.
        if (item == null || (target = item.target) == null || target.get() != albumLikeController) {
            item = new AlbumLikeFragment("AlbumLikeBottomFragment", this, AlbumLikeDialog.newInstance(DiscoveryManager.getCurrentAlbum()), "albumlike", 3);
            ModuleManager.register(item);
        }
        ModuleManager.activate(item);
        albumLikeController.setLeaveListener(new AlbumLikeDialog.LeaveListener() {
            @Override
            public void onLeave() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1280, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Leaving the panel returns to the album panel for the channel current at that
                // moment.
                LiveVideoActivity.this.showAlbumPanel(ChannelController.getCurrentChannel());
            }
        });
    }

    public final void showAnswerDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1137, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DialogManager2 dialogManager2 = DialogManager2.getInstance();
        dialogManager2.setTag("answer");
        dialogManager2.setCallback(new OnActionListener() {
            @Override
            public void onAction() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1302, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Order matters: the answer dialog is closed and the child-mode elapsed time reset
                // before playback restarts, so the restarted session counts from zero.
                LiveVideoActivity.dismissAnswer(LiveVideoActivity.this);
                LiveVideoActivity.getChannelPresenter(LiveVideoActivity.this).resetChildModeElapsed();
                LiveVideoActivity.getChannelPresenter(LiveVideoActivity.this).startPlayback2();
                dialogManager2.dismiss();
            }
        });
        dialogManager2.showDialog(getSupportFragmentManager(), "ChildDialogFragment");

    }

    public final void scheduleMidnightRefresh()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1254, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mainHandler == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 3);
        // Today's date at 00:00:03 plus 86400000 ms (24 h) gives tomorrow at 00:00:03.
        // Milliseconds are left as the current ones, so the target can drift by up to one second.
        long nextTime = calendar.getTimeInMillis() + 86400000L;
        // Clearing message 34 first keeps only one midnight refresh pending when this is called
        // more than once.
        mainHandler.removeMessages(34);
        // The delay is measured against server time, not the device clock. For example, a server
        // time of 23:59:00 gives a delay of about 63 s.
        mainHandler.sendEmptyMessageDelayed(34,
                nextTime - AppPrefs.getInstance().getServerTime());
    }

    public void checkBuglyUpgrade() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1062, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The upgrade dialog appears only while upgrades are enabled.
        if (!UpgradeManager.getUpgradeEnabled()) {
            return;
        }
        UpgradeDialog.newInstance().showDialog(getSupportFragmentManager(), "BuglyUpgradeFragment");
    }

    public final void updatePlayBill() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1163, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ChannelGroupOuterClass.Channel channel = ChannelController.getCurrentChannel();

        // In the discovery category, album and dgt channels show no play bill.
        if (CategoryUtils.isFindCategory(ChannelController.getCurrentGroup()) && (DiscoveryManager.isAlbumChannel(channel) || DiscoveryManager.isDgtChannel(channel))) {
            if (playBillView != null) {
                playBillView.hide();
                return;
            }
        }

        if (channel != null) {
            playBillView.setChannel(channel.getName(), channel.getNum());
            Program program = ProgramManager.getInstance().getCurrentProgram(channel.getId());
            // With no program for the channel, both the player controller and the play bill
            // receive null.
            ProgramContent[] programContents = null;
            if (program != null) {
                programContents = program.getRecentProgramContent();
            }
            playerController2.setPrograms(programContents);
            playBillView.setPlayBill(programContents);
            playBillView.updateTimeShift(ChannelController.getCurrentChannel());

            playBillView.setMemberStyle(channelManager.isMemberChannel(channel), channel.getHasTsAdFree());

            WeakTask task = ModuleManager.find("menu");
            // The play bill shows only when there is no cycling key ad, the "menu" module is
            // absent or not done, and song mode is off.
            if (!KeyAdManager.getInstance().hasCycleKeyAd() &&
                    (task == null || !task.isDone()) &&
                    !isInSongMode()) {
                playBillView.show();
            } else {
                playBillView.hide();
            }
        }
    }

    public final void updateLockState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1140, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The player controller is re-enabled on every lock-state change, whether the channel is
        // locked or not.
        playerController2.setEnabled(true);

        refreshLogo();

        // A locked channel shows the hand guide in place of the play bill and QR dialog. An
        // unlocked one hides the guide and shows the QR dialog. Both views are created lazily on
        // first need.
        if (ChannelUtils.isLock(ChannelController.getCurrentChannel())) {
            playBillView.hide();
            if (qrCodeDialog != null) {
                qrCodeDialog.dismiss();
            }
            if (handGuideView == null) {
                handGuideView = new HandGuideView(getApplicationContext(), contentContainer);
            }
            if (handGuideView != null) {
                handGuideView.updateLock(ChannelController.getCurrentChannel(), isInSongMode());
            }
        } else {
            if (handGuideView != null) {
                handGuideView.hideGuide();
            }
            if (qrCodeDialog == null) {
                qrCodeDialog = new QrCodeDialog(getApplicationContext(), contentContainer);
            }
            if (qrCodeDialog != null) {
                qrCodeDialog.show(ChannelController.getCurrentChannel(), isInSongMode());
            }
        }

        // The next-channel countdown is refreshed after either branch.
        showNextChannelCountdown();
    }

    public final void showNoNetworkDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The dialog and its callback are built once and reused for later calls.
        if (noNetworkDialog == null) {
            noNetworkDialog = new NoNetworkDialogFragment();
            noNetworkDialog.setCallback(new ToastCallback() {
                @Override
                public void onDismiss() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1314, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // On dismissal the activity finishes if the network is still down. Otherwise
                    // the ad check runs again.
                    if (!NetworkUtils.isNetworkAvailable(LiveVideoActivity.this.getApplicationContext())) {
                        LiveVideoActivity.this.finish();
                    } else {
                        LiveVideoActivity.this.checkAndShowAd();
                    }
                }
            });
        }
        // An already visible dialog is not shown a second time.
        if (noNetworkDialog.isVisible()) return;
        noNetworkDialog.showDialog(getSupportFragmentManager(), "NoNetworkDialogFragment");
    }

    public final void showMenuPanel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1138, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing is shown while playerContainer2 is visible.
        if (playerContainer2.getVisibility() == View.VISIBLE) {
            return;
        }
        // Removing message 22 before sending it again restarts the 30-second timer instead of
        // stacking timers on repeated calls.
        mainHandler.removeMessages(22);
        if (bufferingMonitor == null) {
            bufferingMonitor = new ChildTipController(this, tipContainer);
        }
        bufferingMonitor.setTipType(ChildTipController.TYPE_EYECARE);
        bufferingMonitor.showEyecareTip();
        // 30 * 1000 = 30000 ms until message 22 is handled.
        mainHandler.sendEmptyMessageDelayed(22, 30 * 1000);
    }


}
