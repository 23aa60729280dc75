package com.ralredor.newlive.home;

import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.ralredor.newlive.push.BasePushActivity;
import com.ralredor.newlive.song.SongManger;
import com.ralredor.tvcore.discovery.album.LiveVideoAlbumViewManager;
import com.ralredor.tvcore.gw.entity.GwRecommend;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ralredor.tvcore.ui.widget.CountdownView;
import com.ralredor.tvcore.ui.widget.PlayBillView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;
import com.ixvonex.run.R;
import java.util.Timer;
import app.core.ActivityCallback;
import app.core.ActivityCallback2;
import app.core.ActivityKeyListener;
import app.core.ActivityLifecycleListener;
import core.AdController;
import app.core.AdFinishListener;
import core.BufferMonitor;
import app.core.ChannelEventListener;
import core.ChannelPlayListener;
import app.core.ChildTipController;
import app.core.CompletionListener;
import core.ControlManager;
import core.GwRecommendManager;
import core.LivePlayerController;
import app.core.Logger;
import app.core.NetworkUtils;
import app.core.NoNetworkDialogFragment;
import app.core.OnActionListener;
import app.core.OnViewKeyListener;
import core.OverlayController;
import core.PlayInfo;
import core.PlaybackCallback;
import core.PlayerController;
import app.core.Refreshable;
import core.StatReporter;
import app.core.StreamUrlPicker;
import app.core.ViewActionCallback;
import app.core.VoteCallback;

/**
 * Live playback screen that serves as the callback target for the player, channel, ad, song, vote
 * and lifecycle interfaces it implements. Each non-static method first asks PatchProxy with its
 * own id, and when the result reports isSupported the method body is skipped entirely.
 */
public class LiveVideoActivity extends BasePushActivity implements PlayerController.ChannelListener,
        PlayerController.PlayerEventListener, ActivityCallback2, StreamUrlPicker.StreamCallback,
        ViewActionCallback, OnViewKeyListener, ActivityCallback, PlayerController.ChildModeGuard,
        PlayerController.SwitchGuard, ActivityKeyListener, ChannelPlayListener, PlaybackCallback,
        Refreshable, PlayerController.ReachabilityListener, CompletionListener, AdFinishListener,
        ChannelEventListener.PlayerStatus, PlayerController.ChannelSelectListener, VoteCallback,
        ActivityLifecycleListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public FrameLayout playerContainer;
    public FrameLayout overlayContainer;
    public FrameLayout tipContainer;
    public View loadingView;
    public FrameLayout menuContainer;
    public CountdownView countdownView;
    public TextView channelNameText;
    public RelativeLayout rootLayout;
    public PayReceiver payReceiver;
    public FrameLayout adTipContainer;
    public TextView channelNumberText;
    public SongManger songManager;
    public FrameLayout bufferingLayout;
    public TextView statusText;
    public PlayBillView playBillView;
    public Toast toast;
    public GestureDetector gestureDetector;
    public TextView tipText;
    public TextView hintText;
    public TextView timeText;
    public RelativeLayout adLayout;
    public TextView songNameText;
    public ImageView logoImage;
    public TextView programText;
    public LiveVideoAlbumViewManager albumViewManager;
    public ChannelGroupOuterClass.Channel currentChannel;
    public ImageView backImage;
    public ImageView loadingImage;
    public boolean isDialogShowing;
    public LivePlayerController playerController2;
    public ImageView qrImageView;
    public ImageView channelLogoHolder;
    public OverlayController overlayController;
    public NoNetworkDialogFragment noNetworkDialog;
    public AdController adController;
    public FrameLayout functionContainer;
    public BufferMonitor bufferMonitor;
    public VoiceTipReceiver voiceTipReceiver;
    public ChildTipController childTipController;
    public boolean autoPlay = true;
    public volatile boolean isLoading = false;
    public volatile boolean isNetworkChecking = false;
    public long lastClickTime = 0L;
    public final Timer timer = new Timer();
    public boolean isPaused = false;
    public boolean autoPlay2 = true;
    public boolean channelLocked = false;
    public boolean hintShown = false;
    public PlayInfo pendingPlayInfo = new PlayInfo("", "", "");
    public boolean bottomBarVisible = true;
    public long lastSwitchTime2 = -1L;
    public int retryInterval = 60;
    public boolean canRetry = false;

    /**
     * These static setters return the value they store, so a caller can assign and test in a
     * single expression. The anonymous classes below use them, for example setNetworkChecking.
     */
    public static boolean setAutoPlay(LiveVideoActivity activity, boolean value) {
        activity.autoPlay = value;
        return value;
    }

    public static boolean setCanRetry(LiveVideoActivity activity, boolean canRetry) {
        activity.canRetry = canRetry;
        return canRetry;
    }

    public static void invokeUpdateLoading(LiveVideoActivity activity, boolean z) {
        activity.updateLoading(z);
    }

    public static void invokeUpdateAutoPlay(LiveVideoActivity activity, boolean z) {
        activity.updateAutoPlay(z);
    }

    public static boolean setBottomBarVisible(LiveVideoActivity activity, boolean bottomBarVisible) {
        activity.bottomBarVisible = bottomBarVisible;
        return bottomBarVisible;
    }

    public static boolean setDialogShowing(LiveVideoActivity activity, boolean value) {
        activity.isDialogShowing = value;
        return value;
    }

    public static boolean setChannelLocked(LiveVideoActivity activity, boolean channelLocked) {
        activity.channelLocked = channelLocked;
        return channelLocked;
    }

    public static boolean setNetworkChecking(LiveVideoActivity activity, boolean z) {
        activity.isNetworkChecking = z;
        return z;
    }

    public static boolean invokeCheckChannel(LiveVideoActivity activity, ChannelGroupOuterClass.Channel channel) {
        return activity.checkChannel(channel);
    }

    public static void invokePlayChannel(LiveVideoActivity activity, ChannelGroupOuterClass.Channel channel) {
        activity.playChannel(channel);
    }

    public static void invokeChannelSelected(LiveVideoActivity activity, ChannelGroupOuterClass.Channel channel) {
        activity.onChannelSelected(channel);
    }

    @Override
    public boolean onChannelListRequested() {
        // When the proxy result is supported, its boxed Boolean is returned in place of the code
        // below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1081, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        playBillView.refresh();
        if (!isChannelListShown()) {
            showChannelList(0);
        }
        // enable the controller only once
        if (!hintShown) {
            ControlManager.getInstance(this).setEnabled(true);
            hintShown = true;
        }
        // Always true, whether or not the list was already showing.
        return true;
    }

    @Override
    public void completion() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1204, new Class[0], void.class).isSupported) {
            return;
        }
        albumViewManager.refreshLiveVideo();
    }

    @Override
    public void hideChannelInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1136, new Class[0], void.class).isSupported) {
            return;
        }
        // The controller may be null, so the timer cancel, suspension and time shift only happen
        // when it exists. The child tip is shown either way.
        PlayerController controller = playerController2;
        if (controller != null) {
            controller.cancelTimer();
            playerController2.setSuspended(true);
            openTimeShift();
        }
        // Created lazily and then reused, so repeated calls rebind and reshow the same controller.
        if (childTipController == null) {
            childTipController = new ChildTipController(this, tipContainer);
        }
        childTipController.setTipType(ChildTipController.childType);
        childTipController.bindData(new OnActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAction() {}
        });
        childTipController.showChildTip();
    }

    @Override
    public void reportFunctionShown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1241, new Class[0], void.class).isSupported) {
            return;
        }
        // 0 is View.VISIBLE, so the event is only reported while the container is actually on
        // screen.
        if (functionContainer.getVisibility() != 0) {
            return;
        }
        StatReporter.onEvent("function");
    }

    @Override
    public boolean onExitCheck() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1231, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns true, allowing the exit, only when there is no recommendation. Otherwise the
        // recommendation is shown and false is returned.
        GwRecommend recommend = GwRecommendManager.getInstance().getRecommend();
        if (recommend == null) {
            return true;
        }
        showRecommend(recommend);
        return false;
    }

    @Override
    public void onQrCodeInvalid() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1207, new Class[0], void.class).isSupported) {
            return;
        }
        // The drawable swap is posted to the view's queue so it runs on the UI thread, whatever
        // thread raised the callback.
        qrImageView.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1318, new Class[0], void.class).isSupported) {
                    return;
                }
                if (LiveVideoActivity.getQrCodeImage(LiveVideoActivity.this) != null) {
                    LiveVideoActivity.getQrCodeImage(LiveVideoActivity.this).setImageResource(R.drawable.invaild_qr);
                }
            }
        });
    }

    @Override
    public void onLiveVideoRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1200, new Class[0], void.class).isSupported) {
            return;
        }
        albumViewManager.refreshLiveVideo();
    }

    @Override
    public void hideFunctionView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1242, new Class[0], void.class).isSupported) {
            return;
        }
        functionContainer.removeAllViews();
        // 8 is View.GONE, so the emptied container also takes no layout space.
        functionContainer.setVisibility(8);
    }

    @Override
    public void onSongStopped() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1157, new Class[0], void.class).isSupported) {
            return;
        }
        // The state is marked STOPPED even when there is no song manager to stop.
        pendingPlayInfo.state = PlayInfo.PlayStateType.STOPPED;
        songNameText.setVisibility(8);
        SongManger manger = songManager;
        if (manger != null) {
            manger.stop();
        }
    }

    @Override
    public void dismissPanels() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1203, new Class[0], void.class).isSupported) {
            return;
        }
        dismissOverlay();
        dismissNoNetworkDialog();
        hideChannelLogo();
    }

    @Override
    public void bufferingStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1160, new Class[0], void.class).isSupported) {
            return;
        }
        Logger.log("LiveVideoActivity", "onBufferingStart");
        // Order matters here. The state must read BUFFERING before the network check starts,
        // because the check's error path looks at this state three seconds later to decide whether
        // to tear playback down.
        bufferMonitor.startTimer();
        pendingPlayInfo.state = PlayInfo.PlayStateType.BUFFERING;
        scheduleAutoHide();
        checkNetworkAndRetry();
    }

    public final void addMenuKeyFlag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1060, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            // The flag is looked up by reflection because the field may not exist on every
            // platform version. getInt(null) reads it as a static field.
            getWindow().addFlags(WindowManager.LayoutParams.class.getField("FLAG_NEEDS_MENU_KEY").getInt(null));
        } catch (Throwable e) {
            // the flag is not available on every platform version
        }
    }

    public final void checkBuglyUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1251, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            // When the strategy task status is 1, only the upgrade check runs and no download is
            // started. If reading the status throws, the code falls through to the download path.
            if (Beta.getStrategyTask().getStatus() == 1) {
                checkBuglyUpgrade();
                return;
            }
        } catch (Throwable e) {
            // fall through and start the download
        }
        Beta.registerDownloadListener(new DownloadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCompleted(DownloadTask task) {
                if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 1335,
                        new Class[]{DownloadTask.class}, void.class).isSupported) {
                    return;
                }
                Log.i("BuglyController", "download completed");
                LiveVideoActivity.this.checkBuglyUpgrade();
                // The listener is unregistered after completion or failure, so it reports for a
                // single download only.
                Beta.unregisterDownloadListener();
            }

            @Override
            public void onFailed(DownloadTask task, int i, String s) {
                if (PatchProxy.proxy(new Object[]{task, new Integer(i), s}, this, changeQuickRedirect, false, 1336,
                        new Class[]{DownloadTask.class, int.class, String.class}, void.class).isSupported) {
                    return;
                }
                Log.i("BuglyController", "download failed");
                Beta.unregisterDownloadListener();
            }

            @Override
            public void onReceive(DownloadTask task) {
                if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 1334,
                        new Class[]{DownloadTask.class}, void.class).isSupported) {
                    return;
                }
                // Integer percentage, with the multiplication done in long. For example, 1023 of
                // 2048 bytes gives 102300 / 2048 = 49, truncated rather than rounded.
                Log.i("BuglyController", "downloading: " + task.getSavedLength() * 100L / task.getTotalLength() + "%");
            }
        });
        Beta.startDownload();
    }

    public final void checkNetworkAndRetry() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1158, new Class[0], void.class).isSupported) {
            return;
        }
        // isNetworkChecking keeps checks from overlapping. It is set before the check starts and
        // cleared only inside the delayed runnables, so buffering events during that window start
        // no new check.
        if (NetworkUtils.isNetworkCheckEnabled(getApplicationContext()) && !isNetworkChecking) {
            isNetworkChecking = true;
            NetworkUtils.checkNetwork(new NetworkUtils.NetworkCheckCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1304, new Class[0],
                            void.class).isSupported) {
                        return;
                    }
                    // The success result is acted on 3000 ms later. Until then the flag stays set
                    // and the loading image stays as it was.
                    LiveVideoActivity.getHandler(LiveVideoActivity.this).postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1306, new Class[0],
                                    void.class).isSupported) {
                                return;
                            }
                            Log.e("LiveVideoActivity", "onNetworkSuccess ==========");
                            LiveVideoActivity.setNetworkChecking(LiveVideoActivity.this, false);
                            LiveVideoActivity.getLoadingImage(LiveVideoActivity.this).setVisibility(8);
                        }
                    }, 3000L);
                }

                @Override
                public void onError() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1303, new Class[0],
                            void.class).isSupported) {
                        return;
                    }
                    LiveVideoActivity.getHandler(LiveVideoActivity.this).postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1305, new Class[0],
                                    void.class).isSupported) {
                                return;
                            }
                            Log.e("LiveVideoActivity", "onNetworkError ==========");
                            LiveVideoActivity.setNetworkChecking(LiveVideoActivity.this, false);
                            // If playback reached PLAYING during the delay, the failed check is
                            // ignored and nothing is torn down.
                            if (LiveVideoActivity.getPendingPlayInfo(LiveVideoActivity.this).state
                                    == PlayInfo.PlayStateType.PLAYING) {
                                Logger.log("LiveVideoActivity",
                                        "check network error, but still playing");
                                return;
                            }
                            // The error state is set and the channel reset before the dialog is
                            // shown and playback stopped. The loading image and error view are
                            // then shown on top.
                            LiveVideoActivity.setNetworkError(LiveVideoActivity.this, true);
                            LiveVideoActivity.invokeResetChannel(LiveVideoActivity.this);
                            LiveVideoActivity.this.showNoNetworkDialog();
                            LiveVideoActivity.getChannelPresenter(LiveVideoActivity.this).stopPlay();
                            LiveVideoActivity.getLoadingImage(LiveVideoActivity.this).setVisibility(0);
                            LiveVideoActivity.invokeShowErrorView(LiveVideoActivity.this);
                        }
                    }, 3000L);
                }
            });
        }
    }
}
