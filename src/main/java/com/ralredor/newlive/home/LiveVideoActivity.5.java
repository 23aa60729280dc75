package com.ralredor.newlive.home;

import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.ralredor.newlive.home.menu.MainMenuFragment;
import com.ralredor.newlive.push.BasePushActivity;
import com.ralredor.newlive.tip.entity.FunctionTip;
import com.ralredor.tvcore.config.GlobalSwitchConfig;
import com.ralredor.tvcore.discovery.album.LiveVideoAlbumViewManager;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ralredor.tvcore.player.MiniHost;
import com.ralredor.tvcore.ui.widget.CountdownView;
import com.ralredor.tvcore.ui.widget.PlayBillView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;
import java.util.concurrent.atomic.AtomicInteger;
import core.AdDialogCallback;
import core.AdWebView;
import core.AnswerDialog;
import core.AudioFocusHelper;
import app.core.BaseOfflineRecommendView;
import core.ChannelChangeListener;
import core.ChannelController;
import core.ChannelListPopup;
import core.ChannelPlayListener;
import core.ChannelSelectListener;
import core.ChannelStateListener;
import app.core.ChildTipController;
import core.ConfigProvider;
import core.DialogManager;
import core.EventReporter;
import core.EventTracker;
import core.FailDialog;
import core.FloatAdManager;
import app.core.FullScreenLoginView;
import core.GuideView;
import core.LivePreferences;
import core.LiveStateListener;
import core.LockStateManager;
import core.MenuListener;
import core.ModuleRegistry;
import core.NetworkStateListener;
import core.OfflineRecommendView;
import core.PendingPlayInfo;
import core.PlayStatReporter;
import core.PlayerCallback;
import core.PlayerController;
import core.PlayerEventListener;
import core.PlayerHolder;
import core.PlayerStateListener;
import core.ProgramMonitor;
import core.StringUtils2;
import core.SwitchListener;
import core.TimeShiftDialog;
import app.core.TipController;
import app.core.TipOverlayManager;
import core.ToastUtil;
import core.VolumeListener;

public class LiveVideoActivity extends BasePushActivity implements ChannelController.AlbumCallback,
        ChannelController.ChannelRefreshCallback, ChannelChangeListener, ProgramMonitor.Listener,
        MenuListener, PlayerEventListener, VolumeListener, ChannelController.PlayStateCallback,
        ChannelController.PlayFlowListener, NetworkStateListener, LiveStateListener, SwitchListener,
        PlayerStateListener, ChannelController.ProgramCallback, ChannelStateListener, ChannelPlayListener,
        ChannelSelectListener.DataCallback, ChannelController.ChannelListCallback, AdDialogCallback,
        PlayerCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public FrameLayout playerContainer;
    public CountdownView countdownView;
    public AnswerDialog answerDialog;
    public OfflineRecommendView offlineRecommendView;
    public ChildReceiver childReceiver;
    public FrameLayout menuContainer2;
    public RelativeLayout menuLayout;
    public FrameLayout functionContainer;
    public ScreenSaverReceiver screenSaverReceiver;
    public AdWebView adWebView;
    public TimeShiftDialog timeShiftDialog;
    public PlayBillView playBillView;
    public RelativeLayout adLayout;
    public ChannelListPopup channelListView;
    public FullScreenLoginView fullScreenLoginView;
    public FailDialog failDialog;
    public LiveVideoAlbumViewManager albumViewManager;
    public GuideView guideView;
    public ChannelGroupOuterClass.Channel currentChannel;
    public ImageView liveBadge;
    public PlayerController playerController;
    public EventStateReceiver eventStateReceiver;
    public ShowMenuReceiver showMenuReceiver;
    public RelativeLayout infoLayout;
    public FrameLayout errorLayout;
    public GlobalSwitchConfig globalSwitchConfig;
    public LivePreferences livePreferences;
    public FrameLayout tipContainer;
    public PlayerHolder playerHolder;
    public FrameLayout overlayLayout;
    public ChildTipController childTipController;
    public volatile boolean isLoading = false;
    public volatile boolean pendingFlag = false;
    public long lastMenuTime = 0L;
    public boolean numberKeyEnabled = true;
    public boolean locked = false;
    public AtomicInteger keyCounter = new AtomicInteger(0);
    public PendingPlayInfo pendingPlayInfo = new PendingPlayInfo("", "", "");
    public boolean bottomBarEnabled = true;
    public long songModeStartTime = -1L;
    public boolean timeShiftNowShown = false;
    public String pendingChannelName = "";
    public String[] pendingMenuItems = null;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Object[] objArr = {new Integer(keyCode), event};
        boolean z = false;
        // When a Robust patch is loaded for this method, its result replaces everything below.
        PatchProxyResult result = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 1083, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // For album channels this runs on every down event, including repeats, before they are
        // filtered out.
        if (ChannelUtils.isAlbum(ChannelController.getCurrentChannel())) {
            TipOverlayManager.getInstance().hideContainer();
        }
        // Only the first ACTION_DOWN of a press is handled below. Auto-repeats from a held key go
        // to the superclass, so holding a key does not keep switching channels or reopening
        // panels.
        if (event.getAction() != 0 || event.getRepeatCount() != 0) {
            return super.onKeyDown(keyCode, event);
        }
        // OK / Enter key
        if (keyCode == 23 || keyCode == 66) {
            // While the overlay is visible, OK only refreshes the tracked channel. It does not
            // reset the countdown.
            if (this.overlayLayout.getVisibility() == 0) {
                getPlayTracker().updateChannel(this.currentChannel);
                return true;
            }
            // A locked state swallows OK without touching the counter.
            if (LockStateManager.getInstance().isLocked()) {
                return true;
            }
            keyCounter.set(0);
            resetCountdown();
            return true;
        }
        // Called for every first press except OK/Enter, which return earlier.
        onAnyKeyDown(keyCode);
        // Back (4) runs the menu, album, focus and web-focus steps on every press. Then the first
        // matching state wins: a module unregisters, the inserted promo ends, time shift returns
        // to live, the play bill closes, or the eyecare tip hides. Otherwise the exit dialog
        // opens. Back is always consumed.
        if (keyCode == 4) {
            showMenuPanel2();
            LiveVideoAlbumViewManager liveVideoAlbumViewManager = this.albumViewManager;
            if (liveVideoAlbumViewManager != null) {
                liveVideoAlbumViewManager.onBackKey();
            }
            if (this.overlayLayout.getVisibility() == 0) {
                this.overlayLayout.requestFocus();
            }
            if (isPlayerReady() && isInSongMode()) {
                AdWebView webView = this.adWebView;
                if (webView != null) {
                    webView.requestWebFocus();
                }
            }
            if (ModuleRegistry.unregisterCurrent()) {
                return true;
            }
            if (isPendingChannelName()) {
                // The placeholder stands in for the title when there is no current program, so
                // tracking always gets a value.
                String currentProgram = ChannelController.getCurrentProgram() == null ? "空" : ChannelController.getCurrentProgram().getTitle();
                EventTracker.trackEndPromoVideo("穿插播放", currentProgram, "否", "返回键");
                MiniHost.onPlayNext(true, 1);
                LiveVideoAlbumViewManager liveVideoAlbumViewManager2 = this.albumViewManager;
                if (liveVideoAlbumViewManager2 != null) {
                    liveVideoAlbumViewManager2.onPlayNext();
                }
                return true;
            }
            // Back during time shift returns to live
            if (this.playerController.getTimeShiftOffset() != 0) {
                PlayStatReporter.startChannelPlay("回看返回直播");
                this.playerController.backToLive();
                this.liveBadge.setVisibility(0);
                if (isTimeShiftNowShowing()) {
                    ToastUtil.showToast(getApplicationContext(), R.string.time_shift_back);
                }
                return true;
            }
            if (this.playBillView.getVisibility() == 0) {
                this.playBillView.hide();
                return true;
            }
            ChildTipController tipController = this.childTipController;
            if (tipController != null && tipController.getEyecareTipShown()) {
                this.childTipController.hideEyecareTip();
                return true;
            }
            showExitDialog();
            return true;
        }
        // Keys 7 to 16 are digits 0 to 9. When disabled they return false so the system may handle
        // them.
        if (keyCode >= 7 && keyCode <= 16) {
            if (!this.numberKeyEnabled) {
                return false;
            }
            onNumberKey(keyCode);
            hideOverlay();
            return true;
        }
        // In song mode only channel up/down (166/167) get past here. Other keys return false to
        // the system. OK, Back and number keys were already handled above, so they still work.
        if (isInSongMode() && keyCode != 166 && keyCode != 167) {
            return false;
        }
        // Direction is 1 or -1. The reverse switch, which only applies to users who are not
        // flagged as older, flips what setting 1 means. With setting 1 and reverse off, up gives
        // -1 and down gives 1. With reverse on, up gives 1 and down gives -1.
        int defaultDirection = -1;
        // Channel up (166) acts like D-pad up only when AudioFocusHelper reports support. Either
        // key passes 19 as the key code, so later code cannot tell them apart.
        if (keyCode == 19 || (AudioFocusHelper.isSupported() && keyCode == 166)) {
            recordClickTime();
            if (!ConfigProvider.getInstance().isOlderUser() && GlobalSwitchConfig.getInstance(this).isNewVersionKeyReverseOn()) {
                switchChannel(this.livePreferences.getUpDownKeySetting() == 1 ? 1 : defaultDirection, 19, "上下键");
            } else {
                switchChannel(this.livePreferences.getUpDownKeySetting() != 1 ? 1 : defaultDirection, 19, "上下键");
            }
            return true;
        }
        if (keyCode == 20 || (AudioFocusHelper.isSupported() && keyCode == 167)) {
            recordClickTime();
            if (!ConfigProvider.getInstance().isOlderUser() && GlobalSwitchConfig.getInstance(this).isNewVersionKeyReverseOn()) {
                switchChannel(this.livePreferences.getUpDownKeySetting() != 1 ? 1 : defaultDirection, 20, "上下键");
            } else {
                switchChannel(this.livePreferences.getUpDownKeySetting() == 1 ? 1 : defaultDirection, 20, "上下键");
            }
            return true;
        }
        // On the left key, a visible overlay swallows it. Album channels open the album panel
        // outside song mode. With no usable time-shift stream, a toast explains why.
        if (keyCode == 21) {
            if (this.overlayLayout.getVisibility() == 0) {
                return true;
            }
            if (!isInSongMode() && ChannelUtils.isAlbum(ChannelController.getCurrentChannel())) {
                EventTracker.trackPhotoMenuShow("左键");
                showAlbumPanel(ChannelController.getCurrentChannel());
                LiveVideoAlbumViewManager liveVideoAlbumViewManager2 = this.albumViewManager;
                if (liveVideoAlbumViewManager2 != null) {
                    liveVideoAlbumViewManager2.onPanelShown();
                }
                return true;
            }
            // Time shift needs the switch on, a current channel and active playback. If any of the
            // login, guide, fail, channel-list or child-tip views is showing, the key is swallowed
            // without opening the dialog.
            if (this.globalSwitchConfig.isLiveTimeShiftEnabled() && ChannelController.getCurrentChannel() != null && this.playerController.isPlaying()) {
                if (hasPendingPlay()) {
                    return true;
                }
                FullScreenLoginView loginView = this.fullScreenLoginView;
                if (loginView == null || !loginView.isShowing()) {
                    GuideView guide = this.guideView;
                    if (guide == null || !guide.isShowing()) {
                        FailDialog dialog = this.failDialog;
                        if (dialog == null || !dialog.isShown()) {
                            ChannelListPopup channelListPopup = this.channelListView;
                            if (channelListPopup == null || !channelListPopup.isShowing()) {
                                ChildTipController childTip = this.childTipController;
                                if (childTip == null || !childTip.getChildTipShown()) {
                                    EventReporter.reportEvent(getApplication(), "timeshift_click_left");
                                    showMenuPanel(0);
                                    showTimeShiftDialog();
                                }
                            }
                        }
                    }
                }
                return true;
            }
            ToastUtil.showToast(getApplication(), R.string.no_shift_time_stream);
            return true;
        }
        // Right (22) checks its handlers in order: the overlay swallows it, then child tip, child
        // mode, album panel, song station, function tip, menu, offline recommend, time shift, and
        // finally the ad.
        if (keyCode == 22) {
            if (this.overlayLayout.getVisibility() == 0) {
                return true;
            }
            ChildTipController tipController = this.childTipController;
            if (tipController != null && tipController.getChildTipShown()) {
                showAnswerDialog();
                return true;
            }
            // Playback is stopped and the video view removed before child mode is shown.
            if (isBottomBarShown()) {
                FloatAdManager.getInstance(getApplicationContext()).hideAd(this.adLayout);
                this.playerController.stopPlayback();
                removeVideoView();
                showChildMode();
                return true;
            }
            if (!isInSongMode() && ChannelUtils.isAlbum(ChannelController.getCurrentChannel())) {
                EventTracker.trackPhotoMenuShow("右键");
                showAlbumPanel(ChannelController.getCurrentChannel());
                LiveVideoAlbumViewManager liveVideoAlbumViewManager3 = this.albumViewManager;
                if (liveVideoAlbumViewManager3 != null) {
                    liveVideoAlbumViewManager3.onPanelShown();
                }
                return true;
            }
            if (ChannelUtils.isSongSation(ChannelController.getCurrentChannel())) {
                showSongRecommendDialog();
                return true;
            }
            // A function tip is on screen: right key follows it
            if (this.tipContainer.getVisibility() == 0 && this.tipContainer.getChildCount() > 0) {
                FunctionTip currentTip = TipController.getInstance().getCurrentTip();
                if ("song".equals(currentTip.getIconUrl())) {
                    if (!StringUtils2.isEmpty(currentTip.getJump())) {
                        switchChannel(currentTip.getJump(), "广告推荐频道-点歌台提示");
                    }
                } else if ("album".equals(currentTip.getIconUrl())) {
                    if (!StringUtils2.isEmpty(currentTip.getJump())) {
                        switchChannel(currentTip.getJump(), "广告推荐频道-相册提示");
                    }
                } else if (!showMenuItems(this.pendingMenuItems)) {
                    this.playBillView.hide();
                    DialogManager.getInstance().showRightKeyAd(this.playerContainer, this);
                }
                reportFunctionUsage();
                EventTracker.trackFunctionTipClick(MainMenuFragment.tabNameOf(TipController.getInstance().getJumpParts()));
                return true;
            }
            if (this.menuContainer2.getVisibility() == 0) {
                refreshErrorLayout();
                showMenuItems(new String[]{"1"});
                return true;
            }
            BaseOfflineRecommendView baseOfflineRecommendView = this.offlineRecommendView;
            if (baseOfflineRecommendView != null && baseOfflineRecommendView.isShowing()) {
                this.offlineRecommendView.onActionClick();
                return true;
            }
            // Unlike the left key, the right key also needs some played duration before it opens
            // time shift.
            if (this.globalSwitchConfig.isLiveTimeShiftEnabled() && ChannelController.getCurrentChannel() != null && this.playerController.isPlaying() && getPlayTracker().getPlayedDuration() > 0L) {
                if (hasPendingPlay()) {
                    return true;
                }
                FullScreenLoginView loginView2 = this.fullScreenLoginView;
                if (loginView2 == null || !loginView2.isShowing()) {
                    GuideView guide2 = this.guideView;
                    if (guide2 == null || !guide2.isShowing()) {
                        FailDialog dialog2 = this.failDialog;
                        if (dialog2 == null || !dialog2.isShown()) {
                            ChannelListPopup channelListPopup2 = this.channelListView;
                            if (channelListPopup2 == null || !channelListPopup2.isShowing()) {
                                ChildTipController childTip2 = this.childTipController;
                                if (childTip2 == null || !childTip2.getChildTipShown()) {
                                    EventReporter.reportEvent(getApplication(), "timeshift_click_left");
                                    showMenuPanel(0);
                                    showTimeShiftDialog();
                                }
                            }
                        }
                    }
                }
                return true;
            }
            this.playBillView.hide();
            DialogManager.getInstance().showRightKeyAd(this.playerContainer, this);
            return true;
        }
        if (keyCode == 82) {
            hideOverlay();
            showMainMenu();
            return true;
        }
        // Home (3) is consumed. Any other unhandled key returns false.
        return keyCode == 3 ? true : z;
    }
}
