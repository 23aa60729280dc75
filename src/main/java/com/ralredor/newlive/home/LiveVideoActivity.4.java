package com.ralredor.newlive.home;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralredor.newlive.push.BasePushActivity;
import com.ralredor.newlive.song.SongManger;
import com.ralredor.tvcore.discovery.album.LiveVideoAlbumViewManager;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ralredor.tvcore.ui.widget.PlayBillView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import core.DialogTaskManager;
import app.core.OnViewKeyListener;
import app.core.StreamUrlPicker;
import core.DialogStateManager;
import app.core.SongRecommendDialogFragment;
import core.UserInfoManager;
import app.core.SongRecommendDialogFragment2;
import app.core.ActivityCallback;
import app.core.TimeShiftControlDialogFragment;
import app.core.RefreshCallback;
import app.core.Refreshable;
import app.core.WeakTask;
import app.core.ChannelEventListener;
import core.SongDialogHelper;
import core.BannerHolder;
import app.core.FlowAdController;
import app.core.ActivityCallback2;
import core.DialogFragmentTask;
import core.AdDialog;
import app.core.DeviceInfo2;
import app.core.VoteCallback;
import core.DebugConfig;
import core.ScreenAdapter;
import app.core.AdFinishListener;
import app.core.CompletionListener;
import app.core.HttpUtils2;
import core.PlayerSession;
import app.core.ViewActionCallback;
import app.core.OnPluginLoadCallback;
import app.core.ActivityKeyListener;
import core.ChannelPlayer;
import core.PlayerEventListener;
import core.PlaybackListener;
import app.core.ActivityLifecycleListener;
import core.LiveChannelPlayer;

/**
 * Activity for live channel playback. It is registered as the listener for player state,
 * buffering, errors, channel switches, ads and dialogs, so most callbacks from those components
 * land here.
 */
public class LiveVideoActivity extends BasePushActivity implements ChannelPlayer.OnPlayStateListener, ChannelPlayer.OnChannelSwitchListener,
        ActivityCallback2, StreamUrlPicker.StreamCallback, ViewActionCallback, OnViewKeyListener, ActivityCallback, ChannelPlayer.OnBufferListener,
        ChannelPlayer.OnErrorListener, ActivityKeyListener, PlayerEventListener, PlaybackListener, Refreshable,
        ChannelPlayer.OnPrepareListener, CompletionListener, AdFinishListener, ChannelEventListener.PlayerStatus,
        ChannelPlayer.OnSourceListener, VoteCallback, ActivityLifecycleListener {
    /**
     * Set by the Robust hot-patch runtime. Each method first asks PatchProxy whether a patch
     * handles it; if one does, the patch's result is used and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public FrameLayout playerContainer2;
    public BuglyUpgradeReceiver buglyUpgradeReceiver;
    public RelativeLayout overlayLayout;
    public ScreenSaverReceiver screenSaverReceiver;
    public PlayerSession playerController;
    public TextView tipText;
    public FlowAdController flowAdController;
    public ImageView logoImage;
    public SongManger songManager;
    public FrameLayout bufferingLayout;
    public FrameLayout adContainer;
    public TextView hintText;
    public WeakReference<BannerHolder> bannerRef;
    public PlayBillView playBillView;
    public Toast toast;
    public TextView channelNameText2;
    public TextView statusText;
    public TextView channelNameText3;
    public TextView tipText2;
    public AdDialog adDialog;
    public LiveVideoAlbumViewManager albumViewManager;
    public ChannelNumberHideTask channelNumberTask;
    public ImageView channelLogoView;
    public boolean autoHideScheduled;
    public LiveChannelPlayer playerController2;
    public EventStateReceiver eventStateReceiver;
    public Handler handler;
    public ImageView iconImage;
    public SongRecommendDialogFragment2 songRecommendDialog;
    public SongRecommendDialogFragment songHotDialog;
    public TimeShiftControlDialogFragment adHelper;
    public LinearLayout menuContainer;
    public FrameLayout albumContainer;
    public StreamUrlPicker networkStateHelper;
    public boolean autoPlay = true;
    /**
     * Volatile so that a write from one thread is visible to reads on another without locking.
     */
    public volatile boolean isLoading = false;
    public volatile boolean stateFlag = false;
    public long lastClickTime = 0L;
    public long lastSwitchTime2 = -1L;
    public boolean isFocusRequested = false;
    public boolean fastHideEnabled = false;

    public void showSongHotDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1102, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A hot-song dialog is offered only when no overlay or album view is up and the recommend
        // dialog is not holding focus. It is also skipped when the dialog state manager blocks it.
        if (!isOverlayShowing() && !DialogStateManager.getInstance().isHotSongBlocked() && !this.isFocusRequested
                && this.albumContainer.getVisibility() != View.VISIBLE) {
            // Song dialogs apply only to a song station; on any other channel this returns before
            // touching dialog state.
            if (!ChannelUtils.isSongSation(ChannelPlayer.getCurrentChannel())) {
                return;
            }
            SongDialogHelper.prepare();
            if (this.songHotDialog == null) {
                this.songHotDialog = SongRecommendDialogFragment.newInstance();
            }
            this.songHotDialog.setCallback(this);
            WeakTask task = DialogTaskManager.find("song_hot");
            // The registered task is reused only while its weak target still points at the cached
            // dialog. If it was collected or points elsewhere, a new task is built and registered.
            if (task == null || task.target == null || task.target.get() != this.songHotDialog) {
                task = new DialogFragmentTask("SongRecommendDialogFragment", this,
                        SongRecommendDialogFragment.newInstance(), "song_hot", 1) {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean onShow() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                                1283, new Class[0], boolean.class);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        // Playback volume is halved while the hot-song dialog is visible. The flag
                        // is set before the base show runs.
                        LiveVideoActivity.setSongHotShowing(LiveVideoActivity.this, true);
                        LiveVideoActivity.this.getMediaPlayer().setVolume(0.5F);
                        return super.onShow();
                    }

                    @Override
                    public boolean onDismiss() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                                1284, new Class[0], boolean.class);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        LiveVideoActivity.setSongHotShowing(LiveVideoActivity.this, false);
                        // Restores full volume, undoing the 0.5 set in onShow.
                        LiveVideoActivity.this.getMediaPlayer().setVolume(1.0F);
                        return super.onDismiss();
                    }
                };
                DialogTaskManager.register(task);
            }
            DialogTaskManager.activate(task);
        }
    }

    public final void hideControlBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1096, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setControlBarVisible(false);
    }

    public void showSongRecommendDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1101, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Besides the hot-song conditions, fast-hide mode also suppresses this dialog.
        if (!isOverlayShowing() && !DialogStateManager.getInstance().isSongRecommendBlocked() && !isOverlayShowing()
                && !this.fastHideEnabled && !this.isFocusRequested && this.albumContainer.getVisibility() != View.VISIBLE) {
            if (!ChannelUtils.isSongSation(ChannelPlayer.getCurrentChannel())) {
                return;
            }
            SongDialogHelper.prepare();
            if (this.songRecommendDialog == null) {
                this.songRecommendDialog = SongRecommendDialogFragment2.newInstance();
            }
            this.songRecommendDialog.setCallback(this);
            // Data loading starts before the task is activated, so content can arrive while the
            // dialog is being shown.
            this.songRecommendDialog.loadData();
            WeakTask task = DialogTaskManager.find("song_recommend");
            if (task == null || task.target == null || task.target.get() != this.songRecommendDialog) {
                task = new DialogFragmentTask("SongRecommendDialogFragment", this,
                        SongRecommendDialogFragment2.newInstance(), "song_recommend", 1) {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean onShow() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                                1281, new Class[0], boolean.class);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        // Setting the focus flag blocks both song dialogs from being offered again
                        // until this one is dismissed.
                        LiveVideoActivity.setFocusRequested(LiveVideoActivity.this, true);
                        return super.onShow();
                    }

                    @Override
                    public boolean onDismiss() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                                1282, new Class[0], boolean.class);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        LiveVideoActivity.setFocusRequested(LiveVideoActivity.this, false);
                        return super.onDismiss();
                    }
                };
                DialogTaskManager.register(task);
            }
            DialogTaskManager.activate(task);
        }
    }

    public void showBanner() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1237, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The holder is kept only weakly. If it has been collected, a new one is created here.
        if (this.bannerRef == null || this.bannerRef.get() == null) {
            this.bannerRef = new WeakReference<>(new BannerHolder(this));
        }
        // The view is attached only when it has no parent. Adding a view that already has a parent
        // makes Android throw IllegalStateException, so repeat calls leave it in place.
        if (this.bannerRef.get().getView() != null && this.bannerRef.get().getView().getParent() == null) {
            // Size is given in design units (650 and 110) and scaled to the current screen by
            // ScreenAdapter.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ScreenAdapter.getInstance().scaleHeight(650), ScreenAdapter.getInstance().scaleWidth(110));
            this.bannerRef.get().getView().setLayoutParams(lp);
            this.playerContainer2.addView(this.bannerRef.get().getView());
            this.playerContainer2.setVisibility(View.VISIBLE);
        }
    }

    public final void showTimeShiftDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1217, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WeakTask view = DialogTaskManager.find("time_shift");
        // The time-shift fragment is created once and kept. Its play controller is bound only at
        // creation.
        if (this.adHelper == null) {
            this.adHelper = new TimeShiftControlDialogFragment();
            this.adHelper.setPlayController(this.playerController2);
        }
        // The listener is replaced on every call, so only the most recent one receives updates.
        this.adHelper.setShiftActionListener(new RefreshCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onUpdate() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1322, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Logged-in users get the range "7-100", which splits to ["7", "100"]. Others get
                // "1", which splits to the single element ["1"]. checkRange therefore receives
                // either one or two elements.
                String resultContent = UserInfoManager.getInstance().isLoggedIn() ? "7-100" : "1";
                String[] split = resultContent.split("-");
                LiveVideoActivity.checkRange(LiveVideoActivity.this, split);
            }
        });
        if (view == null || view.target == null || view.target.get() != this.adHelper) {
            view = new DialogFragmentTask("TimeShiftControlDialogFragment", this, this.adHelper, "time_shift", 1);
            DialogTaskManager.register(view);
        }
        // The play bill is hidden before the dialog is activated so the two are not on screen
        // together.
        this.playBillView.hide();
        DialogTaskManager.activate(view);
    }

    public final void updateChannelName() {
        // Returns without updating the text when no player controller exists yet.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1167, new Class[0], Void.TYPE).isSupported || this.playerController2 == null) {
            return;
        }
        ChannelGroupOuterClass.Channel channel = this.playerController2.getDisplayChannel();
        String channelName = "";
        String extra = "";
        if (channel != null) {
            // channelName is still "" at this point, so extra holds only the number as text, e.g.
            // 12 becomes "12". Reading the name must come after this line.
            extra = (channel.getNum() + channelName);
            channelName = channel.getName();
        }
        if (this.playerController2.getFlowMaterial() != null && ChannelUtils.isRecommendFlow(channel)) {
            // Recommended flow shows only the material's channel name, without a number
            channelName = (String) this.playerController2.getFlowMaterial().getExtra().get("channelName");
            extra = "";
        }
        // Shows e.g. "12  " followed by the name. With no channel, only two spaces are shown.
        this.tipText.setText(extra + "  " + channelName);
    }

    public final void hideLoadingState() {
        // Inverted form of the patch guard: the body runs only when no patch handles the call.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1165, new Class[0], Void.TYPE).isSupported) {
            setLoading(false);
        }
    }

    public final void showLoadingProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1094, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The player status value is shown as a percentage, e.g. 42 is displayed as "42%".
        this.channelNameText3.setText(this.playerController2.getPlayerStatus() + "%");
        this.statusText.setVisibility(View.GONE);
        this.channelNameText2.setVisibility(View.VISIBLE);
        // The same Toast instance is reused, so repeated calls update one toast instead of
        // stacking new ones.
        this.toast.show();
    }

    public final void scheduleAutoHide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1171, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A pending message 9 means auto-hide is already queued, so a second one is not scheduled.
        // Auto-hide is also not started while the menu is showing.
        if (!this.handler.hasMessages(9) && !isMenuShowing()) {
            startAutoHide();
        }
    }

    public final void loadLiveHostPlugin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1124, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DeviceInfo2.loadPlugin(getApplication(), "com.ralredor.tvcore.player.LiveHost", new OnPluginLoadCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPluginLoaded(int status) {
                if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 1285, new Class[]{int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Request parameters are handed to the plugin before any services start.
                DeviceInfo2.setRequestParams(HttpUtils2.getRequestParams(LiveVideoActivity.this.getApplicationContext()));
                // The plugin is enabled directly only in debug builds.
                if (DebugConfig.isDebug()) {
                    DeviceInfo2.setEnabled(true);
                }
                // Service start-up is posted through the activity handler rather than run inside
                // the load callback, so it runs only after the plugin has been set up here.
                LiveVideoActivity.getHandler(LiveVideoActivity.this).post(new Runnable() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1286, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        LiveVideoActivity.this.initAppServices();
                    }
                });
            }
        });
    }
}
