package com.ralredor.newlive.home;

import android.os.Handler;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import app.core.ActivityCallback;
import app.core.ActivityCallback2;
import app.core.ActivityKeyListener;
import app.core.ActivityLifecycleListener;
import app.core.AdFinishListener;
import core.ChannelController;
import app.core.ChannelEventListener;
import core.ChannelGroupHolder;
import app.core.ChildTipController;
import core.CleanManager;
import app.core.CompletionListener;
import core.DialogStateManager;
import core.FeatureFlags;
import app.core.FullScreenLoginView;
import core.KeyEventListener;
import core.LivePreferences;
import app.core.NetworkUtils;
import app.core.NoNetworkDialogFragment;
import core.OnSlideListener;
import app.core.OnViewKeyListener;
import core.PendingPlayInfo;
import core.PlayerController;
import core.QrFailDialog;
import core.QrGuideDialog;
import app.core.Refreshable;
import core.ScreenSaverAdManager;
import app.core.StopPlayDialogFragment;
import app.core.StreamUrlPicker;
import app.core.TimeShiftControlDialogFragment;
import app.core.ViewActionCallback;
import app.core.VoteCallback;
import com.ralredor.newlive.home.menu.MainMenuFragment;
import com.ralredor.newlive.push.BasePushActivity;
import com.ralredor.newlive.song.SongManger;
import com.ralredor.tvcore.config.GlobalSwitchConfig;
import com.ralredor.tvcore.discovery.album.LiveVideoAlbumViewManager;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ralredor.tvcore.ugc.UsbReceiver;
import com.ralredor.tvcore.ui.widget.CountdownView;
import com.ralredor.tvcore.ui.widget.PlayBillView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Screen that plays live channels. It implements the controller, player, key, ad and lifecycle
 * callbacks itself, so those components report back here. The static helpers below take the
 * activity as a parameter so other classes can reach its fields and methods through it.
 */
public class LiveVideoActivity extends BasePushActivity implements ChannelController.ChannelChangeCallback,
        ChannelController.PlayerCallback, ActivityCallback2, StreamUrlPicker.StreamCallback,
        ViewActionCallback, OnViewKeyListener, ActivityCallback, ChannelController.ChannelErrorCallback,
        ChannelController.PlayFlowListener, ActivityKeyListener, KeyEventListener, OnSlideListener,
        Refreshable, ChannelController.AlbumCallback, CompletionListener, AdFinishListener,
        ChannelEventListener.PlayerStatus, ChannelController.ChannelRefreshCallback, VoteCallback,
        ActivityLifecycleListener {
    /**
     * One hour in milliseconds: 60 min × 60 s × 1000 ms = 3,600,000. It is not final, so anything
     * assigning it changes the value for every reader of getOneHourMillis.
     */
    public static long oneHourMillis = 3600000L;
    /**
     * Checked at the top of each patchable method by PatchProxy. When the proxy reports
     * isSupported, its outcome replaces the rest of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public TimeShiftControlDialogFragment timeShiftDialog;
    public View loadingView;
    public FrameLayout albumContainer;
    public TextView tipText;
    public ChildReceiver childReceiver;
    public TextView statusText;
    public ImageView logoImage;
    public SongManger songManager;
    public FrameLayout bufferingLayout;
    public TextView hintText;
    public LinearLayout bottomLayout;
    public TextView channelNameText;
    public PlayBillView playBillView;
    public Toast toast;
    public GestureDetector gestureDetector;
    public MainMenuFragment mainMenuFragment;
    public LinearLayout tipLayout2;
    public TextView channelInfoNumText;
    public TextView nextChannelTips;
    public TextView programText;
    public RelativeLayout adLayout;
    public ImageView bannerImage;
    public TextView infoText;
    public ImageView ivNoChannel;
    public TextView channelNumberText;
    public QrGuideDialog guideDialog;
    public FullScreenLoginView loginView;
    public ViewGroup rootContainer;
    public QrFailDialog qrFailDialog;
    public LiveVideoAlbumViewManager albumViewManager;
    public StopPlayDialogFragment stopPlayDialog;
    public ChannelGroupOuterClass.Channel currentChannel;
    public ImageView backgroundImage;
    public ChannelSwitchTask channelNumberTask;
    public ImageView loadingImage;
    public int groupIndex;
    public boolean loadingState;
    public PlayerController playerController;
    public LiveChannelManager channelManager;
    public UsbReceiver usbReceiver;
    public UpdateDataReceiver updateDataReceiver;
    public PlayChannelReceiver playChannelReceiver;
    public EventStateReceiver eventStateReceiver;
    public RefreshMenuReceiver refreshMenuReceiver;
    public ShowMenuReceiver showMenuReceiver;
    public ConnectionChangeReceiver connectionChangeReceiver;
    public DefinedChannelResultReceiver definedChannelResultReceiver;
    public RefreshFrequentChannelReceiver refreshFrequentChannelReceiver;
    public DefinedChannelShowModeSelectReceiver definedChannelShowModeSelectReceiver;
    public HomeKeyEventReceiver homeKeyEventReceiver;
    public LocalReceiver localReceiver;
    public Handler handler;
    public ImageView backImage;
    public RelativeLayout overlayLayout;
    public boolean bannerCountdownStarted;
    public GlobalSwitchConfig globalSwitchConfig;
    public NoNetworkDialogFragment noNetworkDialog;
    public FrameLayout menuContainer;
    /**
     * Starts true, so automatic playback is on unless something turns it off.
     */
    public boolean autoPlay = true;
    public boolean isPaused = false;
    /**
     * Starts as an object rather than null, so getPendingPlayInfo never returns null before
     * anything else assigns this field.
     */
    public PendingPlayInfo pendingPlayInfo = new PendingPlayInfo("", "", "");
    /**
     * Stays -1 until a time is recorded.
     */
    public long lastSwitchTime = -1L;
    public boolean adShowing = false;
    public long lastClickTime = 0L;
    public boolean channelRefreshed = false;
    public boolean canRetry = false;
    /**
     * Stays null until an animation is assigned, so getFadeAnimation can return null.
     */
    public Animation fadeAnimation = null;
    /**
     * Stays null until a buffer is assigned, so readers must allow for null.
     */
    public String[] digitBuffer = null;

    public static Animation getFadeAnimation(LiveVideoActivity activity) {
        return activity.fadeAnimation;
    }

    public static Handler getHandler(LiveVideoActivity activity) {
        return activity.handler;
    }

    public static FrameLayout getBufferingLayout(LiveVideoActivity activity) {
        return activity.bufferingLayout;
    }

    public static FrameLayout getMenuContainer(LiveVideoActivity activity) {
        return activity.menuContainer;
    }

    public static ImageView getLogoImage(LiveVideoActivity activity) {
        return activity.logoImage;
    }

    public static boolean isBannerCountdownStarted(LiveVideoActivity activity) {
        return activity.bannerCountdownStarted;
    }

    public static void invokeRefreshPlayerController(LiveVideoActivity activity) {
        activity.refreshPlayerController();
    }

    public static FullScreenLoginView getLoginView(LiveVideoActivity activity) {
        return activity.loginView;
    }

    public static SongManger getSongManager(LiveVideoActivity activity) {
        return activity.songManager;
    }

    public static long getOneHourMillis() {
        return oneHourMillis;
    }

    public static NoNetworkDialogFragment getNoNetworkDialog(LiveVideoActivity activity) {
        return activity.noNetworkDialog;
    }

    public static PlayerController getPlayerController(LiveVideoActivity activity) {
        return activity.playerController;
    }

    public static boolean invokeHasPendingPlay(LiveVideoActivity activity) {
        return activity.hasPendingPlay();
    }

    /**
     * Static, so the proxy call passes null as the target and true as the static flag. A patched
     * result must be a Boolean, because it is unboxed to the primitive return type.
     */
    public static boolean isFeatureEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1058, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // This is the unpatched path, which simply forwards to the feature flag.
        return FeatureFlags.isEnabled();
    }

    public static boolean invokeIsOverlayVisible(LiveVideoActivity activity) {
        return activity.isOverlayVisible();
    }

    public static void invokeInitInBackground(LiveVideoActivity activity) {
        activity.initInBackground();
    }

    public static TextView getHintText(LiveVideoActivity activity) {
        return activity.hintText;
    }

    public static void invokeRegisterResultReceiver(LiveVideoActivity activity) {
        activity.registerResultReceiver();
    }

    public static LiveChannelManager getChannelManager(LiveVideoActivity activity) {
        return activity.channelManager;
    }

    public static void invokeRefreshCurrentChannel(LiveVideoActivity activity) {
        activity.refreshCurrentChannel();
    }

    public static ImageView getBackgroundImage(LiveVideoActivity activity) {
        return activity.backgroundImage;
    }

    public static TextView getChannelNumberText(LiveVideoActivity activity) {
        return activity.channelNumberText;
    }

    public static boolean invokeIsLiveRunning(LiveVideoActivity activity) {
        return activity.isLiveRunning();
    }

    public static void invokeShowModeSelect(LiveVideoActivity activity) {
        activity.showModeSelect();
    }

    public static PendingPlayInfo getPendingPlayInfo(LiveVideoActivity activity) {
        return activity.pendingPlayInfo;
    }

    public static void invokeJumpToOfflineChannel(LiveVideoActivity activity) {
        activity.jumpToOfflineChannel();
    }

    public static void invokeShowInfoText(LiveVideoActivity activity) {
        activity.showInfoText();
    }

    public static void invokeResumeMenu(LiveVideoActivity activity) {
        activity.resumeMenu();
    }

    public static MainMenuFragment getMainMenuFragment(LiveVideoActivity activity) {
        return activity.mainMenuFragment;
    }

    public static View getLoadingView(LiveVideoActivity activity) {
        return activity.loadingView;
    }

    public static boolean isAutoPlay(LiveVideoActivity activity) {
        return activity.autoPlay;
    }

    public static TextView getTipText(LiveVideoActivity activity) {
        return activity.tipText;
    }

    public static FrameLayout getAlbumContainer(LiveVideoActivity activity) {
        return activity.albumContainer;
    }

    public static TimeShiftControlDialogFragment getTimeShiftDialog(LiveVideoActivity activity) {
        return activity.timeShiftDialog;
    }

    public static void invokeRegisterHomeKeyReceiver(LiveVideoActivity activity) {
        activity.registerHomeKeyReceiver();
    }

    public static boolean isChannelRefreshed(LiveVideoActivity activity) {
        return activity.channelRefreshed;
    }

    public static ImageView getLoadingImage(LiveVideoActivity activity) {
        return activity.loadingImage;
    }

    public static void invokeRegisterLocalReceiver(LiveVideoActivity activity) {
        activity.registerLocalReceiver();
    }

    public static RelativeLayout getAdLayout(LiveVideoActivity activity) {
        return activity.adLayout;
    }

    public static TextView getInfoText(LiveVideoActivity activity) {
        return activity.infoText;
    }

    public static boolean isRetryAllowed(LiveVideoActivity activity) {
        return activity.canRetry;
    }

    public static void invokeRegisterChildReceiver(LiveVideoActivity activity) {
        activity.registerChildReceiver();
    }

    public static PlayBillView getPlayBillView(LiveVideoActivity activity) {
        return activity.playBillView;
    }

    public static void invokeHideOverlay(LiveVideoActivity activity) {
        activity.hideOverlay();
    }

    public static boolean invokeIsDialogShowing(LiveVideoActivity activity) {
        return activity.isDialogShowing();
    }

    public static void invokeShowLogo(LiveVideoActivity activity) {
        activity.showLogo();
    }

    public static LinearLayout getTipLayout(LiveVideoActivity activity) {
        return activity.tipLayout;
    }

    public static int getTickCount(LiveVideoActivity activity) {
        return activity.tickCount;
    }

    public static LivePreferences getLivePreferences(LiveVideoActivity activity) {
        return activity.livePreferences;
    }

    // Returns the count before it is incremented.
    public static int incrementTickCount(LiveVideoActivity activity) {
        return activity.tickCount++;
    }

    public static boolean isChannelLocked(LiveVideoActivity activity) {
        return activity.channelLocked;
    }

    public static void invokeInitManagers(LiveVideoActivity activity) {
        activity.initManagers();
    }

    public static void invokeShowPendingNotifications(LiveVideoActivity activity) {
        activity.showPendingNotifications();
    }

    public static String getChannelUrl(LiveVideoActivity activity) {
        return activity.channelUrl;
    }

    public static String getChannelName(LiveVideoActivity activity) {
        return activity.channelName;
    }

    public static FrameLayout getInfoContainer(LiveVideoActivity activity) {
        return activity.infoContainer;
    }

    public static ChildTipController getChildTipController(LiveVideoActivity activity) {
        return activity.childTipController;
    }

    public static int getGroupIndex(LiveVideoActivity activity) {
        return activity.groupIndex;
    }

    public static GlobalSwitchConfig getGlobalSwitchConfig(LiveVideoActivity activity) {
        return activity.globalSwitchConfig;
    }

    public static void invokeShowLoadingImage(LiveVideoActivity activity) {
        activity.showLoadingImage();
    }

    public static void invokeLoadTabTitles(LiveVideoActivity activity) {
        activity.loadTabTitles();
    }

    public static void invokeShowTimeShiftDialog(LiveVideoActivity activity) {
        activity.showTimeShiftDialog();
    }

    public static void invokeCheckBuglyUpdate(LiveVideoActivity activity) {
        activity.checkBuglyUpdate();
    }

    public static void invokeCheckNetworkAndRetry(LiveVideoActivity activity) {
        activity.checkNetworkAndRetry();
    }

    public static boolean isBottomBarVisible(LiveVideoActivity activity) {
        return activity.bottomBarVisible;
    }

    public static ChannelGroupHolder getChannelGroupHolder(LiveVideoActivity activity) {
        return activity.channelGroupHolder;
    }

    public static FrameLayout getAdTextContainer(LiveVideoActivity activity) {
        return activity.adTextContainer;
    }

    public static RelativeLayout getBannerLayout(LiveVideoActivity activity) {
        return activity.bannerLayout;
    }

    public static void invokeInitPlaybackStatic(LiveVideoActivity activity) {
        activity.initPlaybackStatic();
    }

    public static CountdownView getCountdownView(LiveVideoActivity activity) {
        return activity.countdownView;
    }

    public static ImageView getBackImage(LiveVideoActivity activity) {
        return activity.backImage;
    }

    /**
     * Shows the current channel's ad and then checks the ad display, but only while the
     * full-screen login view is on screen. If loginView is null or hidden, nothing happens.
     */
    public final void refreshChannelList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1191, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads the field once into a local, so the null check and the isShowing call use the same
        // instance.
        FullScreenLoginView view = loginView;
        if (view != null && view.isShowing()) {
            // The channel ad is requested before checkAndShowAd, keeping that order of the two
            // calls.
            showChannelAd(ChannelController.getCurrentChannel());
            checkAndShowAd();
        }
    }

    /**
     * Resets the player only when all four conditions hold at once: there is no network, a
     * clean-up is in progress, no dialog is showing, and no screen-saver ad is present. If any one
     * fails, the player is left as it is.
     */
    public void refreshChannel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1195, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The checks short-circuit left to right, so the clean-up, dialog and screen-saver lookups
        // run only once the network is found to be unavailable.
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())
                && CleanManager.isCleaningInProgress()
                && !DialogStateManager.getInstance().isDialogShowing()
                && !ScreenSaverAdManager.getInstance().hasScreenSaverAd()) {
            // playerController must already be set by this point, because it is called here
            // without a null check.
            playerController.resetPlayer();
        }
    }
}
