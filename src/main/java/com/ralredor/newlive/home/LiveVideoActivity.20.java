package com.ralredor.newlive.home;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.ralredor.newlive.home.menu.MainMenuFragment;
import com.ralredor.newlive.push.BasePushActivity;
import com.ralredor.newlive.song.SongManger;
import com.ralredor.tvcore.discovery.album.LiveVideoAlbumViewManager;
import com.ralredor.tvcore.entity.OfflineProgram;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ralredor.tvcore.ui.widget.PlayBillView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import java.util.List;
import app.core.ReportCache;
import app.core.OnViewKeyListener;
import app.core.AlbumDialog;
import app.core.StreamUrlPicker;
import app.core.SongRecommendDialogFragment;
import app.core.ActivityCallback;
import app.core.TimeShiftControlDialogFragment;
import app.core.PlaySessionTracker;
import app.core.Refreshable;
import app.core.AppInitializer;
import app.core.ChannelEventListener;
import app.core.AdViewManager;
import app.core.PendingPlayInfo;
import app.core.FullScreenLoginView;
import app.core.ChannelPlayTracker;
import app.core.ActivityCallback2;
import app.core.Logger;
import app.core.DeviceControlManager;
import app.core.VoteCallback;
import app.core.VoteManager;
import app.core.TimeManager;
import app.core.AdFinishListener;
import app.core.AlbumLikeDialog;
import app.core.CompletionListener;
import app.core.WatchTipHelper;
import app.core.TipOverlayManager;
import app.core.ViewActionCallback;
import app.core.AdManager;
import app.core.PlayConfigManager;
import app.core.ActivityKeyListener;
import app.core.LiveContract;
import app.core.ChannelListView;
import app.core.SonicCallback;
import app.core.BufferReportable;
import app.core.ActivityLifecycleListener;
import app.core.PlayerController;
import app.core.Ooo0u2c6Ooo0uce1u2c6;

public class LiveVideoActivity extends BasePushActivity implements LiveContract.ChannelListener,
        LiveContract.MessageFixed, ActivityCallback2, StreamUrlPicker.StreamCallback,
        ViewActionCallback, OnViewKeyListener, ActivityCallback, LiveContract.Wallable,
        LiveContract.OscarCallback, ActivityKeyListener, SonicCallback, BufferReportable,
        Refreshable, LiveContract.CommandExecutor, CompletionListener, AdFinishListener,
        ChannelEventListener.PlayerStatus, LiveContract.ChannelSelectListener, VoteCallback,
        ActivityLifecycleListener {
    /**
     * 10,800,000 ms is 3 hours (10,800,000 / 1000 / 3600).
     */
    public static long longIntervalMs = 10800000L;
    // Robust hot-patch hook; every method below first asks it whether a patch replaces the body
    public static ChangeQuickRedirect changeQuickRedirect;
    public FrameLayout menuContainer2;
    public FrameLayout playerContainer2;
    public FrameLayout channelAdContainer;
    public SongManger songManager;
    public FrameLayout songContainer;
    public PlayBillView playBillView;
    public MainMenuFragment mainMenuFragment;
    public RelativeLayout adLayout;
    public ImageView backgroundImage;
    public ChannelListView channelListView;
    public FullScreenLoginView fullScreenLoginView;
    public ViewGroup playerParent;
    public LiveVideoAlbumViewManager albumViewManager;
    public ImageView signalImage;
    public boolean isDialogShowing;
    public PlayerController playerController2;
    public LiveChannelManager channelManager;
    public PlayChannelReceiver playChannelReceiver;
    public ShowMenuReceiver showMenuReceiver;
    public ConnectionChangeReceiver connectionChangeReceiver;
    public DefinedChannelShowModeSelectReceiver definedChannelShowModeSelectReceiver;
    public HomeKeyEventReceiver homeKeyEventReceiver;
    public LocalReceiver localReceiver;
    public Handler handler;
    public ImageView bannerImage;
    public CommandReceiver commandReceiver;
    public boolean mainMenuHidden;
    public AlbumLikeDialog albumLikeController;
    public AlbumDialog albumFragmentHelper;
    public SongRecommendDialogFragment adController;
    public TimeShiftControlDialogFragment adHelper;
    public WatchTipHelper watchTipHelper;
    public PlaySessionTracker playSessionTracker;
    public boolean autoPlay2 = true;
    public boolean channelLocked = false;
    public PendingPlayInfo pendingPlayInfo = new PendingPlayInfo("", "", "");
    public boolean bottomBarVisible = true;
    public long lastSwitchTime2 = -1L;
    public String currentUrl = "";
    public String pendingChannelName = "";
    public boolean channelRefreshed = false;
    public int listCountdownSeconds = 60;
    public boolean channelCountdownActive = false;
    public int channelCountdownSeconds = 60;
    public long channelChangeTime = 0L;

    @Override
    public void onLiveLoaded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1205, new Class[0], void.class).isSupported) {
            return;
        }
        // The refresh steps below run on the UI thread. The lambda has its own patch index (1270),
        // separate from the method's index (1205), so each can be patched alone.
        runOnUiThread(() -> {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1270, new Class[0], void.class).isSupported) {
                return;
            }
            updateChannelTip();
            albumViewManager.refresh();
            refreshMenuState();
            TipOverlayManager.getInstance().dismiss();
        });
    }

    /**
     * Returns false and plays nothing when the code matches no channel. Otherwise it returns true
     * once play has been requested.
     */
    public final boolean playChannelByCode(String channelCode, String source) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channelCode, source}, this, changeQuickRedirect, false, 1221,
                new Class[]{String.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        ChannelGroupOuterClass.Channel channel = channelManager.findChannel(channelCode);
        if (channel == null) {
            return false;
        }
        playerController2.prepare(channel);
        // The source is set after prepare and before play, so the tracker holds it when this play
        // starts.
        ChannelPlayTracker.setSource(source);
        playerController2.play(channel);
        return true;
    }

    @Override
    public void onCommonChannel(ChannelGroupOuterClass.Channel channel) {
        if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 1243,
                new Class[]{ChannelGroupOuterClass.Channel.class}, void.class).isSupported) {
            return;
        }
        refreshSignalImage();
        AdViewManager.getInstance((Context) this).hideAd(adLayout);
        // A channel without a channel ad is reported as an invalid stream with an empty message.
        // Only a channel with one hides the play bill.
        if (!hasChannelAd(channel)) {
            showStreamInvalid("");
        } else {
            playBillView.hide();
        }
    }

    public final boolean showMainMenuWith(String[] menuPath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{menuPath}, this, changeQuickRedirect, false, 1118,
                new Class[]{String[].class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null or empty path returns false before any fragment is created or shown.
        if (menuPath == null) {
            return false;
        }
        if (menuPath.length <= 0) {
            return false;
        }
        // The fragment is created lazily and then reused, so a later call only replaces its menu
        // path.
        if (mainMenuFragment == null) {
            mainMenuFragment = new MainMenuFragment();
        }
        mainMenuFragment.setMenuPath(menuPath);
        return showMainMenuFragment();
    }

    public final void restoreMainMenu(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 1122, new Class[]{Bundle.class},
                void.class).isSupported) {
            return;
        }
        // On a reload, the system-restored menu fragment is removed rather than reused. Without
        // the RELOAD flag the menu is built fresh by initMainMenu.
        if (bundle != null && bundle.getBoolean("RELOAD", false)) {
            prepareReload();
            try {
                // drop the menu fragment restored by the system so it is built again
                if ((mainMenuFragment = (MainMenuFragment) getSupportFragmentManager()
                        .oOooOęoOooOၑę("MainMenuFragment")) != null) {
                    Ooo0u2c6Ooo0uce1u2c6 transaction = getSupportFragmentManager().oOooOęoOooOၑę();
                    transaction.oOOooşoOOooವş(mainMenuFragment);
                    transaction.oOoooĚoOoooюĚ();
                    // Cleared so the next show builds a new fragment instead of touching the
                    // removed one.
                    mainMenuFragment = null;
                }
            } catch (Exception e) {}
        } else {
            initMainMenu();
        }
    }

    @Override
    public void onOfflineProgram(OfflineProgram program) {
        if (PatchProxy.proxy(new Object[]{program}, this, changeQuickRedirect, false, 1130,
                new Class[]{OfflineProgram.class}, void.class).isSupported) {
            return;
        }
        // A null program only dismisses the login view. Nothing else is hidden or scheduled.
        if (program == null) {
            FullScreenLoginView loginView = fullScreenLoginView;
            if (loginView != null) {
                loginView.dismiss();
            }
        } else {
            AdViewManager.getInstance((Context) this).hideAd(adLayout);
            // Style 2 replaces the full-screen login view with the recommendation list. It returns
            // early, so no channel jump is scheduled for it.
            if (program.getFullScreenStyle() == 2) {
                FullScreenLoginView loginView = fullScreenLoginView;
                if (loginView != null) {
                    loginView.dismiss();
                }
                hideOverlays();
                ChannelListView listView = channelListView;
                if (listView != null) {
                    listView.dismiss();
                }
                onRecommendChannels(program.getRecommend());
                return;
            }
            dismissDialogs();
            hideProgramInfo();
            refreshSignalImage();
            handler.removeMessages(2);
            if (hasPendingPlay()) {
                adHelper.dismiss();
            }
            hideAlbumDialog();
            hideBanner();
            // Simple mode always shows type 3 and ignores the program's own type.
            if (AppInitializer.getInstance(getApplicationContext()).isSimpleMode()) {
                fullScreenLoginView.show(program.getShowType(), 3, LiveContract.getCurrentMode(),
                        getLastSwitchTime());
            } else {
                fullScreenLoginView.show(program.getShowType(), program.getType(),
                        LiveContract.getCurrentMode(), getLastSwitchTime());
            }
            // The ad tip stays only while an ad is playing.
            if (!AdManager.getInstance().isAdPlaying()) {
                fullScreenLoginView.hideAdTip();
            }
            // The play bill is hidden only if the login view actually came up.
            if (fullScreenLoginView.isShowing()) {
                playBillView.hide();
            }
            // The jump delay comes from the program and is widened from int to long for
            // scheduling.
            scheduleJumpChannel((long) program.getJumpChannelDelayTime());
        }
    }

    @Override
    public void onChannelListIndexed(List<ChannelGroupOuterClass.Channel> list, int i) {
        if (PatchProxy.proxy(new Object[]{list, new Integer(i)}, this, changeQuickRedirect, false, 1131,
                new Class[]{List.class, int.class}, void.class).isSupported) {
            return;
        }
        FullScreenLoginView loginView = fullScreenLoginView;
        if (loginView != null) {
            loginView.dismiss();
        }
        hideOverlays();
        ChannelListView listView = channelListView;
        if (listView != null) {
            listView.dismiss();
        }
        // The list countdown takes the given seconds. Its pending messages 23, 24 and 6 are
        // dropped before the flag is set, so no earlier timer runs against the new value.
        listCountdownSeconds = i;
        handler.removeMessages(23);
        handler.removeMessages(24);
        handler.removeMessages(6);
        channelRefreshed = true;
    }

    @Override
    public void onRecommendChannels(List<ChannelGroupOuterClass.Channel> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 1132, new Class[]{List.class},
                void.class).isSupported) {
            return;
        }
        hideAlbumDialog();
        showRecommendList(list);
        hideBottomBar();
        refreshSignalImage();
        hideOverlays();
    }

    @Override
    public void onChannelCountdown(ChannelGroupOuterClass.Channel channel, int seconds) {
        if (PatchProxy.proxy(new Object[]{channel, new Integer(seconds)}, this, changeQuickRedirect, false,
                1134, new Class[]{ChannelGroupOuterClass.Channel.class, int.class}, void.class).isSupported) {
            return;
        }
        closeProgramGuide();
        hideOverlays();
        // Same pattern as the list countdown, but using messages 20, 21 and 6.
        this.channelCountdownSeconds = seconds;
        handler.removeMessages(20);
        handler.removeMessages(21);
        handler.removeMessages(6);
        channelCountdownActive = true;
    }

    @Override
    public void onChangeChannel(ChannelGroupOuterClass.Channel channel, boolean resetState) {
        if (PatchProxy.proxy(new Object[]{channel, new Byte(resetState ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                1143, new Class[]{ChannelGroupOuterClass.Channel.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // Per-channel state is cleared on every switch, before the new channel type decides which
        // pages to show.
        currentUrl = "";
        pendingChannelName = "";
        bottomBarVisible = true;
        cancelPendingTasks();
        VoteManager.getInstance().reset();
        resetMenuTip();
        TipOverlayManager.getInstance().dismiss();
        albumViewManager.reset();
        // 8 is View.GONE.
        backgroundImage.setVisibility(8);
        handler.removeMessages(39);
        handler.removeMessages(38);
        handler.removeMessages(85);
        refreshMenuState();
        updateChannelTip();
        ReportCache.remove("del_channel");
        if (!ChannelUtils.isCommonFlow(channel)) {
            hideCommonFlow();
        }
        if (!ChannelUtils.isH5Channel(channel)) {
            hideH5Page();
        } else {
            showH5Page();
        }
        // Song channels get their container built before entering. On other channels the manager
        // exits only if one was ever created.
        if (ChannelUtils.isSongSation(channel)) {
            initSongContainer();
            songManager.enterSongChannel(channel.getId());
        } else {
            SongManger manger = songManager;
            if (manger != null) {
                manger.exitSongChannel();
            }
        }
        // A pending ad is cancelled only when the player is not already playing.
        if (!playerController2.isPlaying()) {
            AdManager.getInstance().cancelAd();
        }
        // Only a full reset clears the countdown and refresh flags together with their messages
        // (20, 21, 23, 24, 25). Without it, a countdown started on the old channel stays active.
        if (resetState) {
            resetChannelLock();
            resetShowMode();
            channelCountdownActive = false;
            channelRefreshed = false;
            handler.removeMessages(25);
            handler.removeMessages(20);
            handler.removeMessages(21);
            handler.removeMessages(23);
            handler.removeMessages(24);
            AdViewManager.getInstance((Context) this).hideAd(adLayout);
            if (hasPendingPlay()) {
                checkAdController();
            }
            // Server time, not device time, marks when this channel was entered.
            channelChangeTime = TimeManager.getInstance().getServerTime();
            watchTipHelper.reset();
        }
        Logger.d("LiveVideoActivity", "onChangeChannel");
        playSessionTracker.onChannelChange();
        handler.removeMessages(5);
        // The guide is closed for any channel that is neither custom nor recommend or common flow.
        // A viewing hall closes it even when it falls in one of those groups.
        if (!LiveChannelManager.getInstance().isCustomChannel(channel) && !ChannelUtils.isRecommendFlow(channel)
                && !ChannelUtils.isCommonFlow(channel)) {
            closeProgramGuide();
        } else if (ChannelUtils.isViewingHall(channel)) {
            closeProgramGuide();
        }
        // The channel number, tips and guide appear only on a full reset, and only while the
        // device view is not enabled.
        if (resetState && !DeviceControlManager.getInstance().isViewEnable()) {
            sendDelayedMessage(2, PlayConfigManager.getInstance().getShowHotDelay());
            showChannelNumber();
            showProgramTip();
            showAlbumLikeTip();
            showChannelGuide(channel);
        }
        Logger.d("LiveVideoActivity", "chang hideMainMenu");
        // The main menu is hidden on every channel change, after all other state is updated.
        hideMainMenu();
    }
}
