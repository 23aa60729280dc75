package com.ralredor.newlive.home;

import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import app.core.ActivityCallback;
import app.core.ActivityCallback2;
import app.core.ActivityKeyListener;
import app.core.ActivityLifecycleListener;
import app.core.AdFinishListener;
import app.core.AdManager;
import core.AlbumPlayManager;
import core.ChannelListView;
import core.ChannelPlayer;
import app.core.CompletionListener;
import core.ContentController;
import app.core.DeviceControlManager;
import app.core.DrainageManager;
import core.EventTracker;
import app.core.FullScreenLoginView;
import core.LockChannelDialog;
import core.LoginDialog;
import core.LoginManager;
import app.core.NetworkUtils;
import app.core.OnViewKeyListener;
import core.PanelCallback;
import core.PlayerController;
import core.PlayerStatusMonitor;
import app.core.Refreshable;
import core.SettingsCallback;
import app.core.StreamUrlPicker;
import core.SupportConfig;
import app.core.SwitchConfig;
import app.core.TimeShiftControlDialogFragment;
import app.core.TipOverlayManager;
import app.core.ToggleCallback;
import core.UpdateCallback;
import core.UpdateChecker;
import app.core.UpgradeListener2;
import core.UpgradeState;
import core.UserPreferences;
import app.core.VoiceTipView;
import app.core.VoteCallback;
import app.core.ViewActionCallback;
import com.ralredor.newlive.home.menu.MainMenuFragment;
import com.ralredor.newlive.push.BasePushActivity;
import com.ralredor.newlive.song.SongManger;
import com.ralredor.newlive.upgrade.UpgradeFragment;
import com.ralredor.tvcore.discovery.album.LiveVideoAlbumViewManager;
import com.ralredor.tvcore.discovery.entity.AlbumEntity;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ralredor.tvcore.upgrade.AppUpdateInfo;
import java.util.concurrent.atomic.AtomicInteger;

public class LiveVideoActivity extends BasePushActivity implements ChannelPlayer.ChannelListener, ChannelPlayer.PlayStateListener, ActivityCallback2, StreamUrlPicker.StreamCallback, ViewActionCallback, OnViewKeyListener, ActivityCallback, ChannelPlayer.ChildModeGuard, ChannelPlayer.LoadListener,
        ActivityKeyListener, SettingsCallback, PanelCallback, Refreshable, ChannelPlayer.BufferListener, CompletionListener, AdFinishListener, PlayerStatusMonitor.PlayerStatus, ChannelPlayer.ChannelSelectListener, VoteCallback, ActivityLifecycleListener {

    /**
     * 60 * 60 * 1000 = 3600000 ms.
     */
    public static long oneHourMillis = 3600000L;

    public RelativeLayout rootLayout;
    public ViewGroup rootContainer;
    public ImageView albumIcon;
    public RelativeLayout bottomMenuLayout;
    public FullScreenLoginView channelMenuView;
    public ChannelListView channelListView;
    public TextView statusText, tipText2;
    public View blankView;

    public ContentController contentController;
    public PlayerController playerController;
    public LiveVideoAlbumViewManager albumViewManager;
    public MainMenuFragment mainMenuFragment;
    public ChannelGroupOuterClass.Channel currentChannel;

    public ChannelNumberHideTask channelNumberTask;
    public PlayChannelReceiver playChannelReceiver;
    public ShowMenuReceiver showMenuReceiver;
    public DefinedChannelResultReceiver definedChannelResultReceiver;
    public LocalReceiver localReceiver;
    public Toast toast;

    public Handler handler;

    /**
     * Declared volatile so that a write from one thread is visible to reads on other threads.
     */
    public volatile boolean isLoading = false;

    public volatile boolean networkReady = false;

    public TimeShiftControlDialogFragment adHelper;

    public FrameLayout infoContainer;
    public ImageView backgroundImage;
    public boolean isPaused = false;
    public ViewGroup songRoot;
    public FrameLayout songContainer;
    public SongManger songManager;
    public VoiceTipView answerDialog;
    public LockChannelDialog lockChannelDialog;
    public AtomicInteger clickCount = new AtomicInteger(0);
    public long lastSwitchTime2 = -1L;
    public String pendingChannelName = "";
    public long lastClickTime2 = 0L;

    public final void checkStartupDialogs() {
        LoginManager loginManager = LoginManager.getInstance();
        // A logged-in user without the login flag skips every startup dialog below.
        if (loginManager.isLoggedIn() && !loginManager.isLoginFlagSet()) return;

        boolean hasShownLoginDialog = loginManager.showLoginDialog(getSupportFragmentManager(), new LoginDialog.Callback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {

            }
        });

        // Only one startup dialog is shown per call: login first, then the ad dialog, and device
        // control only when neither was shown.
        if (hasShownLoginDialog) return;

        AdManager adManager = AdManager.getInstance();
        boolean hasShownAdDialog = adManager.showAdDialog(getSupportFragmentManager(), new DrainageManager.DialogListener() {
            @Override
            public void onDismiss() {
                if (NetworkUtils.isNetworkAvailable(getApplicationContext()) && UserPreferences.getInstance().isNetworkRemind()) {
                    invokeResumeMenu(LiveVideoActivity.this);
                } else {
                    invokeShowLogo(LiveVideoActivity.this);
                    checkAndShowAd();
                }
            }

            @Override
            public void onShow() {
                // Playback stays paused while the ad dialog is visible. Dismissing it either
                // resumes the menu or shows the logo and checks for another ad.
                getChannelPresenter(LiveVideoActivity.this).pausePlayback();
            }
        });

        if (!hasShownAdDialog) {
            DeviceControlManager.getInstance().init(getApplicationContext(), getSupportFragmentManager(), new ToggleCallback() {
                @Override
                public void setEnabled(boolean checked) {
                    // Turning the toggle off closes the activity, and turning it on resumes
                    // playback.
                    if (checked) {
                        invokeShowLogo(LiveVideoActivity.this);
                        getChannelPresenter(LiveVideoActivity.this).resumePlayback();
                    } else {
                        finish();
                    }
                }

                @Override
                public void onReset() {
                    getChannelPresenter(LiveVideoActivity.this).pausePlayback();
                }
            });
        }
    }

    public final void reportLiveChannelStart() {
        if (getApplicationContext() != null) {
            if (SwitchConfig.getInstance(getApplicationContext()).isChannelUpdateEnabled() && isOlderThanDay(LiveChannelManager.getLastUpdateTime())) {
                // The last update time is compared against SystemClock.uptimeMillis(), so
                // eventTime is the uptime in milliseconds since that update.
                long eventTime = SystemClock.uptimeMillis() - LiveChannelManager.getLastUpdateTime();
                EventTracker.trackUpdateData(eventTime, LiveChannelManager.getInstance().hasChannelUpdate());
                if (LiveChannelManager.getInstance().hasChannelUpdate()) {
                    AdManager.getInstance().reloadAds();
                    // Clearing the flag after reloading ads means a later call with no new update
                    // does not reload them again.
                    LiveChannelManager.getInstance().clearChannelUpdate();
                    SupportConfig.requestSupportConfig();
                }
            }
        }
    }

    /**
     * Built once and reused, and the same applies to the voice tip and the channel menu below.
     */
    public final void initSongManager() {
        if (songManager == null)
            songManager = new SongManger(this, getSupportFragmentManager(), songContainer, this);
    }

    public final void initVoiceTip() {
        if (answerDialog == null) {
            answerDialog = new VoiceTipView(getApplicationContext(), bottomMenuLayout);
        }
    }

    public void stopPlayer() {
        if (playerController != null) {
            playerController.requestWebFocus();
        }
    }

    public final void checkAndShowUpgrade() {
        if (getApplicationContext() != null) {
            if (SwitchConfig.getInstance(getApplicationContext()).isCheckAppUpdateEnabled()
                    && isOlderThanDay(UpdateChecker.getLastCheckTime())) {
                long eventTime = SystemClock.uptimeMillis() - UpdateChecker.getLastCheckTime();
                EventTracker.trackCheckAppUpdate(eventTime, LiveChannelManager.getInstance().hasChannelUpdate());
                UpdateChecker.checkForUpdate(this, new UpdateCallback() {

                    @Override
                    public void onUpdateAvailable(AppUpdateInfo updateInfo) {
                        // An available update is ignored while the activity is loading.
                        if (isLoadingState(LiveVideoActivity.this)) {
                            return;
                        }
                        // Upgrade state is disabled before the dialog is shown. A forced upgrade
                        // that the user declines closes the activity.
                        UpgradeState.setUpgradeEnabled(false);
                        UpgradeFragment fragment = UpgradeFragment.newInstance();
                        fragment.setUpdateCallback(new UpgradeListener2() {
                            @Override
                            public void onForceExit(String version) {
                                finish();
                            }

                            @Override
                            public void onUpgradeStarted(String version) {
                            }
                        });
                        fragment.setUpdateInfo(updateInfo);
                        fragment.showDialog(getSupportFragmentManager(), "UpgradeFragment");

                    }

                    @Override
                    public void onError(String message) {
                    }

                });
            }
        }
    }

    public void recordClickTime() {
        // A first click (lastClickTime2 still 0) counts up from 0 to 1. Clicks at 1000 and 2500 ms
        // give a count of 2. A further click at 5000 ms is 2500 ms later, so the count restarts at
        // 1.
        long currentTime = System.currentTimeMillis();

        // Clicks more than two seconds apart start a new count
        if (currentTime - lastClickTime2 > 2000 && lastClickTime2 != 0) {
            clickCount.set(1);  // 重新计数
        } else {
            clickCount.incrementAndGet();
        }

        lastClickTime2 = System.currentTimeMillis();
    }

    public final void initChannelMenu() {
        if (channelMenuView == null) {
            channelMenuView = new FullScreenLoginView(getApplicationContext(), rootContainer, this);
        }
    }

    public void refreshPlayback() {
        // Drops any message still pending from the previous channel, so a stale end-of-album timer
        // cannot fire against the new one.
        handler.removeMessages(0x27);
        TipOverlayManager.getInstance().hideContainer();
        if (isFragmentAdded()) {
            hideFragmentLayer();
        }
        albumViewManager.hideAlbumInfo();
        showMenuPanel2();
        albumViewManager.resetAlbumViews();
        // The previous album is stopped before the current channel is examined, so switching from
        // one album to another still stops the old playback.
        if (ChannelUtils.isAlbum(ChannelPlayer.getLastChannel())) {
            AlbumPlayManager.getInstance().stopAlbumPlayback();
        }
        if (ChannelUtils.isAlbum(ChannelPlayer.getCurrentChannel())) {
            albumIcon.setVisibility(View.VISIBLE);
            AlbumEntity entity = AlbumPlayManager.getCurrentAlbum();
            if (entity != null) {
                if (LoginManager.getInstance().isLoggedIn() && UserPreferences.getInstance().isAlbumKeyboardTip() && !isInSongMode()) {
                    TipOverlayManager.getInstance().showKeyBoardTip();
                }
                // Duration is in seconds and the delay ends ten seconds before the album finishes:
                // 60 s gives 60000 - 10000 = 50000 ms. Albums of ten seconds or less give a delay
                // of zero or less, so no message is scheduled, and collected albums
                // (getIsCollect() == 1) never get one.
                long delay = (entity.getDuration() * 1000) - (10 * 1000);
                if (delay > 0 && entity.getIsCollect() != 1) {
                    handler.sendEmptyMessageDelayed(0x27, delay);
                }
            } else if (ChannelPlayer.getCurrentProgram() != null) {
                if (isAlbumWithChannels()) {
                    albumViewManager.showAlbumList();
                }
                // Removing before sending keeps at most one pending message, so repeated refreshes
                // within two seconds restart the wait instead of stacking.
                handler.removeMessages(0x30);
                handler.sendEmptyMessageDelayed(0x30, 2000);
            }
        } else {
            showPlayChannelPanel();
            albumIcon.setVisibility(View.GONE);
        }
    }

}
