package com.ralredor.newlive.home;

import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.core.AdWebView;
import app.core.AlbumDialog;
import app.core.AlbumLikeDialog;
import app.core.BaseOfflineRecommendView;
import app.core.ChannelChangeListener;
import app.core.ChannelPlayListener2;
import app.core.ChannelPlayer;
import app.core.ChannelSelectListener;
import app.core.ChannelStateListener;
import app.core.ChildLockView;
import app.core.ChildTipController;
import app.core.DiscoveryManager;
import app.core.EventTracker;
import app.core.FlowAdController;
import app.core.FullScreenLoginView;
import app.core.KeyEventCallback;
import app.core.LiveStateListener;
import app.core.LockQrDialog;
import app.core.LoginQrDialog;
import app.core.Logger2;
import app.core.MenuListener;
import app.core.ModuleRegistry;
import app.core.NetworkStateListener;
import app.core.NoNetworkDialogFragment;
import app.core.OfflineRecommendView;
import app.core.PendingPlayInfo;
import app.core.PicGuideDialog;
import app.core.PlayerEventListener;
import app.core.PlayerStateListener;
import app.core.ProgramListener;
import app.core.SongRecommendDialogFragment2;
import app.core.SongRecommendManager;
import app.core.SongSource;
import app.core.SpeedMonitor;
import app.core.StreamUrlPicker;
import app.core.ToastUtil;
import app.core.UserStatusListener;
import app.core.VolumeListener;
import app.core.WeakTask;
import com.ralredor.newlive.home.menu.MainMenuFragment;
import com.ralredor.newlive.push.BasePushActivity;
import com.ralredor.newlive.song.SongManger;
import com.ralredor.tvcore.discovery.album.LiveVideoAlbumViewManager;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.ugc.UsbReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

/**
 * Screen that hosts live playback and implements every player, network, menu and channel callback
 * it is handed. Each non-trivial method first asks Robust's PatchProxy whether a loaded patch
 * covers it; if so the patch has already run and the body below is skipped.
 */
public class LiveVideoActivity extends BasePushActivity implements
        ChannelPlayer.ChannelChangeCallback,
        ChannelPlayer.ChannelReadyListener,
        PlayerStateListener,
        StreamUrlPicker.DataCallback,
        ChannelPlayListener2,
        NetworkStateListener,
        LiveStateListener,
        ChannelPlayer.ChannelErrorCallback,
        ChannelPlayer.FlowFinishListener,
        ChannelStateListener,
        KeyEventCallback,
        UserStatusListener,
        MenuListener,
        ChannelPlayer.AlbumCallback,
        ChannelChangeListener,
        ProgramListener,
        ChannelSelectListener.DataCallback,
        ChannelPlayer.ChannelRefreshCallback, PlayerEventListener, VolumeListener {
    /**
     * Set by the Robust patch loader. While no patch covers a method, that method runs its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public FlowAdController channelHelper;

    public EventTracker playerController2;

    public SongManger songManager;
    /**
     * Starts as an empty, non-null value, so getPendingPlay() returns an object even before any
     * play is queued.
     */
    public PendingPlayInfo pendingPlayInfo = new PendingPlayInfo("", "", "");

    public FrameLayout overlayContainer;
    public FrameLayout menuContainer2;
    public LiveVideoAlbumViewManager albumViewManager;
    public MainMenuFragment mainMenuFragment;
    public LiveChannelManager liveChannelManager;

    public boolean bottomBarVisible = true;
    public long lastSwitchTime2 = -1L;
    public boolean canRetry = false;
    public int pendingChannelIndex = 60;

    public ChildLockView liveRequest;

    // ==================== Broadcast receivers ====================
    public CommandReceiver commandReceiver;
    public LocalReceiver localReceiver;
    public HomeKeyEventReceiver homeKeyEventReceiver;
    public UpdateDataReceiver updateDataReceiver;
    public ConnectionChangeReceiver connectionChangeReceiver;
    public EventStateReceiver eventStateReceiver;
    public ShowMenuReceiver showMenuReceiver;
    public PlayChannelReceiver playChannelReceiver;
    public RefreshFrequentChannelReceiver refreshFrequentChannelReceiver;
    public DefinedChannelResultReceiver definedChannelResultReceiver;
    public DefinedChannelShowModeSelectReceiver definedChannelShowModeSelectReceiver;
    public FullScreenLoginView loginView;
    public LoginQrDialog channelListView;
    public PicGuideDialog picGuide;
    public LockQrDialog lockDialog;
    public boolean isDialogShowing;
    public ChildTipController bufferingMonitor;
    public TextView hintText;
    public boolean setModeActive;
    public RelativeLayout bannerLayout;
    public ImageView backgroundImage;
    public boolean autoPlay = true;
    public UsbReceiver usbReceiver;

    public OfflineRecommendView bottomPanel;
    public NoNetworkDialogFragment channelGroupHolder;
    public SongRecommendDialogFragment2 songDialog;
    public AlbumLikeDialog albumLikeController;
    public AlbumDialog albumFragmentHelper;
    public int groupIndex;
    public Handler handler;
    public LinearLayout bottomBar;
    public SpeedMonitor speedMonitor;

    public FrameLayout coverImage;
    public TextView channelTitleText;
    public ImageView logoImage;
    public FrameLayout errorLayout;
    public ImageView channelLogoHolder;
    public ImageView channelIconImage;
    public TextView tipText;

    public AdWebView playerController;

    public void refreshSongState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1154, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Song mode needs both a manager and a song-station channel. Every other case falls
        // through to the teardown branch.
        if (this.songManager != null && ChannelUtils.isSongSation(ChannelPlayer.getCurrentChannel())) {
            showSongPanel();
            this.songManager.bind(getCurrentSongInfo());
            this.songManager.bind(SongSource.current());
            // With autoPlay, recommendations load at once. Otherwise message 38 is re-armed for
            // 10000 ms, and the earlier one is removed first so repeated calls leave only one
            // pending.
            if (this.autoPlay) {
                SongRecommendManager.getInstance().load(this);
            } else {
                this.handler.removeMessages(38);
                this.handler.sendEmptyMessageDelayed(38, 10000L);
            }
        } else {
            // Teardown order: drop the registered song modules, close the panels, then release the
            // manager if there is one.
            unregisterSongRecommend();
            unregisterSongHot();
            closeSongPanels();
            SongManger manger = this.songManager;
            if (manger != null) {
                manger.release();
            }
        }
    }

    public final void scheduleRetryCheck() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1164, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        removeRetryMessage();
        // Posts message 9 to run 2000 ms after this call.
        this.handler.sendEmptyMessageDelayed(9, 2000L);
    }

    public final void showFavouriteHint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1213, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A hint only shows when the favourites group is active and the current channel is not in
        // it. This requires playerController2 to be set.
        if (ChannelPlayer.isCurrentGroupFavorite() && !this.playerController2.isFavourite(ChannelPlayer.getCurrentChannel())) {
            if (this.playerController2.isFirstChannel(ChannelPlayer.getCurrentChannel())) {
                ToastUtil.showToast(getApplicationContext(), R.string.is_favourite_first_channel);
            } else {
                ToastUtil.showToast(getApplicationContext(), R.string.is_favourite_only_one_channel);
            }
        }
    }

    public final void resumeChannelAd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1259, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.channelHelper != null) {
            this.channelHelper.resume();
        }
    }

    public MainMenuFragment getMenuFragment() {
        return this.mainMenuFragment;
    }

    public PendingPlayInfo getPendingPlay() {
        return this.pendingPlayInfo;
    }

    public final void showPlayChannelPanel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1114, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.albumViewManager != null) {
            this.albumViewManager.showBottomView();
        }
        ModuleRegistry.find("album_bottom");
    }

    public EventTracker getEventTracker() {
        return this.playerController2;
    }

    public void trackAlbumLike() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1111, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ModuleRegistry.unregister("albumlike");
    }

    public final void showMenuPanel2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1156, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DiscoveryManager.getInstance().resetBanner();
    }

    public final void releaseQrDialogs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1141, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.picGuide != null) {
            this.picGuide.release();
        }
        if (this.lockDialog != null) {
            this.lockDialog.dismiss();
        }
    }

    // Fades out the background image and hides it once the animation ends.
    public final void registerResultReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1093, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only a VISIBLE (0) image is faded. A hidden one returns at once with no animation.
        if (this.backgroundImage.getVisibility() != 0) {
            return;
        }
        // Fades fully opaque to fully transparent over 400 ms.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(400L);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            // The listener has its own patch hook, separate from the activity's.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.animation.Animation.AnimationListener
            public void onAnimationStart(Animation animation) {
            }

            @Override // android.view.animation.Animation.AnimationListener
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1279, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Runs only when the fade ends, which sets the view to GONE (8). The start and
                // repeat callbacks do nothing.
                LiveVideoActivity.albumPlayer(LiveVideoActivity.this).setVisibility(8);
            }

            @Override // android.view.animation.Animation.AnimationListener
            public void onAnimationRepeat(Animation animation) {
            }
        });
        this.backgroundImage.startAnimation(alphaAnimation);
    }

    public final void refreshFrequentChannels() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1128, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isSpeedMonitorRunning()) {
            ModuleRegistry.unregister("exit");
        }
    }

    public final void showModeSelect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1139, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Pending message 22 is removed before the tip is hidden, so a queued message does not act
        // after this call.
        this.handler.removeMessages(22);
        if (this.bufferingMonitor != null) {
            this.bufferingMonitor.hideChildTip();
        }
    }

    public final void registerHomeKeyReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1257, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.channelHelper != null) {
            this.channelHelper.reset();
        }
    }

    public final void registerLocalReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1258, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The web view is detached before the reference is dropped. A second call sees null and
        // only re-clears the field.
        if (this.playerController != null) {
            this.playerController.detach();
        }
        this.playerController = null;
    }

    public void clearLogoView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1245, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any exception here is caught and discarded, including one from a null errorLayout, so
        // the caller always continues.
        try {
            this.errorLayout.setVisibility(8);
            if (this.logoImage != null) {
                this.errorLayout.removeView(this.logoImage);
            }
            // The field is cleared even when there was no logo view to remove.
            this.logoImage = null;
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public final void resetSongView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1170, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        removeRetryMessage();
        // These views and speedMonitor are only touched while the bottom bar is shown, so they
        // must be non-null then.
        if (isBottomBarShown()) {
            this.speedMonitor.stop();
            this.hintText.setText("");
            this.channelTitleText.setText("");
            this.coverImage.setVisibility(8);
        }
    }

    public final void unregisterSongHot() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1103, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ModuleRegistry.unregister("song_hot");
    }

    public final void pauseChannelAd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1260, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.channelHelper != null) {
            this.channelHelper.pause();
        }
    }

    public final void hideBottomPanel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1233, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Copied to a local before the null check and the call.
        BaseOfflineRecommendView panel = this.bottomPanel;
        if (panel != null) {
            panel.hide();
        }
    }

    /**
     * Besides returning a result, this unregisters the "menu" task when one exists and runs the
     * song-recommend reset first. It returns false when no menu task is registered, otherwise
     * whatever unregisterTask reports.
     */
    public final boolean isOverlayVisible() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1121, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        WeakTask task = ModuleRegistry.find("menu");
        boolean ret = false;
        if (task != null) {
            resetSongRecommend();
            getPlaybackListener();
            ret = ModuleRegistry.unregisterTask(task);
        }
        return ret;
    }

    public void clearMenuContainer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1250, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Views are removed before the container is set to GONE (8). Later menus start from an
        // empty container.
        this.menuContainer2.removeAllViews();
        this.menuContainer2.setVisibility(8);
    }

    public void unregisterSetModule() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1106, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ModuleRegistry.unregister("set");
    }

    public final void unregisterSongRecommend() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1105, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ModuleRegistry.unregister("song_recommend");
    }

    public void clearStreamInvalid() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1173, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger2.debug("LiveVideoActivity", "hideStreamInvalid");
        if (this.loginView != null) {
            this.loginView.dismiss();
        }
        // QR dialogs are released only when the current channel is not playable. A playable
        // channel keeps them.
        if (!LiveChannelManager.getInstance().isPlayable(ChannelPlayer.getCurrentChannel())) {
            releaseQrDialogs();
        }
        if (this.channelListView != null) {
            this.channelListView.dismiss();
        }
        // The panel and overlays are hidden before the timeout message is removed.
        hideBottomPanel();
        hideOverlayViews();
        removeTimeoutMessage();
    }
}
