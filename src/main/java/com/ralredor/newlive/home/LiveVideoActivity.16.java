package com.ralredor.newlive.home;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ralredor.newlive.push.BasePushActivity;
import com.ralredor.tvcore.config.GlobalSwitchConfig;
import com.ralredor.tvcore.discovery.album.LiveVideoAlbumViewManager;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ralredor.tvcore.ui.widget.PlayBillView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

import app.core.ActivityCallback;
import app.core.ActivityCallback2;
import app.core.ActivityKeyListener;
import app.core.ActivityLifecycleListener;
import app.core.AdFinishListener;
import app.core.AlbumDialog;
import app.core.AlbumLikeDialog;
import app.core.AlbumLikeFragment;
import common.BufferMonitor;
import common.ChannelAdController;
import app.core.ChannelEventListener;
import app.core.CompletionListener;
import common.DialogStateListener;
import app.core.DiscoveryManager;
import common.KeyInputListener;
import app.core.Logger;
import app.core.OfflineProgramManager;
import app.core.OnViewKeyListener;
import common.PanelManager;
import common.PlayInfo;
import common.PlayerManager;
import common.PlayerViewListener;
import app.core.StreamUrlPicker;
import app.core.TimeShiftControlDialogFragment;
import app.core.ToastUtils;
import common.VideoPlayer;
import app.core.ViewActionCallback;
import app.core.VoteCallback;
import app.core.WeakTask;
import common.WeakTaskManager;

public class LiveVideoActivity extends BasePushActivity implements PlayerManager.ChannelListener, PlayerManager.PlayStateListener, ActivityCallback2, StreamUrlPicker.StreamCallback, ViewActionCallback, OnViewKeyListener, ActivityCallback, PlayerManager.ChildModeGuard, PlayerManager.ProgramListener, ActivityKeyListener, PlayerViewListener, KeyInputListener, DialogStateListener, PlayerManager.MenuListener, CompletionListener, AdFinishListener, ChannelEventListener.PlayerStatus, PlayerManager.ChannelSelectListener, VoteCallback, ActivityLifecycleListener {

    /**
     * Stays null unless a Robust patch is loaded. Each method checks PatchProxy first, and when a
     * patch handles the call, the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public FrameLayout playerContainer;

    public FrameLayout playerContainer2;

    public FrameLayout overlayContainer;

    public View loadingView;

    public FrameLayout enterTipLayout;

    public View blankView;

    public RelativeLayout rootLayout;

    public ChannelAdController playerController;

    public ImageView logoView;

    public FrameLayout bufferingLayout;

    public PlayBillView playBillView;

    public TextView tipText2;

    public LiveVideoAlbumViewManager albumViewManager;

    public ImageView backgroundImage;

    public VideoPlayer playerController2;

    public LiveChannelManager channelManager;

    public ImageView iconView;

    public AlbumLikeDialog albumLikeController;

    public AlbumDialog albumFragmentHelper;

    public TimeShiftControlDialogFragment adHelper;

    public FrameLayout infoContainer;

    public FrameLayout menuContainer;

    public BufferMonitor bufferMonitor;

    public FrameLayout albumContainer;

    public Animation animation;

    public boolean autoPlay = true;

    /**
     * volatile so a change made on one thread is seen by reads on another.
     */
    public volatile boolean isLoading = false;

    public long lastClickTime = 0L;

    public boolean isPaused = false;

    /**
     * Starts with empty fields until a play state is recorded.
     */
    public PlayInfo pendingPlayInfo = new PlayInfo("", "", "");

    public long lastSwitchTime2 = -1L;

    public boolean isFocusRequested = false;

    public String pendingChannelName = "";

    public int countdownSeconds = 60;

    public Animation fadeAnimation = null;

    public String[] digitBuffer = null;

    public final void showKeyHint(int keyCode) {
        if (PatchProxy.proxy(new Object[]{keyCode}, this, changeQuickRedirect, false, 1088, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only DPAD_UP and DPAD_DOWN show a hint; any other key code does nothing.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            ToastUtils.showIconToast(getApplicationContext(), getString(R.string.first_channel, "下"), 0, 0.0F);
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            ToastUtils.showIconToast(getApplicationContext(), getString(R.string.first_channel, "上"), 0, 0.0F);
        }
    }

    public final void showChannelAd(ChannelGroupOuterClass.Channel channel) {
        if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 1145, new Class[]{ChannelGroupOuterClass.Channel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (channel == null) {
            return;
        }
        // Offline channels never load an ad image.
        if (!OfflineProgramManager.getInstance().isOfflineChannel(channel, getApplicationContext())) {
            loadChannelAd(channel.getAdImage(), channel.getAdImageWidth(), channel.getAdImageHeight());
        }
    }

    @Override
    public void onStartPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1151, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.d("LiveVideoActivity", "onStartPlay");
        View playView = playerController2.getVideoView();
        // && binds tighter than ||. A model on the blacklist therefore always re-attaches the
        // view. Otherwise only a non-null view that differs from the one already attached is
        // added.
        if (playView != null && blankView != playView || GlobalSwitchConfig.getInstance(this).isModelBlacklisted()) {
            // Clear the root first so it never holds more than one video view.
            rootLayout.removeAllViews();
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootLayout.addView(playView, layoutParams);
            // Remember the attached view so the next start doesn't add it again.
            blankView = playView;
        }
        resetCountdown();
        refreshOverlays();
        // Stays BUFFERING until onChannelReady moves it to PLAYING.
        pendingPlayInfo.state = PlayInfo.PlayStateType.BUFFERING;
        tipText2.setVisibility(View.GONE);
        // Auto-hide is scheduled only for player type 0 with the background image hidden.
        // Otherwise any pending hide is cancelled so it can't fire.
        if (playerController2.getPlayerType() == 0 && backgroundImage.getVisibility() != View.VISIBLE) {
            scheduleAutoHide();
        } else {
            cancelAutoHide();
        }

        checkNetworkAndRetry();
    }

    @Override
    public void onHide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1230, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Drop the info views before hiding so nothing stale shows on the next display.
        infoContainer.removeAllViews();
        infoContainer.setVisibility(View.GONE);
    }

    @Override
    public void onChannelReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1161, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.d("LiveVideoActivity", "onBufferingEnd");
        // Stop the buffering timer before marking the state PLAYING.
        bufferMonitor.stopTimer();
        pendingPlayInfo.state = PlayInfo.PlayStateType.PLAYING;
        showPlayingState();
    }

    public final void handleDigitKey(int keyCode) {
        if (PatchProxy.proxy(new Object[]{keyCode}, this, changeQuickRedirect, false, 1089, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The play bill is hidden before the number overlay appears.
        playBillView.hide();
        // Assumes keyCode lies in KEYCODE_0..KEYCODE_9. For example, KEYCODE_5 gives digit 5.
        int digit = keyCode - KeyEvent.KEYCODE_0;
        showChannelNumber(digit, "数字键");
    }

    /**
     * Static bridge into the private-style instance call. It returns the result unchanged.
     */
    public static boolean isPlayingFlag(LiveVideoActivity liveVideoActivity, String str, String str2) {
        return liveVideoActivity.switchChannel(str, str2);
    }

    /**
     * Static setters like this assign the field and return the same value, so callers can use them
     * inline.
     */
    public static Animation setEnterAnimation(LiveVideoActivity liveVideoActivity, Animation animation) {
        liveVideoActivity.fadeAnimation = animation;
        return animation;
    }

    public void showMenuPanel(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 1215, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Created once on first use and bound to playerController2. Later calls reuse it, so a
        // player swapped in later is not picked up here.
        if (adHelper == null) {
            adHelper = new TimeShiftControlDialogFragment();
            adHelper.setPlayController(playerController2);
        }
        adHelper.onShiftOffset(i);
    }

    @Override
    public void getPlaybackListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1079, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (ChannelUtils.isCommonFlow(PlayerManager.getCurrentChannel())) {
            handleCommonFlowFocus();
        } else {
            // Channels outside common flow give focus to the root layout.
            rootLayout.requestFocusFromTouch();
        }
    }

    public static Animation setExitAnimation(LiveVideoActivity liveVideoActivity, Animation animation) {
        liveVideoActivity.animation = animation;
        return animation;
    }

    /**
     * Sets isFocusRequested, whatever the name suggests, and returns the value passed.
     */
    public static boolean isVoiceBound(LiveVideoActivity liveVideoActivity, boolean z) {
        liveVideoActivity.isFocusRequested = z;
        return z;
    }

    public void showAlbumPanel(ChannelGroupOuterClass.Channel channel) {
        if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 1099, new Class[]{ChannelGroupOuterClass.Channel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing opens without a player and a current channel. It also stays closed for
        // common-flow channels, while a dialog is up, or in song mode.
        if (playerController2 == null || PlayerManager.getCurrentChannel() == null || ChannelUtils.isCommonFlow(PlayerManager.getCurrentChannel()) || isDialogShowing() || isInSongMode()) {
            return;
        }
        // Skip when content is pending or the album panel is already visible.
        if (albumViewManager == null || PlayerManager.getPendingContent() != null || albumContainer.getVisibility() == View.VISIBLE) {
            return;
        }
        // Other panels are hidden before the album list is checked. They stay hidden even when
        // there are no albums.
        PanelManager.getInstance().hideContainer();
        if (DiscoveryManager.getInstance().getAlbums() == null || DiscoveryManager.getInstance().getAlbums().isEmpty()) {
            return;
        }
        // Lazily created on first use and kept for later calls.
        if (albumFragmentHelper == null) {
            albumFragmentHelper = AlbumDialog.newInstance(this);
        }
        WeakTask weakTask;
        // Reuse the registered bottom album task only while it still points at the current dialog
        if ((weakTask = WeakTaskManager.find("album_bottom")) == null || weakTask.target == null || weakTask.target.get() != albumFragmentHelper) {
            weakTask = new AlbumLikeFragment("AlbumBottomFragment", this, AlbumDialog.newInstance(this), "album_bottom", 1);
            WeakTaskManager.register(weakTask);
        }
        WeakTaskManager.activate(weakTask);
    }

    public final boolean hasChannelAd(ChannelGroupOuterClass.Channel channel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 1256, new Class[]{ChannelGroupOuterClass.Channel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the first call with a non-null channel creates and attaches the controller and
        // returns its result. Once it exists, this returns false.
        if (channel != null) {
            if (playerController == null) {
                playerController = new ChannelAdController(this);
                return playerController.attach(bufferingLayout);
            }
        }
        return false;
    }

    @Override
    public void onChannelChanged2(ChannelGroupOuterClass.Channel channel) {
        if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 1135, new Class[]{ChannelGroupOuterClass.Channel.class}, Void.TYPE).isSupported) {
            return;
        }
        updateChannelState();
    }

    /**
     * Stores the array reference itself into digitBuffer; null is accepted.
     */
    public static String[] filterNames(LiveVideoActivity liveVideoActivity, String[] strArr) {
        liveVideoActivity.digitBuffer = strArr;
        return strArr;
    }

    public static boolean checkRange(LiveVideoActivity liveVideoActivity, String[] strArr) {
        return liveVideoActivity.showMenuItems(strArr);
    }

    public static ImageView getLogoView(LiveVideoActivity liveVideoActivity, ImageView imageView) {
        liveVideoActivity.logoView = imageView;
        return imageView;
    }

    /**
     * Sets pendingChannelName, which starts as an empty string.
     */
    public static String getLabel(LiveVideoActivity liveVideoActivity, String str) {
        liveVideoActivity.pendingChannelName = str;
        return str;
    }
}
