package com.ralredor.newlive.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ralredor.newlive.push.BasePushActivity;
import com.ralredor.newlive.push.PushHandleService;
import com.ralredor.newlive.song.SongManger;
import com.ralredor.newlive.websocket.DsjWebSocketService;
import com.ralredor.tvcore.ad.model.AdJump;
import com.ralredor.tvcore.config.GlobalSwitchConfig;
import com.ralredor.tvcore.discovery.album.LiveVideoAlbumViewManager;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.ui.widget.PlayBillView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.Timer;

import app.core.AdManager;
import app.core.BottomPanelView;
import app.core.ChannelChangeListener;
import app.core.ChannelController;
import app.core.ChannelPlayListener2;
import app.core.ChannelPlayTracker;
import app.core.ChannelSelectListener;
import app.core.ChannelStateListener;
import app.core.ActivityKeyCallback;
import app.core.AppInfo;
import app.core.AppState;
import app.core.AppUpdateManager;
import app.core.DeviceControlManager;
import app.core.EnterTipManager;
import app.core.EventReporter;
import app.core.FinishListener;
import app.core.FloatAdView;
import app.core.FullScreenLoginView;
import app.core.HotUtils;
import app.core.LivePrefs;
import app.core.LiveStateListener;
import app.core.Logger2;
import app.core.MediaPlayerController;
import app.core.MenuListener;
import app.core.MenuPanel;
import app.core.NetworkStateListener;
import app.core.NetworkUtils;
import app.core.OnlineCountView;
import app.core.PerfMetrics;
import app.core.PlaybackFlags;
import app.core.PlayerEventListener;
import app.core.PlayerService;
import app.core.PlayerStateListener;
import app.core.PlayRecord;
import app.core.ProductUtils;
import app.core.ProgramListener;
import app.core.QrGuideView;
import app.core.RedEnvelopeManager;
import app.core.RightAdController;
import app.core.SafeModeManager;
import app.core.ServerTime;
import app.core.SongListener;
import app.core.SongRecommendDialogFragment;
import app.core.StreamUrlPicker;
import app.core.UserLoginManager;
import app.core.ViewWrapper;
import app.core.VolumeListener;
import app.core.VoiceWebSocketUtils;
import app.core.WxLoginDialog;

/**
 * 直播视频播放主界面
 */
public class LiveVideoActivity extends BasePushActivity implements ChannelController.ChannelChangeCallback, ChannelController.PlayerCallback, PlayerStateListener, StreamUrlPicker.DataCallback, ChannelPlayListener2, NetworkStateListener, LiveStateListener, ChannelController.ChannelErrorCallback, ChannelController.FlowCallback, ChannelStateListener, ActivityKeyCallback, SongListener, MenuListener, ChannelController.AlbumCallback, ChannelChangeListener, ProgramListener, ChannelSelectListener.DataCallback, ChannelController.ChannelRefreshCallback, PlayerEventListener, VolumeListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public EventReporter playerController2;

    public final Timer timer = new Timer();
    public Handler handler;
    //命令广播接收器
    public CommandReceiver commandReceiver;
    //网络监听
    public ConnectionChangeReceiver connectionChangeReceiver;
    //HOME键监听
    public HomeKeyEventReceiver homeKeyEventReceiver;
    public LocalReceiver localReceiver;
    public TextView channelInfoNumText, channelNameText2;
    public FullScreenLoginView fullScreenLoginView;

    public WxLoginDialog channelListView;
    public boolean autoPlay = true;
    public volatile boolean isLoading = false;
    public volatile boolean pendingSwitch = false;
    public long lastClickTime = 0;

    /**
     * Starts as an empty record so that onPause can set its state without a null check.
     */
    public PlayRecord pendingPlayInfo = new PlayRecord("", "", "");
    public GestureDetector gestureDetector;

    //节目单浮层
    public PlayBillView playBillView;
    public OnlineCountView onlineCountView;

    public boolean bottomBarVisible = true;
    public RelativeLayout rootLayout, adLayout;
    public ImageView logoView;
    public LinearLayout bottomBarLayout;
    public LinearLayout menuLayout;
    public SongRecommendDialogFragment adController;
    public RelativeLayout overlayLayout;
    public FrameLayout playerContainer2;
    public FrameLayout overlayContainer;
    public SongManger songManager;
    public View blankView;
    public LiveVideoAlbumViewManager albumViewManager;
    public WeakReference<ViewWrapper> bannerRef;
    public BottomPanelView bottomPanel;

    public QrGuideView qrGuideView;

    public boolean isPaused = false;
    public AdJump adJump;
    public boolean isAdShowing = false;

    /**
     * 1000 * 60 * 60 = 3,600,000 ms, one hour.
     */
    public static long oneHourMillis = 1000 * 60 * 60L;

    /**
     * 1000 * 60 * 180 = 10,800,000 ms, three hours.
     */
    public static long longIntervalMs = 1000 * 60 * 180L;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // When a hot patch is loaded for this method, its result is returned and the body below is
        // skipped; the other methods use the same guard.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 1082, new Class[]{int.class, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 1063, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent() calls return this one, not the
        // launching intent.
        setIntent(intent);
        Logger2.info("LiveVideoActivity", "onNewIntent");
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1066, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        Logger2.info("LiveVideoActivity", "onPause");
        // The record is marked stopped before the shared player is reset.
        pendingPlayInfo.state = PlayRecord.PlayStateType.STOPPED;
        PlayerService.resetPlayer();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1065, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        Logger2.info("LiveVideoActivity", "onResume");
        // Cleared first so that repeated resumes leave a single pending sign-in run.
        handler.removeCallbacks(signInRunnable);
        long time = ServerTime.now();
        handler.postAtTime(signInRunnable, time + 1000 * 60);
        AppState.foreground = true;
        PlayerService.detachPlayer();

        boolean networkConnected = NetworkUtils.isNetworkConnected(getApplicationContext());

        // With no network, the play start is recorded with a reason and the no-network dialog is
        // shown. While a device-control dialog is showing, none of these branches run.
        if (!networkConnected) {
            ChannelPlayTracker.startChannelPlay("网络断开");
            showNoNetworkDialog();
        } else if (!DeviceControlManager.getInstance().isDialogShowing()) {
            if (LiveChannelManager.getInstance().hasChannels()) {
                // On mobile data with the reminder enabled and no screen-saver ad, the menu is
                // resumed instead of checking for an ad.
                if (NetworkUtils.isMobileNetwork(getApplicationContext()) && !AdManager.getInstance().hasScreenSaverAd() && LivePrefs.getInstance().isNetworkRemind()) {
                    ChannelPlayTracker.startChannelPlay("流量提示");
                    resumeMenu();
                } else {
                    // The ad check is skipped while the full-screen login view still needs a
                    // refresh.
                    if (fullScreenLoginView == null || !fullScreenLoginView.isNeedsRefresh()) {
                        checkAndShowAd();
                    }
                }
            } else {
                showLogo();
            }
        }
        // Any blocking overlay (pending ad jump, ad flag, device dialog, screen-saver ad, login
        // dialog) suppresses the red envelope and the recommend menu.
        if (adJump != null || isAdShowing || DeviceControlManager.getInstance().isDialogShowing() || AdManager.getInstance().hasScreenSaverAd() || UserLoginManager.getInstance().isLoginDialogShownFlag()) {
            if (adJump != null) {
                AdManager.handleAdJumpDefault(this, adJump, "开机广告");
            }
        } else {
            //显示红包
            if (RedEnvelopeManager.getState() == -1) {
                RedEnvelopeManager.setCallback(new FinishListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFinish() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1288, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (RedEnvelopeManager.getState() == 1) {
                            RedEnvelopeManager cnvView = new RedEnvelopeManager();
                            // This runs later inside the anonymous listener, so the overlay layout
                            // is read through the static accessor at that moment.
                            cnvView.setContainer(LiveVideoActivity.getOverlayLayout(LiveVideoActivity.this));
                            cnvView.tryShow(LiveVideoActivity.this.getApplicationContext());
                        }
                    }
                });
            } else {
                RedEnvelopeManager cnvView = new RedEnvelopeManager();
                cnvView.setContainer(overlayLayout);
                boolean b = cnvView.tryShow(getApplicationContext());
                // The recommend menu is considered only when the red envelope did not show, the
                // program flag is off, a current group exists and the network is not mobile.
                if (!b && !PlaybackFlags.getProgramFlag() && LiveChannelManager.getInstance().hasCurrentGroup() && !NetworkUtils.isMobileNetwork(getApplicationContext())) {
                    MenuPanel.getInstance().init();
                    // It also needs the recommend switch above 0, a performance score above 100,
                    // safe mode off and a non-VIP user.
                    if (GlobalSwitchConfig.getInstance(getApplicationContext()).getRecommendMenuSwitch() > 0
                            && PerfMetrics.getScore() > 100.0F
                            && !SafeModeManager.isEnabled()
                            && !ProductUtils.getInstance(getApplicationContext()).isVip()) {
                        EnterTipManager.setEntryType(6);
                        showMainMenu(6);
                    }
                }
            }
        }
        // Set after the first pass, so on later resumes the condition above is always true and
        // only a pending ad jump is handled. The red envelope and recommend menu are not tried
        // again.
        isAdShowing = true;


        // Foreground is set false now and back to true by the runnable below after 120000 ms (2
        // minutes), which also shows the time bar.
        PushHandleService.setForeground(false);

        handler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1301, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                PushHandleService.setForeground(true);
                LiveVideoActivity.invokeShowTimeBar(LiveVideoActivity.this);
            }
        }, 120000);


        // 1000 * 60 * 30 = 1,800,000 ms, 30 minutes.
        handler.sendEmptyMessageDelayed(3, 1000 * 60 * 30);

        scheduleMidnightRefresh();
        scheduleDelayedTask(longIntervalMs);
        scheduleMessage(oneHourMillis);

        scheduleDailyRefresh(false);

        scheduleEveningReminder(false);

        showQrGuide();

        VoiceWebSocketUtils.initVoice(getApplicationContext());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 1123, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        // Marks every saved state bundle with RELOAD = true.
        outState.putBoolean("RELOAD", true);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1064, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        // Paired with stopResidentService in onStop; the sport flag below is paired the same way.
        HotUtils.startResidentService(this);
        Logger2.info("LiveVideoActivity", "onStart");
        PlaybackFlags.setSportFlag(true);
        AppUpdateManager.installPendingApk(getApplicationContext());
        AppInfo.setUpdateEnabled(true);
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1067, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        if (fullScreenLoginView != null) {
            fullScreenLoginView.dismiss();
        }
        if (songManager != null) {
            songManager.reset();
        }
        unregisterConnectionReceiver();
        if (channelListView != null) {
            channelListView.dismiss();
        }
        if (playBillView != null) {
            playBillView.hide();
        }
        unregisterCommandReceiver();
        handler.removeCallbacks(signInRunnable);
        HotUtils.stopResidentService(this);
        AppState.foreground = false;
        PlaybackFlags.setSportFlag(false);
        Logger2.info("LiveVideoActivity", "onStop");
        playerController2.releaseResources();
        openTimeShift();
        MediaPlayerController.getInstance(getApplicationContext()).release();
        RightAdController.getInstance(this).removeSlot();
        // The home-key and local receivers are registered while stopped, after the connection and
        // command receivers have been removed.
        registerHomeKeyReceiver();
        registerLocalReceiver();
        FloatAdView.getInstance(this).hideAd(adLayout);
        AdManager.getInstance().releaseRightKeyAd();
        // Drops every pending callback and message, including the delayed runnable and message 3
        // posted in onResume; the next onResume posts them again.
        handler.removeCallbacksAndMessages(null);
        stopService(new Intent(this, DsjWebSocketService.class));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1222, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Any exception while rescheduling or detecting gestures is swallowed and the touch is
        // reported as consumed. With no gesture detector, the touch is also reported as consumed.
        try {
            // Each touch reschedules both timers, so they count from the latest touch rather than
            // from resume.
            scheduleMessage(oneHourMillis);
            scheduleDelayedTask(longIntervalMs);
            if (gestureDetector != null) {
                return gestureDetector.onTouchEvent(event);
            }
        } catch (Exception e) {
            e.getMessage();
            return true;
        }
        return true;
    }

    @Override
    public void onUserLeaveHint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1091, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger2.info("LiveVideoActivity", "onUserLeaveHint");
        if (playerController2 != null) {
            playerController2.releaseResources();
        }
    }

    /**
     * 判断播放器是否显示
     */
    public boolean isPlayerContainerVisible() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1239, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A missing container counts as not visible.
        if (playerContainer2 == null || playerContainer2.getVisibility() != View.VISIBLE) {
            return false;
        }
        return true;
    }

    /**
     * 检测浮层容器是否可见
     */
    public final boolean isOverlayContainerVisible() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1168, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // overlayContainer must already be assigned before this is called.
        if (overlayContainer.getVisibility() != View.VISIBLE) {
            return false;
        }
        return true;
    }

}
