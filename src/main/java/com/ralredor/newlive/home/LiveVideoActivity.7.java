package com.ralredor.newlive.home;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ralredor.newlive.home.menu.MainMenuFragment;
import com.ralredor.newlive.push.BasePushActivity;
import com.ralredor.tvcore.config.GlobalSwitchConfig;
import com.ralredor.tvcore.discovery.album.LiveVideoAlbumViewManager;
import com.ralredor.tvcore.entity.OfflineProgram;
import com.ralredor.tvcore.epg.LiveChannelSource;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ralredor.tvcore.ui.widget.CountdownView;
import com.ixvonex.run.R;
import java.util.List;
import java.util.Timer;
import app.core.AppInitializer;
import app.core.AppointmentManager;
import core.CacheSyncManager;
import core.ChannelChecker;
import core.ChannelController;
import app.core.ChannelPlayTracker;
import core.ChannelSelector;
import core.ChannelStatsTracker;
import core.ChannelStore;
import app.core.CustomChannelManager;
import core.DeviceInfo;
import core.DeviceInfoHelper;
import app.core.DiscoveryManager;
import core.FavoriteManager;
import core.GuideAnimationView;
import core.LoginManager;
import core.LivePrefs;
import core.ModuleManager;
import app.core.OfflineProgramManager;
import app.core.PlayConfigManager;
import core.PlayInfo;
import core.PlaybackHost;
import core.PlaybackReporter;
import core.PlayerStatus;
import core.RegionManager;
import app.core.StreamUrlPicker;
import app.core.SwitchConfig;
import app.core.TimeShiftControlDialogFragment;
import app.core.ToastUtils;
import app.core.UserInfo2;
import app.core.VoteCallback;
import app.core.WeakTask;
import app.core.AcquireListener;
import app.core.ActivityCallback;
import app.core.ActivityCallback2;
import app.core.ActivityKeyListener;
import app.core.ActivityLifecycleListener;
import app.core.AdFinishListener;
import core.AlbumChangeListener;
import core.LifecycleCallback;
import app.core.OnViewKeyListener;
import app.core.ViewActionCallback;

/**
 * 视频播放界面
 */

public class LiveVideoActivity extends BasePushActivity implements ChannelController.ChannelListener, ChannelController.ChannelReadyCallback, ActivityCallback2, StreamUrlPicker.NetStateListener, ViewActionCallback, OnViewKeyListener, ActivityCallback, ChannelController.ChildModeGuard, ChannelController.PlayFlowListener, ActivityKeyListener, PlaybackHost, LifecycleCallback, AlbumChangeListener, ChannelController.CompletionListener, AdFinishListener, PlayerStatus, ChannelSelector.ChannelSelectListener, ChannelController.Refreshable, VoteCallback, ActivityLifecycleListener {
    public RelativeLayout rootLayout;
    public CountdownView countdownView;
    public ImageView logoView;
    public MainMenuFragment mainMenuFragment;
    public FrameLayout playerContainer2;
    public PlaybackReporter playerController2;
    public LiveVideoAlbumViewManager albumViewManager;
    public TimeShiftControlDialogFragment adHelper;
    public FrameLayout albumContainer;
    public FrameLayout menuContainer;
    public Handler handler;
    /**
     * Volatile so a write on one thread is visible to reads on others.
     */
    public volatile boolean isLoading = false;
    public volatile boolean isNavigating = false;
    public StreamUrlPicker networkStateHelper;
    public ShowMenuReceiver showMenuReceiver;
    public boolean isPaused = false;
    public PlayInfo pendingPlayInfo = new PlayInfo("", "", "");
    public GuideAnimationView guideView;
    public LiveChannelManager channelManager;
    public final Timer timer = new Timer();

    public TextView tipText1;
    public TextView nextChannelTips;
    public TextView tipText2;

    public boolean isFirstStart = true;
    public boolean isFocusRequested = false;
    public LivePrefs prefs;
    public View blankView;
    public String currentUrl = "";
    public String pendingChannelName = "";
    public boolean isAdShowing = false;
    public boolean hasPendingSwitch = false;
    public long lastPlayTime = -1L;
    public long lastUpdateTime = 0L;
    public int retryCount = 0;

    /**
     * True only when a "time_shift" task is registered and already done; a missing task counts as
     * false.
     */
    public final boolean hasPendingPlay() {
        WeakTask task = ModuleManager.find("time_shift");
        return task != null && task.isDone();
    }

    public final boolean isTimeShiftNowShowing() {
        // Visible alone is not enough: the text must equal the localized time_shift_now string, so
        // any other tip shown in this view gives false.
        return tipText2 != null && tipText2.getVisibility() == View.VISIBLE
                && tipText2.getText().toString().equals(getApplicationContext().getText(R.string.time_shift_now));
    }

    public final boolean isLiveRunning() {
        // The && short-circuits, so adHelper is consulted only after the time-shift task is found
        // done.
        return hasPendingPlay() && adHelper.isPauseLayoutShown();
    }

    public final boolean isInSongMode() {
        return mainMenuFragment != null && mainMenuFragment.isMenuShowing();
    }

    public final boolean showNextChannelCountdown() {
        if (guideView != null && guideView.isShowing()) {
            // Drops any queued message 6 before the tip is shown again.
            handler.removeMessages(6);
            // The same 150 is the value formatted into the tip text and, times 1000, the delay in
            // milliseconds: 150 * 1000 = 150000 ms.
            nextChannelTips.setText(getString(R.string.next_channel_tips, 150L));
            showTipDelayed("投屏下一个", 150L * 1000);
            return true;
        }
        return false;
    }

    public final void showFavouriteToast() {
        // The toast appears only while the favourites group is current and the current channel is
        // not itself a favourite.
        if (ChannelController.isCurrentGroupFavorite() && !playerController2.isFavouriteChannel(ChannelController.getCurrentChannel())) {
            if (playerController2.isLastFavourite(ChannelController.getCurrentChannel())) {
                ToastUtils.showToast(getApplicationContext(), R.string.is_favourite_last_channel);
            } else {
                ToastUtils.showToast(getApplicationContext(), R.string.is_favourite_only_one_channel);
            }
        }
    }

    public final boolean isAlbumWithChannels() {
        return ChannelUtils.isAlbum(ChannelController.getCurrentChannel())
                && ChannelController.getCurrentAlbum() != null
                && DiscoveryManager.getInstance().getNewAlbums() != null
                && DiscoveryManager.getInstance().getNewAlbums().size() != 0;
    }

    public final void jumpToOfflineChannel() {
        OfflineProgram program = OfflineProgramManager.getInstance().getCurrentProgram(ChannelController.getCurrentChannel(), this);
        // With no offline program, or one without a jump code, this falls back to the generic
        // switch; otherwise it jumps straight to the program's channel code.
        if (program == null
                || TextUtils.isEmpty(program.getJumpChannelCode())
        ) {
            switchChannel(1, -1, "下线下一个");
        } else {
            switchChannel(program.getJumpChannelCode(), "下线指定频道");
        }
    }

    public final void refreshCustomChannels() {
        ChannelGroupOuterClass.Channel channel = ChannelController.getCurrentChannel();
        // Only custom channels are refreshed; any other channel returns at once.
        if (!ChannelUtils.isCustomChannel(channel)) {
            return;
        }

        ChannelGroupOuterClass.ChannelGroup group = channelManager.getGroup("tvlive_userdefined_identifier");
        List<ChannelGroupOuterClass.Channel> channels = channelManager.getChannels(group);

        // Matches by name against the reloaded custom group. Nameless entries are skipped and the
        // first match wins. On a match the fresh instance replaces the current channel and the
        // method returns without reloading any list.
        if (group != null && channels != null && channels.size() != 0) {
            for (ChannelGroupOuterClass.Channel c : channels) {
                if (TextUtils.isEmpty(c.getName())) continue;
                if (c.getName().equals(channel.getName())) {
                    ChannelController.setCurrentChannel(c);
                    return;
                }
            }
        }

        // Reached only when no match was found. With the favourites group current and a non-empty
        // list, play restarts at its first entry; otherwise group and list are rebound from the
        // manager's current channel. In both branches the play tracker is started before the list
        // is loaded.
        if (ChannelController.isCurrentGroupFavorite()
                && playerController2.getChannelList() != null && playerController2.getChannelList().size() > 0) {
            ChannelPlayTracker.startChannelPlay("自建刷新");
            playerController2.loadChannelList(playerController2.getChannelList().get(0));
        } else {
            ChannelGroupOuterClass.Channel currentChannel = channelManager.getCurrentChannel();
            ChannelGroupOuterClass.ChannelGroup currentGroup = channelManager.getGroupOf(currentChannel);

            playerController2.setChannelGroup(currentGroup);
            playerController2.setChannelList(channelManager.getChannels(currentGroup));
            ChannelPlayTracker.startChannelPlay("自建刷新");
            playerController2.loadChannelList(currentChannel);
        }
    }

    public final void initManagers() {
        initPrefs();
        // Device info is fetched here only for a user who is not logged in.
        if (!LoginManager.getInstance().isLoggedIn()) {
            DeviceInfoHelper.getInstance(this).fetchDeviceInfo();
        }
        // Login and logout both trigger the same cache upload. A failed login is recorded as
        // pending with its status, then favourites and the deletion cache are cleared and the
        // channel list is refreshed.
        LoginManager.getInstance().addAcquireListener(new AcquireListener() {
            @Override
            public void onLogin(UserInfo2 userInfo) {
                CacheSyncManager.getInstance(getApplicationContext()).uploadIfNeeded();
            }

            @Override
            public void onLogout() {
                CacheSyncManager.getInstance(getApplicationContext()).uploadIfNeeded();
            }

            @Override
            public void onLoginFailed(int failStatus) {
                LoginManager.getInstance().setLoginPending(true, failStatus);
                FavoriteManager.getInstance().clear();
                CacheSyncManager.getInstance(getApplicationContext()).clearDelCache();
                LiveChannelManager.getInstance().refresh();
            }
        });
        OfflineProgramManager.getInstance().fetchFromServer(this);
        FavoriteManager.getInstance().init(this);
        ChannelStatsTracker.getInstance().init(this);
        CustomChannelManager.getInstance(this).init();
        LiveChannelSource channelSource = new LiveChannelSource(this);
        LiveChannelManager.getInstance().attachSource(this, channelSource);
        ChannelStore.getInstance().load(this);
        DiscoveryManager.getInstance().initialize(this);
        PlayConfigManager.getInstance().init(this);
        AppointmentManager.getInstance(this).loadProgramsAsync();
        ChannelChecker channelChecker = new ChannelChecker(this);
        channelChecker.check();
        SwitchConfig.getInstance(this).requestConfig();
    }

    public void initAppServices() {
        LivePrefs.setServerTimeOffset(LivePrefs.getInstance().getServerTime());
        DeviceInfo.getInstance(this).detectDeviceType(this);
        GlobalSwitchConfig.getInstance(this).requestGlobalSwitch();
        RegionManager.getInstance().fetchRegionsAsync();
        RegionManager.getInstance().reloadChannels();

        // Custom channels are cleared only when the initializer reports it has finished.
        AppInitializer.getInstance(this).init(new AppInitializer.InitCallback() {
            @Override
            public void onInitFinished() {
                CustomChannelManager.getInstance(getApplicationContext()).clearCustomChannels();
            }
        });
        // The idle-timer reset runs on a new background thread instead of the calling thread.
        new Thread() {
            @Override
            public void run() {
                LiveVideoActivity.invokeResetIdleTimer(LiveVideoActivity.this);
            }
        }.start();
    }

}
