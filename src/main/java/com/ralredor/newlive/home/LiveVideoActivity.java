package com.ralredor.newlive.home;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.bumptech.glide.load.DecodeFormat;
import com.ixvonex.run.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralredor.newlive.entity.VoteEntity;
import com.ralredor.newlive.home.menu.MainMenuFragment;
import com.ralredor.newlive.push.BasePushActivity;
import com.ralredor.newlive.push.PushHandleService;
import com.ralredor.newlive.song.SongManger;
import com.ralredor.newlive.task.entity.TaskInfo;
import com.ralredor.newlive.tip.entity.FunctionTip;
import com.ralredor.newlive.upgrade.UpgradeFragment;
import com.ralredor.newlive.voice.VoiceView;
import com.ralredor.newlive.voice.entity.ParseFailInfo;
import com.ralredor.newlive.voice.entity.SwitchVoiceInfo;
import com.ralredor.newlive.voice.entity.VoiceLaunchInfo;
import com.ralredor.newlive.websocket.DsjWebSocketService;
import com.ralredor.tvcore.ad.model.AdJump;
import com.ralredor.tvcore.ad.model.FlowInfo;
import com.ralredor.tvcore.config.GlobalSwitchConfig;
import com.ralredor.tvcore.discovery.album.LiveVideoAlbumViewManager;
import com.ralredor.tvcore.discovery.entity.AlbumEntity;
import com.ralredor.tvcore.entity.OfflineProgram;
import com.ralredor.tvcore.epg.LiveChannelSource;
import com.ralredor.tvcore.epg.Program;
import com.ralredor.tvcore.epg.ProgramContent;
import com.ralredor.tvcore.epg.model.CategoryUtils;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.exit.ExitDocResponse;
import com.ralredor.tvcore.gw.entity.GwRecommend;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ralredor.tvcore.net.json.UmengNotification;
import com.ralredor.tvcore.player.MiniHost;
import com.ralredor.tvcore.ugc.UsbReceiver;
import com.ralredor.tvcore.ui.widget.ArialBlackTextView;
import com.ralredor.tvcore.ui.widget.CountdownView;
import com.ralredor.tvcore.ui.widget.PlayBillView;
import com.ralredor.tvcore.upgrade.AppUpdateInfo;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;
import app.core.AcquireListener;
import app.core.SettingActivityCallback;
import app.core.ActivityCallback;
import app.core.ActivityKeyListener;
import app.core.ActivityLifecycleListener;
import app.core.AdFinishListener;
import app.core.AdManager;
import app.core.AdWebView;
import app.core.AgreementDialogFragment;
import app.core.AlbumDialog;
import app.core.AlbumLikeDialog;
import app.core.AlbumLikeFragment;
import app.core.AppInfo;
import app.core.AppInitializer;

import app.core.AppointmentManager;
import app.core.BackgroundConfig;
import app.core.BaseDialogFragment;
import app.core.BaseOfflineRecommendView;
import app.core.BindDevicesDialog;
import app.core.BroadcastHelper;
import app.core.ChannelCheckManager;
import app.core.ChildTipController;
import app.core.CoinInfoCallback;
import app.core.CoinManager;
import app.core.CoinRewardView;
import app.core.CompletionListener;
import app.core.CouponFormatter;
import app.core.CustomChannelManager;
import app.core.DeviceControlManager;
import app.core.LiveStartInfo;
import app.core.ChildDialogFragment;
import app.core.DiscoveryManager;
import app.core.SportDataCache;
import app.core.DismissListener;
import app.core.DrainageManager;
import app.core.EnterTipManager;
import app.core.EventReporter;
import app.core.EventTracker;
import app.core.ExclusivePresenter;
import app.core.ExitChannelDialogFragment;
import app.core.ExitDialogFragment;
import app.core.FinishListener;
import app.core.FloatAdView;
import app.core.FlowAdController;
import app.core.FragmentTask;
import app.core.FullScreenLoginView;
import app.core.GlideImageLoader;
import app.core.GlideRequestOptions;
import app.core.GsonUtils;
import app.core.HotUtils;
import app.core.ApiHttpUtils;
import app.core.InjectManager;
import app.core.InsertCategoryManager;
import app.core.JsonUtil;
import app.core.LogcatLogger;
import core.Logger;
import app.core.LoginGuideConfig;
import app.core.LoginManager;
import app.core.LoginPresenter;
import app.core.MediaPlayerController;
import app.core.MiniTheaterLauncher;
import app.core.ModuleRegistry;
import app.core.NetworkUtils;
import app.core.NoNetworkDialogFragment;
import app.core.OfflineProgramManager;
import app.core.OfflineRecommendView;
import app.core.OnActionListener;
import app.core.OnPluginLoadCallback;
import app.core.OnViewKeyListener;
import app.core.OnlineCountView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import app.core.PendingPlayInfo;
import app.core.PerfMetrics;
import app.core.PlayConfigManager;
import app.core.PlayStatReporter;
import app.core.PlaybackHost;
import app.core.MemberQrcodeDialogFragment;
import app.core.SpeedTimer;
import app.core.SettingDialogFragment;
import app.core.PreferenceStore;
import app.core.ViewVisibilityTask;
import app.core.TickHandler;
import app.core.PayManager;
import lock.FullScreenChannelLock;
import app.core.UpgradeDialogFragment;
import app.core.ConfigManager;
import app.core.ChannelCheckTask;
import app.core.CornerAdManager;
import app.core.DeviceInfoManager;
import app.core.SystemInfo;
import app.core.FavoriteChannelManager;
import app.core.ChannelCacheManager;
import app.core.ExclusiveView;
import app.core.UpdateCheckCallback;
import app.core.NotificationToast;
import app.core.UpdateAgent;
import app.core.ChannelMenuFragment;
import app.core.AppointFlags;
import app.core.BuglyHelper;
import app.core.UmengEventTracker;
import app.core.PlaybackHelper;
import app.core.PlayerControl;
import app.core.PlayerService;
import app.core.ProductUtils;
import app.core.ProgramManager;
import app.core.PushCacheManager;
import app.core.PushOverlay;
import app.core.FullLockView;
import app.core.QrCodeGenerator;
import app.core.QrGuideView;
import app.core.QrInfoProvider;
import app.core.RedEnvelopeManager;
import app.core.ChannelCleanDialogFragment;
import app.core.QrcodeDialogFragment;
import app.core.PlaySourceCodes;
import app.core.NetworkWarningDialog;
import app.core.NetworkWarningListener;
import app.core.FlowHost;
import app.core.AppUpgradeInfo;
import app.core.ReceiveRedEnveCallback;
import app.core.RedEnvelopeDialog;
import com.ralredor.tvcore.redenve.entity.ReceiveRedEnveInfo;
import app.core.RefreshCallback;
import app.core.Refreshable;
import app.core.RightAdController;
import app.core.SafeModeManager;
import app.core.ScreenAdapter;
import app.core.ShareCodeDialogs;
import app.core.SongRecommendListDialogFragment;
import app.core.SongRecommendDialogFragment;
import app.core.SpeedController;
import app.core.SpeedTicker;

import app.core.StopPlayDialogFragment;
import app.core.StreamUrlPicker;
import app.core.StringUtils;
import app.core.SwitchConfig;
import app.core.TaskExecutor;
import app.core.TaskInfoCallback;
import app.core.TaskManager;
import app.core.TimeShiftControlDialogFragment;
import app.core.TipController;
import app.core.TipOverlayManager;
import app.core.ToastCallback;
import app.core.ToastUtils;
import app.core.ToggleCallback;
import app.core.UpgradeDismissListener;
import app.core.UserInfo2;

import app.core.ViewActionCallback;
import app.core.VipTipManager;
import app.core.VoiceQrDialog;
import app.core.VoiceTipView;
import app.core.VoiceWebSocketUtils;
import app.core.VoteCallback;
import app.core.VoteManager;
import app.core.WatchTipController;
import app.core.WeakTask;
import core.AdDialog;
import core.AppStateChecker;
import app.core.AudioFocusHelper;
import app.core.TrailerTipView;
import core.BaseSafeAsyncTask;
import core.ChannelController;
import core.ChannelInfo;
import com.ralredor.tvcore.epg.ChannelLoader;
import core.FrequentChannelManager;
import app.core.CommonDialogFragment;
import app.core.UserStats;
import app.core.ExitDocManager;
import core.FavoriteManager;
import core.FeatureFlags;
import app.core.RecommendManager;
import app.core.ImageLoader;
import core.KeyEventListener;
import core.LivePanel;
import core.LockChannelDialog;
import app.core.EventDialogFragment;

import core.OverlayController;
import core.PlayerHolder;
import core.QrFailDialog;
import app.core.LoginQrView;
import region.RegionManager;
import app.core.ScreenUtils;
import app.core.SdCardChannelImporter;
import app.core.SongManager;


/**
 * Screen that plays live channels. It implements the controller, player, key, ad and lifecycle
 * callbacks itself, so those components report back here. The static helpers below take the
 * activity as a parameter so other classes can reach its fields and methods through it.
 */
public class LiveVideoActivity extends BasePushActivity implements ChannelController.ChannelChangeCallback,
        ChannelController.PlayerCallback, SettingActivityCallback, StreamUrlPicker.StreamCallback,
        ViewActionCallback, OnViewKeyListener, ActivityCallback, ChannelController.ChannelErrorCallback,
        ChannelController.PlayFlowListener, ActivityKeyListener, KeyEventListener,
        Refreshable, ChannelController.AlbumCallback, CompletionListener, AdFinishListener,
        ChannelController.ChannelRefreshCallback, VoteCallback,
        ActivityLifecycleListener, PlaybackHost {
    /**
     * One hour in milliseconds: 60 min × 60 s × 1000 ms = 3,600,000. It is not final, so anything
     * assigning it changes the value for every reader of getOneHourMillis.
     */
    public static long oneHourMillis = 3600000L;
    // Set while an instance of this screen exists (between onCreate and onDestroy).
    public static boolean running;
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
    public TextView liveVideoText;
    public String voteId;
    public String shownVoteId;
    public int tickCount;
    public Runnable signInRunnable;
    public TextView channelInfoNumText;
    public TextView nextChannelTips;
    public TextView programText;
    public RelativeLayout adLayout;
    public ImageView bannerImage;
    public TextView infoText;
    public ImageView ivNoChannel;
    public TextView channelNumberText;
    public FullScreenChannelLock guideDialog;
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
    public AdWebView channelAdWebView;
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
    public FrameLayout trailerTipContainer;
    public FrameLayout tipContainer;
    public boolean pendingShow;
    public RelativeLayout bottomMenuLayout;
    public VoiceTipView voiceTipView;
    public CoinRewardView coinRewardView;
    public PayReceiver payReceiver;
    public ChannelLockReceiver channelLockReceiver;
    public SpeedTicker speedTicker;
    public FrameLayout overlayContainer;
    public FullScreenLoginView fullScreenLogin;
    public ViewGroup contentContainer;
    public FullLockView qrCodeDialog;
    public FullScreenChannelLock handGuideView;
    public ChannelController playerController;
    public Handler mainHandler;
    public ImageView logoView;
    public AlbumLikeDialog albumLikeController;
    public WatchTipController watchTipController;
    public FrameLayout adTipContainer;
    public FrameLayout enterTipLayout;
    public TipOverlayManager tipOverlayManager;
    public FrameLayout playerContainer;
    public ChildTipController bufferingMonitor;
    public volatile boolean isLoading = false;
    public boolean isSwitching = false;
    public boolean autoPlayNext = true;
    public AtomicInteger switchCounter = new AtomicInteger(0);
    public long lastSwitchTime2 = -1L;
    public String currentUrl = "";
    public ReceiveRedEnveReceiver redEnvelopeReceiver;
    public FrameLayout onlineTipContainer;
    public ExclusiveView channelListView;
    public FullScreenLoginView fullScreenLoginView;
    public FullLockView channelLockDialog;
    public FullScreenChannelLock qrGuideDialog;
    public ChannelGroupOuterClass.Channel pendingChannel;
    public boolean beastMode;
    public RelativeLayout bannerLayout;
    public VoiceTipReceiver voiceTipReceiver;
    public BaseDialogFragment currentDialog;
    /**
     * Volatile, so a write on one thread is seen by reads on another without locking.
     */
    public volatile boolean isDialogShowing = false;
    public boolean enterFullScreen = false;
    public boolean autoRetry = true;
    public String[] numberRange = null;
    public BuglyUpgradeReceiver buglyUpgradeReceiver;
    public ScreenSaverReceiver screenSaverReceiver;
    public FlowAdController flowAdController;
    public FrameLayout adContainer;
    public WeakReference<TrailerTipView> bannerRef;
    public TextView volumeText;
    public TextView brightnessText;
    public TextView videoStateText;
    public AdDialog adDialog;
    public ImageView channelLogoView;
    public boolean autoHideScheduled;
    public ImageView iconImage;
    public SongRecommendListDialogFragment songRecommendDialog;
    public SongRecommendDialogFragment songHotDialog;
    public StreamUrlPicker networkStateHelper;
    public volatile boolean stateFlag = false;
    public boolean isFocusRequested = false;
    public boolean fastHideEnabled = false;
    public CountdownView countdownView;
    public OfflineRecommendView offlineRecommendView;
    public RelativeLayout menuLayout;
    public FrameLayout functionContainer;
    public AdWebView adWebView;
    public FullLockView failDialog;
    public FullScreenChannelLock guideView;
    public ImageView liveBadge;
    public LinearLayout infoLayout;
    public FrameLayout errorLayout;
    public ConfigManager livePreferences;
    public PlayerHolder playerHolder;
    public ChildTipController childTipController;
    public volatile boolean pendingFlag = false;
    public long lastMenuTime = 0L;
    public boolean numberKeyEnabled = true;
    public boolean locked = false;
    public AtomicInteger keyCounter = new AtomicInteger(0);
    public boolean bottomBarEnabled = true;
    public long songModeStartTime = -1L;
    public boolean timeShiftNowShown = false;
    public String pendingChannelName = "";
    public String[] pendingMenuItems = null;

    public final Timer timer = new Timer();

    // ==================== Broadcast receivers ====================
    public CommandReceiver commandReceiver;
    public volatile boolean pendingSwitch = false;
    public OnlineCountView onlineCountView;

    public boolean bottomBarVisible = true;
    public RelativeLayout rootLayout;
    public LinearLayout bottomBarLayout;
    public SongRecommendDialogFragment adController;
    public View blankView;

    public OfflineRecommendView bottomPanel;

    public QrGuideView qrGuideView;
    public AdJump adJump;
    public boolean isAdShowing = false;

    /**
     * 1000 * 60 * 180 = 10,800,000 ms, three hours.
     */
    public static long longIntervalMs = 1000 * 60 * 180L;
    public volatile boolean isNavigating = false;

    public TextView tipText1;

    public boolean isFirstStart = true;
    public ConfigManager prefs;
    public boolean hasPendingSwitch = false;
    public long lastPlayTime = -1L;
    public long lastUpdateTime = 0L;
    public int retryCount = 0;
    public TextView channelTitleText;
    public LinkReceiver linkReceiver;
    public FullLockView failPage;
    public FullScreenChannelLock lockView;
    public boolean videoResized;
    public Animation animation;
    public TextView timeText;
    public TextView songNameText;
    public ImageView qrImageView;
    public ImageView channelLogoHolder;
    public OverlayController overlayController;
    public TickHandler bufferMonitor;
    public volatile boolean isNetworkChecking = false;
    public boolean channelLocked = false;
    public boolean hintShown = false;
    public int retryInterval = 60;
    public ImageView albumIcon;
    public FullScreenLoginView channelMenuView;

    public FullScreenChannelLock contentController;

    public volatile boolean networkReady = false;

    public FrameLayout infoContainer;
    public ViewGroup songRoot;
    public FrameLayout songContainer;
    public LockChannelDialog lockChannelDialog;
    public AtomicInteger clickCount = new AtomicInteger(0);
    public long lastCountedClickTime = 0L;

  public TextView clockText;

  public ImageView channelAdImage;

  public PlaybackHelper playbackHelper;

  public ImageView channelImage;

  public ImageView numberImage;

  public RelativeLayout topBar;

  public volatile boolean channelSwitching = false;

  public long lastActionTime = 0L;

  public boolean menuShown = false;

  public boolean adShown = false;

    public LiveChannelManager liveChannelManager;
    public int pendingChannelIndex = 60;

    public SettingDialogFragment liveRequest;
    public FullScreenChannelLock picGuide;
    public FullLockView lockDialog;
    public boolean setModeActive;
    public NoNetworkDialogFragment channelGroupHolder;
    public SongRecommendListDialogFragment songDialog;
    public LinearLayout bottomBar;
    public SpeedTimer speedMonitor;

    public FrameLayout coverImage;
    public ImageView channelIconImage;
    public SongRecommendListDialogFragment payDialog;
    public FrameLayout mainFrame;
    public FrameLayout floatFrame;
    public FrameLayout bottomFrame;
    public LinearLayout volumeBrightnessLayout;
    public TextView titleText;
    public TextView subtitleText;
    public ImageView adImage;
    public MainMenuFragment menuController;
    public LivePanel livePanel;
    public ChannelLoader channelLoader;
    public WatchTipController watchTipManager;
    public TickHandler tickTimer;
    public StreamUrlPicker streamUrlPicker;
    public boolean firstFocus = true;
    public volatile boolean released = false;
    public long lastPressTime = 0L;
    public boolean pendingRestart = false;
    public boolean screenReady = false;
    public volatile boolean keyHandled = false;
    public ImageView invalidQrImage;
    public ImageView changeStreamTipImage;
    public RelativeLayout relativeRed;
    public ViewGroup channelLockContainer;

    public FrameLayout childTipContainer;
    public FrameLayout flowContainer;

    public LinearLayout hotContainer;
    public ImageView albumWaterImage;
    public ConfigManager appPreferences;
    public ChannelController.PlayerCallback playerStateListener;

    public ImageView iconView;

    public int countdownSeconds = 60;
    public volatile boolean resumeInProgress = false;
    public TipController tipController;
    public int tipDelaySeconds = 60;
    public CommonDialogFragment channelListManager;

    public ChannelSwitchTask timerTask;
    public ImageView channelLogo;
    public String channelName;
    public volatile boolean dailyRefreshPending = false;

    public FullScreenLoginView fullScreenView;
    public AtomicInteger switchCount = new AtomicInteger(0);

    public int idleTimeoutSeconds = 60;
    public LinearLayout channelInfoLayout;
    public ImageView logoImageView;
    public ChannelController recommendFlowHelper;
    public ImageView qrCodeImage;
    public ImageView streamInvalidImage;
    public RelativeLayout streamInvalidLayout;
    public TickHandler watchTip;
    public LinearLayout loadingLayout;
    public boolean isFirstPlay = true;
    /**
     * Volatile because these flags are read outside the thread that writes them, such as by Timer
     * tasks.
     */
    public volatile boolean isBuffering = false;
    public volatile boolean isReleased = false;
    public boolean hasRetried = false;
    public boolean retryOtherStreamEnabled = false;
    public FrameLayout channelAdContainer;
    public ViewGroup playerParent;
    public ImageView signalImage;
    public boolean mainMenuHidden;
    public WatchTipController watchTipHelper;
    public FrequentChannelManager playSessionTracker;
    public int listCountdownSeconds = 60;
    public boolean channelCountdownActive = false;
    public int channelCountdownSeconds = 60;
    public long channelChangeTime = 0L;
    public SpeedController speedController;
    public Handler uiHandler;
    public ImageView tipImage;
    public ImageView menuView;
    public long recordedTime = -1L;

    public boolean voteVisible;
    public boolean albumBlocked;

    public ChannelController liveController;
    public FrameLayout animContainer;
    public volatile boolean isStopped = false;
    public ImageView placeholderImage;
    public FullLockView qrDialog;
    public volatile boolean switchPending = false;
    public ViewGroup mainContainer;
    public volatile boolean pendingRefresh = false;

    public FrameLayout frameContainer;
    public TextView channelInfoNameText;
    public PlayChannelReceiver channelReceiver;
    public AlbumDialog albumDialog;
    public SongRecommendListDialogFragment songRecommendFragment2;
    public SongRecommendDialogFragment songRecommendFragment;
    public GlobalSwitchConfig config;
    public ConfigManager appPrefs;
    public volatile boolean refreshPending = false;
    public boolean seekPending = false;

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

    public static void invokeReportLiveChannelStart(LiveVideoActivity activity) {
        activity.reportLiveChannelStart();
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

    public static ChannelController getPlayerController(LiveVideoActivity activity) {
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

    public static boolean invokeHideMainMenu(LiveVideoActivity activity) {
        return activity.hideMainMenu();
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

    public static void invokeRefreshChannelViews(LiveVideoActivity activity) {
        activity.refreshChannelViews();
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

    public static void invokeResetChannelHelper(LiveVideoActivity activity) {
        activity.resetChannelHelper();
    }

    public static boolean isChannelRefreshed(LiveVideoActivity activity) {
        return activity.channelRefreshed;
    }

    public static ImageView getLoadingImage(LiveVideoActivity activity) {
        return activity.loadingImage;
    }

    public static void invokeReleaseChannelAdWebView(LiveVideoActivity activity) {
        activity.releaseChannelAdWebView();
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

    public static void invokeUpdateLockState(LiveVideoActivity activity) {
        activity.updateLockState();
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
        return activity.tipLayout2;
    }

    public static int getTickCount(LiveVideoActivity activity) {
        return activity.tickCount;
    }

    public static ConfigManager getLivePreferences(LiveVideoActivity activity) {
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
        return activity.currentUrl;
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

    public static NoNetworkDialogFragment getChannelGroupHolder(LiveVideoActivity activity) {
        return activity.channelGroupHolder;
    }

    public static FrameLayout getAdTextContainer(LiveVideoActivity activity) {
        return activity.adTipContainer;
    }

    public static RelativeLayout getBannerLayout(LiveVideoActivity activity) {
        return activity.bannerLayout;
    }

    public static void invokeCheckAndShowUpgrade(LiveVideoActivity activity) {
        activity.checkAndShowUpgrade();
    }

    public static CountdownView getCountdownView(LiveVideoActivity activity) {
        return activity.countdownView;
    }

    public static ImageView getBackImage(LiveVideoActivity activity) {
        return activity.backImage;
    }

    public static ChannelController getChannelPresenter(LiveVideoActivity activity) {
        return activity.playerController;
    }

    public static CommonDialogFragment getChannelListManager(LiveVideoActivity activity) {
        return activity.channelListManager;
    }

    public static TextView getChannelNameText(LiveVideoActivity activity) {
        return activity.channelNameText;
    }

    public static TextView getClockText(LiveVideoActivity activity) {
        return activity.clockText;
    }

    public static FullScreenLoginView getFullScreenLoginView(LiveVideoActivity activity) {
        return activity.fullScreenLoginView;
    }

    public static Handler getMainHandler(LiveVideoActivity activity) {
        return activity.mainHandler;
    }

    public static RelativeLayout getOverlayLayout(LiveVideoActivity activity) {
        return activity.overlayLayout;
    }

    public static ImageView getQrCodeImage(LiveVideoActivity activity) {
        return activity.qrCodeImage;
    }

    public static ViewGroup getRootContainer(LiveVideoActivity activity) {
        return activity.rootContainer;
    }

    public static RelativeLayout getTopBar(LiveVideoActivity activity) {
        return activity.topBar;
    }

    public static FullScreenChannelLock getHandGuideView(LiveVideoActivity activity) {
        return activity.handGuideView;
    }

    public static FlowAdController getFlowAdController(LiveVideoActivity activity) {
        return activity.flowAdController;
    }

    public static FrameLayout getAnimContainer(LiveVideoActivity activity) {
        return activity.animContainer;
    }

    public static Animation getAnimation(LiveVideoActivity activity) {
        return activity.animation;
    }

    public static Animation getExitAnimation(LiveVideoActivity activity) {
        return activity.fadeAnimation;
    }

    public static boolean isAutoPlayEnabled(LiveVideoActivity activity) {
        return activity.autoPlay;
    }

    public static boolean setFocusRequested(LiveVideoActivity activity, boolean requested) {
        activity.isFocusRequested = requested;
        return requested;
    }

    public static StopPlayDialogFragment setDialogFragment(LiveVideoActivity activity, StopPlayDialogFragment dialog) {
        activity.stopPlayDialog = dialog;
        return dialog;
    }

    public ChannelController getChannelPresenter() {
        return playerController;
    }

    public long getLastSwitchTime() {
        return lastSwitchTime;
    }

    public boolean hasPendingSwitch() {
        return hasPendingSwitch;
    }

    public boolean isDialogShowing() {
        return isDialogShowing;
    }

    public static ImageView albumPlayer(LiveVideoActivity activity) {
        return activity.backgroundImage;
    }

    public static ConfigManager getDataManager(LiveVideoActivity activity) {
        return activity.livePreferences;
    }

    public static long getLastRefreshTime(LiveVideoActivity activity) {
        return activity.lastUpdateTime;
    }

    public static boolean isLiveRunningState(LiveVideoActivity activity) {
        return activity.isLiveRunning();
    }

    public static boolean isMenuShowing(LiveVideoActivity activity) {
        return activity.isMenuShowing();
    }

    public static void markSeekPending(LiveVideoActivity activity) {
        activity.seekPending = true;
    }

    public static boolean checkPendingPlay(LiveVideoActivity activity) {
        return activity.checkPendingPlay();
    }

    public static void switchChannelByOffset(LiveVideoActivity activity, int direction, int key, String source) {
        activity.switchChannel(direction, key, source);
    }

    public static void showMenu(LiveVideoActivity activity, int type) {
        activity.showMainMenu(type);
    }

    public static void showMenuByIds(LiveVideoActivity activity, String[] menuIds) {
        activity.showMainMenuWith(menuIds);
    }

    public static void handleBuglyUpgrade(LiveVideoActivity activity) {
        activity.checkBuglyUpgrade();
    }

    public static void switchToChannel(LiveVideoActivity activity, ChannelGroupOuterClass.Channel channel) {
        activity.playChannel(channel);
    }

    public static void ensureVoiceReady(LiveVideoActivity activity) {
        activity.initVoiceTip();
    }

    public static VoiceTipView getVoiceTipView(LiveVideoActivity activity) {
        return activity.voiceTipView;
    }

    public static String getVoteId(LiveVideoActivity activity) {
        return activity.voteId;
    }

    public static String setVoteId(LiveVideoActivity activity, String voteId) {
        activity.voteId = voteId;
        return voteId;
    }

    // The id of the vote last offered, compared with a newly loaded vote.
    public static String getShownVoteId(LiveVideoActivity activity) {
        return activity.shownVoteId;
    }

    public static String setShownVoteId(LiveVideoActivity activity, String voteId) {
        activity.shownVoteId = voteId;
        return voteId;
    }

    public PlaybackHost getPlaybackHost() {
        return this;
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    @Override
    public boolean isPlaying() {
        return playerController != null && playerController.isPlaying();
    }

    @Override
    public void stopPlayback() {
        if (playerController != null) {
            playerController.stopLivePlayback();
        }
    }

    // True when the given uptime stamp lies a day or more in the past.
    public final boolean isOlderThanDay(long uptime) {
        return SystemClock.uptimeMillis() - uptime >= 24L * 60 * 60 * 1000;
    }

    public final void initMainMenu() {
        if (mainMenuFragment == null) {
            mainMenuFragment = new MainMenuFragment();
        }
    }

    public final boolean isSpeedMonitorRunning() {
        return speedMonitor != null && SpeedTimer.isRunning(speedMonitor);
    }

    public static boolean isRunning() {
        return running;
    }

    public static boolean isLive() {
        return running;
    }

    public static boolean setChannelSwitching(LiveVideoActivity activity, boolean switching) {
        activity.channelSwitching = switching;
        return switching;
    }

    // Message 33 runs the ad check (AdManager.showIfNeeded) and re-arms itself while no ad shows.
    // Plays the current channel, then checks for the screen-saver ad.
    public final void checkAndShowAd() {
        playerController.playCurrentChannel();
        scheduleMessage(0L);
    }

    public final void initPrefs() {
        livePreferences = ConfigManager.getInstance();
    }

    public boolean isMenuShowing() {
        return isInSongMode();
    }

    // True while a time-shift session is active.
    public boolean checkPendingPlay() {
        return hasPendingPlay();
    }

    public final boolean showMenuItems(String[] menuPath) {
        return showMainMenuWith(menuPath);
    }

    public final void playChannel(ChannelGroupOuterClass.Channel channel) {
        if (playerController != null && channel != null) {
            playerController.playChannel(channel);
        }
    }

    public final boolean playChannelById(String channelId, String source) {
        ChannelGroupOuterClass.Channel channel = channelManager.findChannelById(channelId);
        if (channel == null) {
            return false;
        }
        playerController.loadChannelGroup(channel);
        PlayStatReporter.startChannelPlay(source);
        playerController.loadChannelList(channel);
        return true;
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
        if (!NetworkUtils.isConnected(getApplicationContext())
                && ChannelCleanDialogFragment.isFragmentAdded()
                && !DeviceControlManager.getInstance().isDialogShowing()
                && !AdManager.getInstance().hasScreenSaverAd()) {
            // playerController must already be set by this point, because it is called here
            // without a null check.
            playerController.player.reset();
        }
    }

    /**
     * Shows at most one recommendation, first match wins: while the full-screen login is up,
     * next-channel tips delayed by the offline program's jump time; otherwise the next-channel
     * tip, then the countdown, then the watch tip.
     */
    public void checkRecommend()
    {
        // When a loaded patch handles this call, isSupported is true and the original body below
        // is skipped. Every method here starts with this same check.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1186, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (fullScreenLogin != null && fullScreenLogin.isShowing()) {
            OfflineProgram offlineProgram = OfflineProgramManager.getInstance().getCurrentProgram(
                    ChannelController.getCurrentChannel(), this);
            if (offlineProgram != null) {
                showNextChannelTips((long) offlineProgram.getJumpChannelDelayTime());
            }
            // The login view blocks the other tips even when no offline program exists.
            return;
        }
        if (showNextChannelTip()) {
            return;
        }
        if (showNextChannelCountdown()) {
            return;
        }
        showWatchTip();
    }

    // True when no song mode, pending switch, pending play, tip overlay or enter tip is active.
    public boolean isIdle() {
        // A patched implementation's Boolean result is returned in place of the body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1187, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return !isInSongMode() && !hasPendingSwitch() && !hasPendingPlay() && !isTipOverlayShowing()
                && !isEnterTipShowing();
    }

    /**
     * Shows the album-like panel only with a player controller and a current channel, on an album
     * channel or when logged in, with no dialog showing and playerContainer hidden.
     */
    public void showAlbumLikeBottom() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1098, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (playerController == null || ChannelController.getCurrentChannel() == null) {
            return;
        }
        if (!(ChannelUtils.isAlbum(ChannelController.getCurrentChannel())||LoginManager.getInstance().isLoggedIn())) {
            return;
        }

        if (isDialogShowing()) {
            return;
        }

        if (playerContainer.getVisibility() == View.VISIBLE) {
            return;
        }

        // The ad container is hidden before the panel takes the screen.
        AdManager.getInstance().releaseRightKeyAd();

        albumLikeController = AlbumLikeDialog.newInstance(DiscoveryManager.getCurrentAlbum());

        WeakTask item = ModuleRegistry.find("albumlike");
        WeakReference target;
        // A new fragment is registered under "albumlike" when none exists, its weak target is
        // gone, or the target is not the current controller.
        if (item == null || (target = item.target) == null || target.get() != albumLikeController) {
            item = new AlbumLikeFragment("AlbumLikeBottomFragment", this, albumLikeController, "albumlike", 3);
            ModuleRegistry.register(item);
        }
        ModuleRegistry.activate(item);
        albumLikeController.setLeaveListener(new AlbumLikeDialog.OnLeaveListener() {
            @Override
            public void onLeave() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1280, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Leaving the panel returns to the album panel for the channel current at that
                // moment.
                LiveVideoActivity.this.showAlbumPanel(ChannelController.getCurrentChannel());
            }
        });
    }

    public final void showAnswerDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1137, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ChildDialogFragment childDialog = ChildDialogFragment.getInstance();
        childDialog.setTag("answer");
        childDialog.setCallback(new OnActionListener() {
            @Override
            public void onAction() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1302, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Order matters: the answer dialog is closed and the child-mode elapsed time reset
                // before playback restarts, so the restarted session counts from zero.
                LiveVideoActivity.dismissAnswer(LiveVideoActivity.this);
                LiveVideoActivity.getChannelPresenter(LiveVideoActivity.this).resetChildModeElapsed();
                LiveVideoActivity.getChannelPresenter(LiveVideoActivity.this).playCurrentChannel();
                childDialog.dismiss();
            }
        });
        childDialog.showDialog(getSupportFragmentManager(), "ChildDialogFragment");

    }

    public final void scheduleMidnightRefresh()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1254, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mainHandler == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 3);
        // Today's date at 00:00:03 plus 86400000 ms (24 h) gives tomorrow at 00:00:03.
        // Milliseconds are left as the current ones, so the target can drift by up to one second.
        long nextTime = calendar.getTimeInMillis() + 86400000L;
        // Clearing message 34 first keeps only one midnight refresh pending when this is called
        // more than once.
        mainHandler.removeMessages(34);
        // The delay is measured against server time, not the device clock. For example, a server
        // time of 23:59:00 gives a delay of about 63 s.
        mainHandler.sendEmptyMessageDelayed(34,
                nextTime - ConfigManager.getInstance().getServerTime());
    }

    public void checkBuglyUpgrade() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1062, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The upgrade dialog appears only while upgrades are enabled.
        if (!BuglyHelper.getUpgradeEnabled()) {
            return;
        }
        UpgradeDialogFragment.newInstance().showDialog(getSupportFragmentManager(), "BuglyUpgradeFragment");
    }

    public final void updatePlayBill() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1163, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ChannelGroupOuterClass.Channel channel = ChannelController.getCurrentChannel();

        // In the discovery category, album and dgt channels show no play bill.
        if (CategoryUtils.isFindCategory(ChannelController.getCurrentGroup()) && (DiscoveryManager.isAlbumChannel(channel) || DiscoveryManager.isDgtChannel(channel))) {
            if (playBillView != null) {
                playBillView.hide();
                return;
            }
        }

        if (channel != null) {
            playBillView.setChannel(channel.getName(), channel.getNum());
            Program program = ProgramManager.getInstance().getCurrentProgram(channel.getId());
            // With no program for the channel, both the player controller and the play bill
            // receive null.
            ProgramContent[] programContents = null;
            if (program != null) {
                programContents = program.getRecentProgramContent();
            } else {
                // The guide still being fetched for the channel fills the bar when it arrives.
                ProgramManager.getInstance().loadToday(getApplicationContext(), channel.getId(), new ProgramManager.ProgramCallback() {
                    @Override
                    public void onLoaded(Program loaded) {
                        if (loaded != null && channel.equals(ChannelController.getCurrentChannel())) {
                            playerController.setPrograms(loaded.getRecentProgramContent());
                            playBillView.setPlayBill(loaded.getRecentProgramContent());
                        }
                    }
                });
            }
            playerController.setPrograms(programContents);
            playBillView.setPlayBill(programContents);
            playBillView.updateTimeShift(ChannelController.getCurrentChannel());

            playBillView.setMemberStyle(channelManager.isMemberChannel(channel), channel.getHasTsAdFree());

            WeakTask task = ModuleRegistry.find("menu");
            // The play bill shows only when there is no cycling key ad, the "menu" module is
            // absent or not done, and song mode is off.
            if (!AdManager.getInstance().hasCycleKeyAd() &&
                    (task == null || !task.isDone()) &&
                    !isInSongMode()) {
                playBillView.show();
            } else {
                playBillView.hide();
            }
        }
    }

    public final void updateLockState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1140, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The player controller is re-enabled on every lock-state change, whether the channel is
        // locked or not.
        playerController.setEnabled(true);

        clearLogoView();

        // A locked channel shows the hand guide in place of the play bill and QR dialog. An
        // unlocked one hides the guide and shows the QR dialog. Both views are created lazily on
        // first need.
        if (ChannelUtils.isLock(ChannelController.getCurrentChannel())) {
            playBillView.hide();
            if (qrCodeDialog != null) {
                qrCodeDialog.dismiss();
            }
            if (handGuideView == null) {
                handGuideView = new FullScreenChannelLock(getApplicationContext(), channelLockContainer);
            }
            if (handGuideView != null) {
                handGuideView.updateLock(ChannelController.getCurrentChannel(), isInSongMode());
            }
        } else {
            if (handGuideView != null) {
                handGuideView.hide();
            }
            if (qrCodeDialog == null) {
                qrCodeDialog = new FullLockView(getApplicationContext(), channelLockContainer);
            }
            if (qrCodeDialog != null) {
                qrCodeDialog.show(ChannelController.getCurrentChannel(), isInSongMode());
            }
        }

        // The next-channel countdown is refreshed after either branch.
        showNextChannelCountdown();
    }

    public final void showNoNetworkDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The dialog and its callback are built once and reused for later calls.
        if (noNetworkDialog == null) {
            noNetworkDialog = new NoNetworkDialogFragment();
            noNetworkDialog.setCallback(new ToastCallback() {
                @Override
                public void onDismiss() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1314, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // On dismissal the activity finishes if the network is still down. Otherwise
                    // the ad check runs again.
                    if (!NetworkUtils.isConnected(LiveVideoActivity.this.getApplicationContext())) {
                        LiveVideoActivity.this.finish();
                    } else {
                        LiveVideoActivity.this.checkAndShowAd();
                    }
                }
            });
        }
        // An already visible dialog is not shown a second time.
        if (noNetworkDialog.isVisible()) return;
        noNetworkDialog.showDialog(getSupportFragmentManager(), "NoNetworkDialogFragment");
    }

    public final void showMenuPanel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1138, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing is shown while trailerTipContainer is visible.
        if (trailerTipContainer.getVisibility() == View.VISIBLE) {
            return;
        }
        // Removing message 22 before sending it again restarts the 30-second timer instead of
        // stacking timers on repeated calls.
        mainHandler.removeMessages(22);
        if (bufferingMonitor == null) {
            bufferingMonitor = new ChildTipController(this, childTipContainer);
        }
        bufferingMonitor.setTipType(ChildTipController.eyecareType);
        bufferingMonitor.showEyecareTip();
        // 30 * 1000 = 30000 ms until message 22 is handled.
        mainHandler.sendEmptyMessageDelayed(22, 30 * 1000);
    }


    public final void loadTabTitles() {

        // Index 1129 keys this method for the redirect, and when the redirect reports it handled
        // the call, the body below is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1129, new Class[0], Void.TYPE).isSupported) {

            return;
        }
        // These steps run on every call, before either exit dialog is built.
        onHide();
        onTipComplete();
        initViewState();
        hidePopups();

        String dialogName;

        // A set simple-mode key builds the channel exit dialog, whose switch turns simple mode
        // off; otherwise the plain exit dialog is built, whose switch turns it on.
        if (ConfigManager.getInstance().isSimpleMode())
        {
            final ExitChannelDialogFragment channelExitDialog = ExitChannelDialogFragment.getInstance();
            channelExitDialog.setPositiveListener(new View.OnClickListener() {
                // Each anonymous listener has its own redirect slot and method index, separate
                // from the activity's.
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1293, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    finish();
                }
            });
            channelExitDialog.setNegativeListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1294, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    String channelId = channelExitDialog.getChannelIdentifier();
                    // An empty or null id returns before anything is reported or opened.
                    if (TextUtils.isEmpty(channelId)) {
                        return;
                    }

                    UmengEventTracker.reportEventWithValue(LiveVideoActivity.this.getApplication(), "new_exit_dialog_button_cancel", channelId);

                    // The user-defined group id is matched case-insensitively and takes the type 1
                    // path instead of type 7.
                    if (!"tvlive_userdefined_identifier".equalsIgnoreCase(channelId))
                    {
                        // An id with no matching group reports the click but leaves the panel
                        // untouched.
                        ChannelGroupOuterClass.ChannelGroup targetGroup = LiveChannelManager.getInstance().findGroup(channelId);

                        if (targetGroup != null) {
                            // Static panel state is set before invokeShowMainMenu runs with the
                            // same type 7.
                            ChannelMenuFragment.setMenuType(7);
                            ChannelMenuFragment.setCurrentGroup(targetGroup);
                            invokeShowMainMenu(LiveVideoActivity.this, 7);
                        }
                    } else {
                        // Both the type-one show switch and an existing user-defined group are
                        // needed; without either, nothing opens.
                        boolean hasLocalChannels = GlobalSwitchConfig.getInstance(LiveVideoActivity.this.getApplicationContext()).isCustomChannelShowTypeOne() &&
                                LiveChannelManager.getInstance().findGroup("tvlive_userdefined_identifier") != null;

                        if (hasLocalChannels) {
                            invokeShowMainMenu(LiveVideoActivity.this, 1);
                        }
                    }
                }
            });
            channelExitDialog.setSimpleSwitchListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1295, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The preference is written before onSimpleModeChanged runs, so that call sees
                    // the new mode.
                    ConfigManager.getInstance().setSimpleMode(false);
                    onSimpleModeChanged(LiveVideoActivity.this);
                }
            });
            channelExitDialog.setDismissListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1296, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // 以 "起始-结束" 的形式给出范围
                    String[] rangeParts = "7-100".split("-");
                    // "7-100" splits into {"7", "100"}, the start and end passed to invokeShowMenuItems.
                    invokeShowMenuItems(LiveVideoActivity.this, rangeParts);
                }
            });

            // The new dialog replaces any earlier one, and the task check below compares against
            // this instance.
            this.currentDialog = channelExitDialog;

            // Passed to AlbumLikeFragment as its first argument, naming the dialog class actually
            // built.
            dialogName = "ExitChannelDialogFragment";
        }else
        {
            final ExitDialogFragment exitDialog = ExitDialogFragment.getInstance();

            exitDialog.setPositiveListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1297, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    finish();
                }
            });

            exitDialog.setNegativeListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1298, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    String channelId = exitDialog.getChannelIdentifier();
                    if (TextUtils.isEmpty(channelId)) {
                        return;
                    }

                    UmengEventTracker.reportEventWithValue(LiveVideoActivity.this.getApplication(), "new_exit_dialog_button_cancel", channelId);

                    if (!"tvlive_userdefined_identifier".equalsIgnoreCase(channelId)) {
                        ChannelGroupOuterClass.ChannelGroup targetGroup = LiveChannelManager.getInstance().findGroup(channelId);

                        if (targetGroup != null) {
                            ChannelMenuFragment.setMenuType(7);
                            ChannelMenuFragment.setCurrentGroup(targetGroup);
                            invokeShowMainMenu(LiveVideoActivity.this, 7);
                        }
                    } else {
                        // Same rule as the simple-mode branch: the switch and an existing
                        // user-defined group are both required.
                        boolean hasLocalChannels = GlobalSwitchConfig.getInstance(LiveVideoActivity.this.getApplicationContext()).isCustomChannelShowTypeOne() &&
                                LiveChannelManager.getInstance().findGroup("tvlive_userdefined_identifier") != null;

                        if (hasLocalChannels) {
                            invokeShowMainMenu(LiveVideoActivity.this, 1);
                        }
                    }
                }
            });

            exitDialog.setSwitchListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1299, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Written before onSimpleModeChanged so the switch takes effect in that call.
                    ConfigManager.getInstance().setSimpleMode(true);
                    onSimpleModeChanged(LiveVideoActivity.this);
                }
            });

            this.currentDialog = exitDialog;

            dialogName = "ExitDialogFragment";
        }

        // An "exit" task is reused only when its weak target is still this exact dialog; a cleared
        // or older target gets a fresh task registered first.
        WeakTask weakTask = ModuleRegistry.find("exit");

        if (weakTask == null || weakTask.target == null || weakTask.target.get() != this.currentDialog) {
            weakTask = new AlbumLikeFragment(dialogName, this, this.currentDialog, "exit", 1);
            ModuleRegistry.register(weakTask);
        }
        ModuleRegistry.activate(weakTask);
    }


    /**
     * 显示待播推送
     */
    public final void showPendingNotifications() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1072, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null list means nothing is cached and nothing is shown.
        ArrayList<UmengNotification> notifications = PushCacheManager.getInstance(this).loadNotifications();

        if (notifications != null) {
            // The cache is cleared before any entry is checked, so entries not shown by this loop
            // are not loaded again later.
            PushCacheManager.getInstance(LiveVideoActivity.this).clearCache();

            for (UmengNotification notification : notifications) {
                // Both values are read fresh each iteration; diffServerTime is only logged.
                long diffServerTime = ConfigManager.getInstance().getServerTimeDiff();
                long serverTime = ConfigManager.getInstance().getServerTime();

                Logger.d("LiveVideoActivity", diffServerTime + " , " + serverTime);

                // The send window is inclusive at both ends, e.g. start 100, end 200 shows at
                // server time 100 or 200 but not 201.
                if (serverTime <= notification.getSendEndTime() && serverTime >= notification.getSendStartTime()) {

                    if (notification.getStayDuration() > 0L) {
                        NotificationToast.create(this, notification).setDuration(1000L);
                    } else {
                        NotificationToast.create(this, notification).setDuration(1000L);
                    }
                    // Reported once per notification shown, tagged as offline.
                    UmengEventTracker.reportEventWithValue(this, "push_notification_count", "offline");
                } else {
                    Logger.w("LiveVideoActivity", "notification time is wrong!" + (serverTime + ": " + notification.getSendStartTime() + " - " + notification.getSendEndTime()));
                    // The first entry outside its window ends the whole loop, so later entries are
                    // neither shown nor reported.
                    return;
                }
            }
        }
    }

    /**
     * Returns true only when the menu task activates; the overlay cleanup below runs only in that
     * case.
     */
    public final boolean activateMainMenu() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1119, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Coin info is requested with no callback on every call, whether or not the menu opens.
        CoinManager.getInstance().requestCoinInfo((CoinInfoCallback) null);
        initViewState();
        WeakTask weakTask = ModuleRegistry.find("menu");

        // The menu task is reused only while its weak target is the current mainMenuFragment; a
        // replaced or collected fragment gets a new FragmentTask with the left slide animations.
        if (weakTask == null || weakTask.target == null || weakTask.target.get() != this.mainMenuFragment) {
            weakTask = new FragmentTask("MainMenuFragment", R.id.fragment_main_menu_container, R.anim.left_in, R.anim.left_out, this, this.mainMenuFragment, "menu", 1);
            ModuleRegistry.register(weakTask);
        }

        // Overlays are hidden only after activation succeeds, so a failed activation leaves the
        // screen unchanged.
        if (ModuleRegistry.activate(weakTask)) {

            // Each overlay is null-checked because any of them may not have been created yet.
            if (this.songManager != null) {
                this.songManager.clearPlayer();
            }

            if (this.playBillView != null) {
                this.playBillView.hide();
            }
            hideTips();

            if (this.fullScreenLoginView != null && this.fullScreenLoginView.isShowing()) {
                this.fullScreenLoginView.onQrDismissed();
            }

            if (this.handGuideView != null && this.handGuideView.isShowing()) {
                this.handGuideView.show();
            }

            if (this.qrCodeDialog != null && this.qrCodeDialog.isShown()) {
                this.qrCodeDialog.stopAndHide();
            }

            if (this.channelListView != null && this.channelListView.isShown()) {
                this.channelListView.reset();
            }

            if (this.bufferingMonitor != null && this.bufferingMonitor.getChildTipShown()) {
                this.bufferingMonitor.hideChildTip();
            }

            if (this.albumViewManager != null && this.albumViewManager.isShowing()) {
                this.albumViewManager.hide();
            }
            return true;
        }
        return false;
    }

    public void showSongHotDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1102, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A hot-song dialog is offered only when no overlay or album view is up and the recommend
        // dialog is not holding focus. It is also skipped when the dialog state manager blocks it.
        if (!isOverlayContainerVisible() && !DeviceControlManager.getInstance().isDialogShowing() && !this.isFocusRequested
                && this.albumContainer.getVisibility() != View.VISIBLE) {
            // Song dialogs apply only to a song station; on any other channel this returns before
            // touching dialog state.
            if (!ChannelUtils.isSongSation(ChannelController.getCurrentChannel())) {
                return;
            }
            if (this.songManager != null) {
                this.songManager.hideTipContainer();
            }
            if (this.songHotDialog == null) {
                this.songHotDialog = SongRecommendDialogFragment.newInstance();
            }
            this.songHotDialog.setKeyHandler(this);
            WeakTask task = ModuleRegistry.find("song_hot");
            // The registered task is reused only while its weak target still points at the cached
            // dialog. If it was collected or points elsewhere, a new task is built and registered.
            if (task == null || task.target == null || task.target.get() != this.songHotDialog) {
                task = new AlbumLikeFragment("SongRecommendDialogFragment", this,
                        this.songHotDialog, "song_hot", 1) {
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
                        LiveVideoActivity.setFocusRequested(LiveVideoActivity.this, true);
                        LiveVideoActivity.this.playerController.player.setVolume(0.5F);
                        return super.onShow();
                    }

                    @Override
                    public boolean unload() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                                1284, new Class[0], boolean.class);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        LiveVideoActivity.setFocusRequested(LiveVideoActivity.this, false);
                        // Restores full volume, undoing the 0.5 set in onShow.
                        LiveVideoActivity.this.playerController.player.setVolume(1.0F);
                        return super.unload();
                    }
                };
                ModuleRegistry.register(task);
            }
            ModuleRegistry.activate(task);
        }
    }

    public final void hideControlBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1096, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setMenuOpen(false);
    }

    public void showSongRecommendDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1101, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Besides the hot-song conditions, fast-hide mode also suppresses this dialog.
        if (!isOverlayContainerVisible() && !DeviceControlManager.getInstance().isDialogShowing() && !isOverlayContainerVisible()
                && !this.fastHideEnabled && !this.isFocusRequested && this.albumContainer.getVisibility() != View.VISIBLE) {
            if (!ChannelUtils.isSongSation(ChannelController.getCurrentChannel())) {
                return;
            }
            if (this.songManager != null) {
                this.songManager.hideTipContainer();
            }
            if (this.songRecommendDialog == null) {
                this.songRecommendDialog = SongRecommendListDialogFragment.newInstance();
            }
            this.songRecommendDialog.setKeyHandler(this);
            // Data loading starts before the task is activated, so content can arrive while the
            // dialog is being shown.
            this.songRecommendDialog.loadRecommendSongs();
            WeakTask task = ModuleRegistry.find("song_recommend");
            if (task == null || task.target == null || task.target.get() != this.songRecommendDialog) {
                task = new AlbumLikeFragment("SongRecommendDialogFragment", this,
                        this.songRecommendDialog, "song_recommend", 1) {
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
                    public boolean unload() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                                1282, new Class[0], boolean.class);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        LiveVideoActivity.setFocusRequested(LiveVideoActivity.this, false);
                        return super.unload();
                    }
                };
                ModuleRegistry.register(task);
            }
            ModuleRegistry.activate(task);
        }
    }

    public void showBanner() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1237, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The holder is kept only weakly. If it has been collected, a new one is created here.
        if (this.bannerRef == null || this.bannerRef.get() == null) {
            this.bannerRef = new WeakReference<>(new TrailerTipView(this));
        }
        // The view is attached only when it has no parent. Adding a view that already has a parent
        // makes Android throw IllegalStateException, so repeat calls leave it in place.
        if (this.bannerRef.get().getView() != null && this.bannerRef.get().getView().getParent() == null) {
            // Size is given in design units (650 and 110) and scaled to the current screen by
            // ScreenAdapter.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ScreenAdapter.getInstance().scaleHeight(650), ScreenAdapter.getInstance().scaleWidth(110));
            this.bannerRef.get().getView().setLayoutParams(lp);
            this.trailerTipContainer.addView(this.bannerRef.get().getView());
            this.trailerTipContainer.setVisibility(View.VISIBLE);
        }
    }

    public final void showTimeShiftDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1217, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WeakTask view = ModuleRegistry.find("time_shift");
        // The time-shift fragment is created once and kept. Its play controller is bound only at
        // creation.
        if (this.timeShiftDialog == null) {
            this.timeShiftDialog = new TimeShiftControlDialogFragment();
            this.timeShiftDialog.setPlayController(this.playerController);
        }
        // The listener is replaced on every call, so only the most recent one receives updates.
        this.timeShiftDialog.setShiftActionListener(new RefreshCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onUpdate() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1322, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Logged-in users get the range "7-100", which splits to ["7", "100"]. Others get
                // "1", which splits to the single element ["1"]. invokeShowMenuItems therefore receives
                // either one or two elements.
                String resultContent = LoginManager.getInstance().isLoggedIn() ? "7-100" : "1";
                String[] split = resultContent.split("-");
                LiveVideoActivity.invokeShowMenuItems(LiveVideoActivity.this, split);
            }
        });
        if (view == null || view.target == null || view.target.get() != this.timeShiftDialog) {
            view = new AlbumLikeFragment("TimeShiftControlDialogFragment", this, this.timeShiftDialog, "time_shift", 1);
            ModuleRegistry.register(view);
        }
        // The play bill is hidden before the dialog is activated so the two are not on screen
        // together.
        this.playBillView.hide();
        ModuleRegistry.activate(view);
    }

    public final void updateChannelName() {
        // Returns without updating the text when no player controller exists yet.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1167, new Class[0], Void.TYPE).isSupported || this.playerController == null) {
            return;
        }
        ChannelGroupOuterClass.Channel channel = this.playerController.getDisplayChannel();
        String channelName = "";
        String extra = "";
        if (channel != null) {
            // channelName is still "" at this point, so extra holds only the number as text, e.g.
            // 12 becomes "12". Reading the name must come after this line.
            extra = (channel.getNum() + channelName);
            channelName = channel.getName();
        }
        if (this.playerController.getFlowMaterial() != null && ChannelUtils.isRecommendFlow(channel)) {
            // Recommended flow shows only the material's channel name, without a number
            channelName = this.playerController.getFlowMaterial().getExtra().get("channelName");
            extra = "";
        }
        // Shows e.g. "12  " followed by the name. With no channel, only two spaces are shown.
        this.tipText.setText(extra + "  " + channelName);
    }

    public final void hideLoadingState() {
        // Inverted form of the patch guard: the body runs only when no patch handles the call.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1165, new Class[0], Void.TYPE).isSupported) {
            setLoading(this, false);
        }
    }

    public final void showLoadingProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1094, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The player status value is shown as a percentage, e.g. 42 is displayed as "42%".
        this.brightnessText.setText(this.playerController.getPlayerStatus() + "%");
        this.statusText.setVisibility(View.GONE);
        this.volumeText.setVisibility(View.VISIBLE);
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
            scheduleRetryCheck();
        }
    }

    public final void loadLiveHostPlugin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1124, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LiveStartInfo.loadPlugin(getApplication(), "com.ralredor.tvcore.player.LiveHost", new OnPluginLoadCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPluginLoaded(int status) {
                if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 1285, new Class[]{int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Request parameters are handed to the plugin before any services start.
                LiveStartInfo.setRequestParams(ApiHttpUtils.getRequestParams(LiveVideoActivity.this.getApplicationContext()));
                // The plugin is enabled directly only in debug builds.
                if (AppInfo.isDebug()) {
                    LiveStartInfo.setEnabled(true);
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Object[] objArr = {new Integer(keyCode), event};
        boolean handled = false;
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
        if (event.getAction() != KeyEvent.ACTION_DOWN || event.getRepeatCount() != 0) {
            return super.onKeyDown(keyCode, event);
        }
        // OK / Enter key
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            // While the overlay is visible, OK only refreshes the tracked channel. It does not
            // reset the countdown.
            if (this.overlayLayout.getVisibility() == View.VISIBLE) {
                this.playerController.selectChannel(this.currentChannel);
                return true;
            }
            // A locked state swallows OK without touching the counter.
            if (LiveChannelManager.getInstance().isLocked(ChannelController.getCurrentChannel())) {
                return true;
            }
            keyCounter.set(0);
            resetCountdown();
            // OK on the playing channel opens the channel list
            return onChannelListRequested();
        }
        // Called for every first press except OK/Enter, which return earlier.
        handleChildKey(keyCode);
        // Back (4) runs the menu, album, focus and web-focus steps on every press. Then the first
        // matching state wins: a module unregisters, the inserted promo ends, time shift returns
        // to live, the play bill closes, or the eyecare tip hides. Otherwise the exit dialog
        // opens. Back is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showMenuPanel2();
            LiveVideoAlbumViewManager liveVideoAlbumViewManager = this.albumViewManager;
            if (liveVideoAlbumViewManager != null) {
                liveVideoAlbumViewManager.onBackKey();
            }
            if (this.overlayLayout.getVisibility() == View.VISIBLE) {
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
                String currentProgram = ChannelController.getBanner() == null ? "空" : ChannelController.getBanner().getTitle();
                EventTracker.trackEndPromoVideo("穿插播放", currentProgram, "否", "返回键");
                MiniHost.onPlayNext(true, 1);
                LiveVideoAlbumViewManager albumManager = this.albumViewManager;
                if (albumManager != null) {
                    albumManager.onPlayNext();
                }
                return true;
            }
            // Back during time shift returns to live
            if (this.playerController.getPlayedDuration() != 0) {
                PlayStatReporter.startChannelPlay("回看返回直播");
                this.playerController.retryChannel();
                this.liveBadge.setVisibility(View.VISIBLE);
                if (isTimeShiftNowShowing()) {
                    ToastUtils.showToast(getApplicationContext(), R.string.time_shift_back);
                }
                return true;
            }
            if (this.playBillView.getVisibility() == View.VISIBLE) {
                this.playBillView.hide();
                return true;
            }
            ChildTipController tipController = this.childTipController;
            if (tipController != null && tipController.getEyecareTipShown()) {
                this.childTipController.hideEyecareTip();
                return true;
            }
            loadTabTitles();
            return true;
        }
        // Keys 7 to 16 are digits 0 to 9. When disabled they return false so the system may handle
        // them.
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            if (!this.numberKeyEnabled) {
                return false;
            }
            handleDigitKey(keyCode);
            hideOverlay();
            return true;
        }
        // In song mode only channel up/down (166/167) get past here. Other keys return false to
        // the system. OK, Back and number keys were already handled above, so they still work.
        if (isInSongMode() && keyCode != KeyEvent.KEYCODE_CHANNEL_UP && keyCode != KeyEvent.KEYCODE_CHANNEL_DOWN) {
            return false;
        }
        // Direction is 1 or -1. The reverse switch, which only applies to users who are not
        // flagged as older, flips what setting 1 means. With setting 1 and reverse off, up gives
        // -1 and down gives 1. With reverse on, up gives 1 and down gives -1.
        int defaultDirection = -1;
        // Channel up (166) acts like D-pad up only when AudioFocusHelper reports support. Either
        // key passes 19 as the key code, so later code cannot tell them apart.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP || (SystemInfo.getInstance(this).isSupportKeyboard() && keyCode == KeyEvent.KEYCODE_CHANNEL_UP)) {
            recordClickTime();
            if (!UserStats.getInstance().isOlderUser() && GlobalSwitchConfig.getInstance(this).isNewVersionKeyReverseOn()) {
                switchChannel(this.livePreferences.getUpDownKeySetting() == 1 ? 1 : defaultDirection, 19, "上下键");
            } else {
                switchChannel(this.livePreferences.getUpDownKeySetting() != 1 ? 1 : defaultDirection, 19, "上下键");
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || (SystemInfo.getInstance(this).isSupportKeyboard() && keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN)) {
            recordClickTime();
            if (!UserStats.getInstance().isOlderUser() && GlobalSwitchConfig.getInstance(this).isNewVersionKeyReverseOn()) {
                switchChannel(this.livePreferences.getUpDownKeySetting() != 1 ? 1 : defaultDirection, 20, "上下键");
            } else {
                switchChannel(this.livePreferences.getUpDownKeySetting() == 1 ? 1 : defaultDirection, 20, "上下键");
            }
            return true;
        }
        // On the left key, a visible overlay swallows it. Album channels open the album panel
        // outside song mode. With no usable time-shift stream, a toast explains why.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (this.overlayLayout.getVisibility() == View.VISIBLE) {
                return true;
            }
            if (!isInSongMode() && ChannelUtils.isAlbum(ChannelController.getCurrentChannel())) {
                EventTracker.trackPhotoMenuShow("左键");
                showAlbumPanel(ChannelController.getCurrentChannel());
                LiveVideoAlbumViewManager albumManager = this.albumViewManager;
                if (albumManager != null) {
                    albumManager.onPanelShown();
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
                    FullScreenChannelLock guide = this.handGuideView;
                    if (guide == null || !guide.isShowing()) {
                        FullLockView dialog = this.qrCodeDialog;
                        if (dialog == null || !dialog.isShown()) {
                            ExclusiveView channelListPopup = this.channelListView;
                            if (channelListPopup == null || !channelListPopup.isShown()) {
                                ChildTipController childTip = this.childTipController;
                                if (childTip == null || !childTip.getChildTipShown()) {
                                    UmengEventTracker.reportEvent(getApplication(), "timeshift_click_left");
                                    showMenuPanel(0);
                                    showTimeShiftDialog();
                                }
                            }
                        }
                    }
                }
                return true;
            }
            ToastUtils.showToast(getApplication(), R.string.no_shift_time_stream);
            return true;
        }
        // Right (22) checks its handlers in order: the overlay swallows it, then child tip, child
        // mode, album panel, song station, function tip, menu, offline recommend, time shift, and
        // finally the ad.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (this.overlayLayout.getVisibility() == View.VISIBLE) {
                return true;
            }
            ChildTipController tipController = this.childTipController;
            if (tipController != null && tipController.getChildTipShown()) {
                showAnswerDialog();
                return true;
            }
            // Playback is stopped and the video view removed before child mode is shown.
            if (isBottomBarShown()) {
                CornerAdManager.getInstance(getApplicationContext()).hideAd(this.adLayout);
                this.playerController.stopLivePlayback();
                removeVideoView();
                hideChannelInfo();
                return true;
            }
            if (!isInSongMode() && ChannelUtils.isAlbum(ChannelController.getCurrentChannel())) {
                EventTracker.trackPhotoMenuShow("右键");
                showAlbumPanel(ChannelController.getCurrentChannel());
                LiveVideoAlbumViewManager albumManager = this.albumViewManager;
                if (albumManager != null) {
                    albumManager.onPanelShown();
                }
                return true;
            }
            if (ChannelUtils.isSongSation(ChannelController.getCurrentChannel())) {
                showSongRecommendDialog();
                return true;
            }
            // A function tip is on screen: right key follows it
            if (this.adTipContainer.getVisibility() == View.VISIBLE && this.adTipContainer.getChildCount() > 0) {
                FunctionTip currentTip = TipController.getInstance().getCurrentTip();
                if ("song".equals(currentTip.getIconUrl())) {
                    if (!StringUtils.isEmpty(currentTip.getJump())) {
                        switchChannel(currentTip.getJump(), "广告推荐频道-点歌台提示");
                    }
                } else if ("album".equals(currentTip.getIconUrl())) {
                    if (!StringUtils.isEmpty(currentTip.getJump())) {
                        switchChannel(currentTip.getJump(), "广告推荐频道-相册提示");
                    }
                } else if (!showMenuItems(this.pendingMenuItems)) {
                    this.playBillView.hide();
                    AdManager.getInstance().showRightKeyAd(this.playerContainer, this);
                }
                onTipComplete();
                EventTracker.trackFunctionTipClick(MainMenuFragment.getMenuArgsText(TipController.getInstance().getJumpParts()));
                return true;
            }
            if (this.onlineTipContainer.getVisibility() == View.VISIBLE) {
                clearMenuContainer();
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
            if (this.globalSwitchConfig.isLiveTimeShiftEnabled() && ChannelController.getCurrentChannel() != null && this.playerController.isPlaying() && this.playerController.getPlayedDuration() > 0L) {
                if (hasPendingPlay()) {
                    return true;
                }
                FullScreenLoginView loginView = this.fullScreenLoginView;
                if (loginView == null || !loginView.isShowing()) {
                    FullScreenChannelLock guide = this.handGuideView;
                    if (guide == null || !guide.isShowing()) {
                        FullLockView dialog = this.qrCodeDialog;
                        if (dialog == null || !dialog.isShown()) {
                            ExclusiveView channelListPopup = this.channelListView;
                            if (channelListPopup == null || !channelListPopup.isShown()) {
                                ChildTipController childTip = this.childTipController;
                                if (childTip == null || !childTip.getChildTipShown()) {
                                    UmengEventTracker.reportEvent(getApplication(), "timeshift_click_left");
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
            AdManager.getInstance().showRightKeyAd(this.playerContainer, this);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            hideOverlay();
            showMainMenu(0);
            return true;
        }
        // Home (3) is consumed. Any other unhandled key returns false.
        return keyCode == KeyEvent.KEYCODE_HOME ? true : handled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        running = true;
        addMenuKeyFlag();
        applyImmersiveMode();
        initHandler();
        initViews();
        initSongManager();
        initVoiceTip();
        initLoginSdk();
        initManagers();
        loadInBackground();
        setupPlayerScreen();
        restoreMainMenu(savedInstanceState);
        registerReceivers();
        loadLiveHostPlugin();
        initInBackground();
        checkStartupDialogs();
    }

    @Override
    public void onDestroy() {
        unregisterConnectionReceiver();
        unregisterCommandReceiver();
        if (usbReceiver != null) {
            unregisterReceiver(usbReceiver);
        }
        if (homeKeyEventReceiver != null) {
            unregisterReceiver(homeKeyEventReceiver);
        }
        BroadcastHelper helper = BroadcastHelper.getInstance(getApplicationContext());
        BroadcastReceiver[] receivers = {updateDataReceiver, playChannelReceiver, refreshMenuReceiver, showMenuReceiver,
                voiceTipReceiver, linkReceiver, definedChannelResultReceiver, definedChannelShowModeSelectReceiver,
                refreshFrequentChannelReceiver, eventStateReceiver, localReceiver, payReceiver, redEnvelopeReceiver,
                buglyUpgradeReceiver, channelLockReceiver, childReceiver, screenSaverReceiver};
        for (BroadcastReceiver receiver : receivers) {
            if (receiver != null) {
                helper.unregisterReceiver(receiver);
            }
        }
        releasePlayers();
        timer.cancel();
        handler.removeCallbacksAndMessages(null);
        running = false;
        super.onDestroy();
    }

    // Called from onStop and onDestroy; the field is cleared so a second call does nothing.
    public final void unregisterConnectionReceiver() {
        if (connectionChangeReceiver != null) {
            unregisterReceiver(connectionChangeReceiver);
            connectionChangeReceiver = null;
        }
    }

    public final void unregisterCommandReceiver() {
        if (commandReceiver != null) {
            BroadcastHelper.getInstance(this).unregisterReceiver(commandReceiver);
            commandReceiver = null;
        }
    }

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
        LogcatLogger.info("LiveVideoActivity", "onNewIntent");
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1066, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        LogcatLogger.info("LiveVideoActivity", "onPause");
        // The record is marked stopped before the shared player is reset.
        pendingPlayInfo.state = PendingPlayInfo.PlayStateType.STOPPED;
        PlayerService.resetPlayer();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1065, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        LogcatLogger.info("LiveVideoActivity", "onResume");
        // Cleared first so that repeated resumes leave a single pending sign-in run.
        handler.removeCallbacks(signInRunnable);
        handler.postDelayed(signInRunnable, 1000 * 60);
        PushHandleService.foreground = true;
        PlayerService.detachPlayer();

        boolean networkConnected = NetworkUtils.isConnected(getApplicationContext());

        // With no network, the play start is recorded with a reason and the no-network dialog is
        // shown. While a device-control dialog is showing, none of these branches run.
        if (!networkConnected) {
            PlayStatReporter.startChannelPlay("网络断开");
            showNoNetworkDialog();
        } else if (!DeviceControlManager.getInstance().isDialogShowing()) {
            if (LiveChannelManager.getInstance().hasChannels()) {
                // On mobile data with the reminder enabled and no screen-saver ad, the menu is
                // resumed instead of checking for an ad.
                if (NetworkUtils.isMobileConnected(getApplicationContext()) && !AdManager.getInstance().hasScreenSaverAd() && ConfigManager.getInstance().isNetworkRemind()) {
                    PlayStatReporter.startChannelPlay("流量提示");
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
        if (adJump != null || isAdShowing || DeviceControlManager.getInstance().isDialogShowing() || AdManager.getInstance().hasScreenSaverAd() || LoginManager.getInstance().isLoginDialogShownFlag()) {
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
                if (!b && !AppointFlags.getProgramFlag() && LiveChannelManager.getInstance().hasCurrentGroup() && !NetworkUtils.isMobileConnected(getApplicationContext())) {
                    initMainMenu();
                    // It also needs the recommend switch above 0, a performance score above 100,
                    // safe mode off and a non-VIP user.
                    if (GlobalSwitchConfig.getInstance(getApplicationContext()).getMenuConfig() > 0
                            && PerfMetrics.getScore() > 100.0F
                            && !SafeModeManager.getInstance(getApplicationContext()).isLaunchFlag()
                            && !LoginManager.getInstance().isVip()) {
                        this.mainMenuFragment.setCurrentMenuType(6);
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
        PushHandleService.setAppForeground(false);

        handler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1301, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                PushHandleService.setAppForeground(true);
                LiveVideoActivity.invokeUpdatePlayBill(LiveVideoActivity.this);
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
        LogcatLogger.info("LiveVideoActivity", "onStart");
        AppointFlags.setSportFlag(true);
        UpdateAgent.installPendingApk(getApplicationContext());
        AppInfo.setUpdateEnabled(true);
        if (connectionChangeReceiver == null) {
            registerReceiver(connectionChangeReceiver = new ConnectionChangeReceiver(),
                    new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
        if (commandReceiver == null) {
            commandReceiver = new CommandReceiver();
            BroadcastHelper.getInstance(this)
                    .registerReceiver(commandReceiver, new IntentFilter("ACTION_PLAYER"));
        }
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
        PushHandleService.foreground = false;
        AppointFlags.setSportFlag(false);
        LogcatLogger.info("LiveVideoActivity", "onStop");
        playerController.onStop();
        openTimeShift();
        MediaPlayerController.getInstance(getApplicationContext()).release();
        RightAdController.getInstance(this).removeSlot();
        // While stopped, the channel helper is reset and the channel-ad web view released, after
        // the connection and command receivers have been removed.
        resetChannelHelper();
        releaseChannelAdWebView();
        CornerAdManager.getInstance(this).hideAd(adLayout);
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
        LogcatLogger.info("LiveVideoActivity", "onUserLeaveHint");
        if (playerController != null) {
            playerController.onStop();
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
        if (trailerTipContainer == null || trailerTipContainer.getVisibility() != View.VISIBLE) {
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

    /**
     * True only when a "time_shift" task is registered and already done; a missing task counts as
     * false.
     */
    public final boolean hasPendingPlay() {
        WeakTask task = ModuleRegistry.find("time_shift");
        return task != null && task.isDone();
    }

    public final boolean isTimeShiftNowShowing() {
        // Visible alone is not enough: the text must equal the localized time_shift_now string, so
        // any other tip shown in this view gives false.
        return videoStateText != null && videoStateText.getVisibility() == View.VISIBLE
                && videoStateText.getText().toString().equals(getApplicationContext().getText(R.string.time_shift_now));
    }

    public final boolean isLiveRunning() {
        // The && short-circuits, so timeShiftDialog is consulted only after the time-shift task is found
        // done.
        return hasPendingPlay() && timeShiftDialog.isPauseLayoutShown();
    }

    public final boolean isInSongMode() {
        return mainMenuFragment != null && mainMenuFragment.isMenuShown();
    }

    public final boolean showNextChannelCountdown() {
        if (handGuideView != null && handGuideView.isShowing()) {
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
        if (ChannelController.isCurrentGroupFavorite() && !playerController.isNotLastInList(ChannelController.getCurrentChannel())) {
            if (playerController.playChannelInList(ChannelController.getCurrentChannel())) {
                ToastUtils.showToast(getApplicationContext(), R.string.is_favourite_last_channel);
            } else {
                ToastUtils.showToast(getApplicationContext(), R.string.is_favourite_only_one_channel);
            }
        }
    }

    public final boolean isAlbumWithChannels() {
        return ChannelUtils.isAlbum(ChannelController.getCurrentChannel())
                && DiscoveryManager.getCurrentAlbum() != null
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
                && playerController.getChannelList() != null && playerController.getChannelList().size() > 0) {
            PlayStatReporter.startChannelPlay("自建刷新");
            playerController.loadChannelList(playerController.getChannelList().get(0));
        } else {
            ChannelGroupOuterClass.Channel currentChannel = channelManager.getCurrentChannel();
            ChannelGroupOuterClass.ChannelGroup currentGroup = channelManager.getGroupOf(currentChannel);

            playerController.setChannelGroup(currentGroup);
            playerController.setChannelList(channelManager.getChannels(currentGroup));
            PlayStatReporter.startChannelPlay("自建刷新");
            playerController.loadChannelList(currentChannel);
        }
    }

    public final void initManagers() {
        initPrefs();
        // Device info is fetched here only for a user who is not logged in.
        if (!LoginManager.getInstance().isLoggedIn()) {
            DeviceInfoManager.getInstance(this).fetchDeviceInfo();
        }
        // Login and logout both trigger the same cache upload. A failed login is recorded as
        // pending with its status, then favourites and the deletion cache are cleared and the
        // channel list is refreshed.
        LoginManager.getInstance().loginWithListener(new AcquireListener() {
            @Override
            public void onSuccess(UserInfo2 userInfo) {
                ChannelCacheManager.getInstance(getApplicationContext()).uploadIfNeeded();
            }

            @Override
            public void onFailure() {
                ChannelCacheManager.getInstance(getApplicationContext()).uploadIfNeeded();
            }

            @Override
            public void onError(int failStatus) {
                LoginManager.getInstance().setLoginPending(true, failStatus);
                FavoriteManager.getInstance().clear();
                ChannelCacheManager.getInstance(getApplicationContext()).clearDelCache();
                LiveChannelManager.getInstance().refresh();
            }
        });
        OfflineProgramManager.getInstance().fetchFromServer(this);
        FavoriteManager.getInstance().init(this);
        FrequentChannelManager.getInstance().init(this);
        CustomChannelManager.getInstance(this).loadChannelsAsync();
        LiveChannelSource channelSource = new LiveChannelSource(this);
        LiveChannelManager.getInstance().attachSource(this, channelSource);
        FavoriteChannelManager.getInstance().load(this);
        DiscoveryManager.getInstance().initialize(this);
        PlayConfigManager.getInstance().init(this);
        InsertCategoryManager.getInstance().loadInsertCategory();
        AppointmentManager.getInstance(this).loadProgramsAsync();
        SportDataCache.getInstance(this).loadSportData();
        ChannelCheckTask channelChecker = new ChannelCheckTask(this);
        channelChecker.check();
        SwitchConfig.getInstance(this).requestConfig();
    }

    public void initAppServices() {
        ConfigManager.setSavedTime(ConfigManager.getInstance().getServerTime());
        SystemInfo.getInstance(this).detectDeviceType(this);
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

    // Brings every overlay that is currently shown in line with the current channel.
    public void refreshChannelViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1120, new Class[0], void.class).isSupported) {
            return;
        }
        // The layout is reset and the song manager released before any overlay is looked at, so
        // overlays are updated against the plain video view.
        resetVideoLayout();
        SongManger manger = songManager;
        if (manger != null) {
            manger.releasePlayer();
        }
        FullScreenLoginView login = loginView;
        // Each overlay is only told about the new channel while it is showing; hidden overlays are
        // left alone.
        if (login != null && login.isShowing()) {
            loginView.onChannelChanged(ChannelController.getCurrentChannel());
        }
        FullScreenChannelLock lock = handGuideView;
        if (lock != null && lock.isShowing()) {
            // A locked channel re-shows the lock view only if it still needs unlocking. If it is
            // locked but already unlocked, the view is neither re-shown nor dismissed here. An
            // unlocked channel always dismisses it.
            if (ChannelUtils.isLock(ChannelController.getCurrentChannel())) {
                if (channelManager.needsUnlock(ChannelController.getCurrentChannel())) {
                    handGuideView.updateLock(ChannelController.getCurrentChannel(), isInSongMode());
                }
            } else {
                handGuideView.hide();
            }
        }
        FullLockView page = qrCodeDialog;
        if (page != null && page.isShown()) {
            // Same rule as the lock view, keyed on viewing-hall channels instead of locked ones.
            if (ChannelUtils.isViewingHall(ChannelController.getCurrentChannel())) {
                if (channelManager.needsUnlock(ChannelController.getCurrentChannel())) {
                    qrCodeDialog.show(ChannelController.getCurrentChannel(), isInSongMode());
                }
            } else {
                qrCodeDialog.dismiss();
            }
        }
        ExclusiveView listView = channelListView;
        if (listView != null && listView.isShown()) {
            channelListView.switchChannel(ChannelController.getCurrentChannel());
        }
        if (isSpeedMonitorRunning()) {
            showLoadingProgress();
        }
        // This is the only step that checks the current channel for null; the steps above pass it
        // on unchecked.
        if (ChannelController.getCurrentChannel() != null
                && ChannelUtils.isCommonFlow(ChannelController.getCurrentChannel())) {
            showCommonFlowTip();
        }
    }

    public final void registerReceivers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1074, new Class[0], void.class).isSupported) {
            return;
        }
        usbReceiver = new UsbReceiver();
        // MEDIA_MOUNTED broadcasts carry a file: data URI. A filter without a data scheme would
        // not match them, so the scheme is required.
        IntentFilter filter = new IntentFilter("android.intent.action.MEDIA_MOUNTED");
        filter.addDataScheme("file");
        registerReceiver(usbReceiver, filter);
        // Connectivity changes and CLOSE_SYSTEM_DIALOGS are system broadcasts, so these go through
        // the activity's own registerReceiver. The app's own actions go through BroadcastHelper.
        registerReceiver(connectionChangeReceiver = new ConnectionChangeReceiver(),
                new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        updateDataReceiver = new UpdateDataReceiver();
        // Every call creates new receiver instances and overwrites these fields. The fields hold
        // the only references to them, so this should run once for each time the receivers are
        // unregistered.
        BroadcastHelper.getInstance(this)
                .registerReceiver(updateDataReceiver,
                        new IntentFilter("com.ralredor.base.action.UPDATE_CHANNEL_DATA"));
        playChannelReceiver = new PlayChannelReceiver();
        BroadcastHelper.getInstance(this)
                .registerReceiver(playChannelReceiver, new IntentFilter("com.ralredor.base.action.PLAY_CHANNEL"));
        refreshMenuReceiver = new RefreshMenuReceiver();
        BroadcastHelper.getInstance(this)
                .registerReceiver(refreshMenuReceiver, new IntentFilter("com.ralredor.base.action.REFRESH_MENU"));
        showMenuReceiver = new ShowMenuReceiver();
        BroadcastHelper.getInstance(this)
                .registerReceiver(showMenuReceiver, new IntentFilter("com.ralredor.base.actoin.SHOW_MENU"));
        commandReceiver = new CommandReceiver();
        BroadcastHelper.getInstance(this)
                .registerReceiver(commandReceiver, new IntentFilter("ACTION_PLAYER"));
        voiceTipReceiver = new VoiceTipReceiver();
        BroadcastHelper.getInstance(this)
                .registerReceiver(voiceTipReceiver, new IntentFilter("ACTION_VOICE_TIP"));
        linkReceiver = new LinkReceiver();
        BroadcastHelper.getInstance(this)
                .registerReceiver(linkReceiver, new IntentFilter("ACTION_VOICE_BIND"));
        registerReceiver(homeKeyEventReceiver = new HomeKeyEventReceiver(),
                new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
        definedChannelResultReceiver = new DefinedChannelResultReceiver();
        // From here on the helper is obtained with the application context rather than the
        // activity.
        BroadcastHelper.getInstance(getApplicationContext())
                .registerReceiver(definedChannelResultReceiver,
                        new IntentFilter("com.ralredor.base.action.CUSTOM_CHANNEL_SUCCESS"));
        definedChannelShowModeSelectReceiver = new DefinedChannelShowModeSelectReceiver();
        BroadcastHelper.getInstance(getApplicationContext())
                .registerReceiver(definedChannelShowModeSelectReceiver,
                        new IntentFilter("com.ralredor.base.action.SHOW_ADD_MODE_SELECT"));
        refreshFrequentChannelReceiver = new RefreshFrequentChannelReceiver();
        BroadcastHelper.getInstance(getApplicationContext())
                .registerReceiver(refreshFrequentChannelReceiver,
                        new IntentFilter("com.ralredor.base.action.REFRESH_FREQUENT_CHANNEL"));
        eventStateReceiver = new EventStateReceiver();
        BroadcastHelper.getInstance(getApplicationContext())
                .registerReceiver(eventStateReceiver, new IntentFilter("com.ralredor.base.action.EVENT_STATE"));
        localReceiver = new LocalReceiver();
        BroadcastHelper.getInstance(getApplicationContext())
                .registerReceiver(localReceiver, new IntentFilter("com.ralredor.base.action.SHOW_PAY_RULE"));
        payReceiver = new PayReceiver();
        BroadcastHelper.getInstance(getApplicationContext())
                .registerReceiver(payReceiver, new IntentFilter("action_pay_result"));
        redEnvelopeReceiver = new ReceiveRedEnveReceiver();
        BroadcastHelper.getInstance(getApplicationContext())
                .registerReceiver(redEnvelopeReceiver, new IntentFilter("action_receive_red_enve"));
        buglyUpgradeReceiver = new BuglyUpgradeReceiver();
        BroadcastHelper.getInstance(getApplicationContext())
                .registerReceiver(buglyUpgradeReceiver, new IntentFilter("com.ralredor.tvcore.ACTION_BUGLY_UPGRADE"));
        channelLockReceiver = new ChannelLockReceiver();
        BroadcastHelper.getInstance(getApplicationContext())
                .registerReceiver(channelLockReceiver, new IntentFilter("com.ralredor.base.action.LOCK_CHANNEL"));
        childReceiver = new ChildReceiver();
        BroadcastHelper.getInstance(getApplicationContext())
                .registerReceiver(childReceiver, new IntentFilter("com.ralredor.base.action.CHILID_MODEL"));
        screenSaverReceiver = new ScreenSaverReceiver();
        BroadcastHelper.getInstance(getApplicationContext())
                .registerReceiver(screenSaverReceiver, new IntentFilter("com.ralredor.tvcore.SCREEN_DELAY"));
    }

    // Shows the countdown before the network reload and starts reloading when it ends.
    public final void startReloadCountdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1159, new Class[0], void.class).isSupported) {
            return;
        }
        // The menu container and the countdown share the screen; onFinish below reverses this
        // swap.
        menuContainer.setVisibility(View.GONE);
        countdownView.setVisibility(View.VISIBLE);
        countdownView.start(new CountdownView.OnCountdownListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTick(int seconds) {
                if (PatchProxy.proxy(new Object[]{new Integer(seconds)}, this, changeQuickRedirect, false, 1307,
                        new Class[]{int.class}, void.class).isSupported) {
                    return;
                }
                TextView view = LiveVideoActivity.getChannelNameText(LiveVideoActivity.this);
                LiveVideoActivity activity = LiveVideoActivity.this;
                // The message template depends on the auto-play flag. The remaining seconds are
                // passed as a string argument, for example "5" on the tick with five seconds left.
                view.setText(activity.getString(LiveVideoActivity.isAutoPlayEnabled(activity)
                        ? R.string.network_will_reload : R.string.network_will_reload_again, String.valueOf(seconds)));
            }

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1308, new Class[0], void.class).isSupported) {
                    return;
                }
                // Play-on-resume is cleared before the views are restored.
                LiveVideoActivity.setPlayOnResume(LiveVideoActivity.this, false);
                LiveVideoActivity.getCountdownView(LiveVideoActivity.this).setVisibility(View.GONE);
                LiveVideoActivity.getMenuContainer(LiveVideoActivity.this).setVisibility(View.VISIBLE);
                // The reloading text is set first and the channel title refresh follows, so the
                // title refresh has the final word on the text.
                LiveVideoActivity.getChannelNameText(LiveVideoActivity.this).setText(R.string.network_reloading);
                LiveVideoActivity.getChannelPresenter(LiveVideoActivity.this).retryChannel();
            }
        });
    }

    public final void loadInBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1211, new Class[0], void.class).isSupported) {
            return;
        }
        // The task is handed off with a reference to this activity, and this method does not wait
        // for it to finish.
        new Thread(new ChannelLoadTask(this)).start();
    }

    public void clearPendingMessages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1185, new Class[0], void.class).isSupported) {
            return;
        }
        // Clears only the what=6 and what=7 messages. Queued what=9 messages stay pending, and so
        // does work already running.
        clearPendingRefresh();
        clearPendingCheck();
    }

    public final void clearPendingRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1183, new Class[0], void.class).isSupported) {
            return;
        }
        // removeMessages drops every queued message with this what code; it does nothing when none
        // are queued.
        handler.removeMessages(6);
    }

    public final void clearPendingRetry() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1169, new Class[0], void.class).isSupported) {
            return;
        }
        handler.removeMessages(9);
    }

    public final void clearPendingCheck() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1184, new Class[0], void.class).isSupported) {
            return;
        }
        handler.removeMessages(7);
    }

    /**
     * Returns the value it stores, so a caller can set the flag and test it in one expression.
     */
    public static boolean setLoading(LiveVideoActivity activity, boolean loading) {
        activity.isLoading = loading;
        return loading;
    }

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

    public static void invokeScheduleEveningReminder(LiveVideoActivity activity, boolean forceNext) {
        activity.scheduleEveningReminder(forceNext);
    }

    public static void invokeScheduleDailyRefresh(LiveVideoActivity activity, boolean forceNextDay) {
        activity.scheduleDailyRefresh(forceNextDay);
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

    public static boolean setNetworkChecking(LiveVideoActivity activity, boolean checking) {
        activity.isNetworkChecking = checking;
        return checking;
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

    public boolean onChannelListRequested() {
        // When the proxy result is supported, its boxed Boolean is returned in place of the code
        // below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1081, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        playBillView.refreshVipTip();
        if (!isInSongMode()) {
            showMainMenu(0);
        }
        // enable the controller only once
        if (!hintShown) {
            playerController.setEnabled(true);
            hintShown = true;
        }
        // Always true, whether or not the list was already showing.
        return true;
    }

    @Override
    public void onComplete() {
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
        ChannelController controller = playerController;
        if (controller != null) {
            controller.cancelTimer();
            playerController.setSuspended(true);
            openTimeShift();
        }
        // Created lazily and then reused, so repeated calls rebind and reshow the same controller.
        if (childTipController == null) {
            childTipController = new ChildTipController(this, childTipContainer);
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
    public void onTipShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1241, new Class[0], void.class).isSupported) {
            return;
        }
        // 0 is View.VISIBLE, so the event is only reported while the container is actually on
        // screen.
        if (adTipContainer.getVisibility() != View.VISIBLE) {
            return;
        }
        UmengEventTracker.reportEvent(this, "function");
    }

    public boolean onExitCheck() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1231, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns true, allowing the exit, only when there is no recommendation. Otherwise the
        // recommendation is shown and false is returned.
        GwRecommend recommend = RecommendManager.getInstance().recommend;
        if (recommend == null) {
            return true;
        }
        showRecommend(recommend);
        return false;
    }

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
    public void onAlbumCleared() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1200, new Class[0], void.class).isSupported) {
            return;
        }
        albumViewManager.refreshLiveVideo();
    }

    @Override
    public void onTipComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1242, new Class[0], void.class).isSupported) {
            return;
        }
        adTipContainer.removeAllViews();
        // 8 is View.GONE, so the emptied container also takes no layout space.
        adTipContainer.setVisibility(View.GONE);
    }

    public void onSongStopped() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1157, new Class[0], void.class).isSupported) {
            return;
        }
        // The state is marked STOPPED even when there is no song manager to stop.
        pendingPlayInfo.state = PendingPlayInfo.PlayStateType.STOPPED;
        songNameText.setVisibility(View.GONE);
        SongManger manger = songManager;
        if (manger != null) {
            manger.clearPlayer();
        }
    }

    @Override
    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1203, new Class[0], void.class).isSupported) {
            return;
        }
        hideOverlay();
        dismissNoNetworkDialog();
        clearLogoView();
    }

    @Override
    public void onChannelError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1160, new Class[0], void.class).isSupported) {
            return;
        }
        Logger.log("LiveVideoActivity", "onBufferingStart");
        // Order matters here. The state must read BUFFERING before the network check starts,
        // because the check's error path looks at this state three seconds later to decide whether
        // to tear playback down.
        tickTimer.startTimer();
        pendingPlayInfo.state = PendingPlayInfo.PlayStateType.BUFFERING;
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
            public void onFailed(DownloadTask task, int code, String message) {
                if (PatchProxy.proxy(new Object[]{task, new Integer(code), message}, this, changeQuickRedirect, false, 1336,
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
        if (NetworkUtils.isConnected(getApplicationContext()) && !isNetworkChecking) {
            isNetworkChecking = true;
            NetworkUtils.checkConnectivity(new NetworkUtils.ReachabilityCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onReachable() {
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
                            LiveVideoActivity.getLoadingImage(LiveVideoActivity.this).setVisibility(View.GONE);
                        }
                    }, 3000L);
                }

                @Override
                public void onUnreachable() {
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
                                    == PendingPlayInfo.PlayStateType.PLAYING) {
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
                            LiveVideoActivity.getChannelPresenter(LiveVideoActivity.this).stopLivePlayback();
                            LiveVideoActivity.getLoadingImage(LiveVideoActivity.this).setVisibility(View.VISIBLE);
                            LiveVideoActivity.this.startReloadCountdown();
                        }
                    }, 3000L);
                }
            });
        }
    }

    public final void checkStartupDialogs() {
        LoginManager loginManager = LoginManager.getInstance();
        // A logged-in user without the login flag skips every startup dialog below.
        if (loginManager.isLoggedIn() && !loginManager.isLoginFlagSet()) return;

        boolean hasShownLoginDialog = loginManager.showInvalidTipDialog(getSupportFragmentManager(), new EventDialogFragment.OnEventActionListener() {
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
        boolean hasShownAdDialog = adManager.loadMenuAd(getSupportFragmentManager(), new DrainageManager.DialogCallback() {
            @Override
            public void onDismiss() {
                if (NetworkUtils.isConnected(getApplicationContext()) && ConfigManager.getInstance().isNetworkRemind()) {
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
                getChannelPresenter(LiveVideoActivity.this).onPause();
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
                        getChannelPresenter(LiveVideoActivity.this).onResume();
                    } else {
                        finish();
                    }
                }

                @Override
                public void onReset() {
                    getChannelPresenter(LiveVideoActivity.this).onPause();
                }
            });
        }
    }

    public final void reportLiveChannelStart() {
        if (getApplicationContext() != null) {
            if (SwitchConfig.getInstance(getApplicationContext()).isTimingUpdateEnabled() && isOlderThanDay(LiveChannelManager.getLastUpdateTime())) {
                // The last update time is compared against SystemClock.uptimeMillis(), so
                // eventTime is the uptime in milliseconds since that update.
                long eventTime = SystemClock.uptimeMillis() - LiveChannelManager.getLastUpdateTime();
                EventTracker.trackUpdateData(eventTime, LiveChannelManager.getInstance().hasChannelUpdate());
                if (LiveChannelManager.getInstance().hasChannelUpdate()) {
                    AdManager.getInstance().fetchAds();
                    // Clearing the flag after reloading ads means a later call with no new update
                    // does not reload them again.
                    LiveChannelManager.getInstance().clearChannelUpdate();
                    GlobalSwitchConfig.getInstance(this).requestGlobalSwitch();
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
        if (voiceTipView == null) {
            voiceTipView = new VoiceTipView(getApplicationContext(), bottomMenuLayout);
        }
    }

    public void focusChannelAdWebView() {
        if (channelAdWebView != null) {
            channelAdWebView.requestWebFocus();
        }
    }

    public final void checkAndShowUpgrade() {
        if (getApplicationContext() != null) {
            if (SwitchConfig.getInstance(getApplicationContext()).isCheckAppUpdateEnabled()
                    && isOlderThanDay(UpdateAgent.getLastCheckTime())) {
                long eventTime = SystemClock.uptimeMillis() - UpdateAgent.getLastCheckTime();
                EventTracker.trackCheckAppUpdate(eventTime, LiveChannelManager.getInstance().hasChannelUpdate());
                UpdateAgent.checkForUpdate(this, new UpdateCheckCallback() {

                    @Override
                    public void onResult(AppUpdateInfo updateInfo) {
                        // An available update is ignored while the activity is loading.
                        if (isLoadingState(LiveVideoActivity.this)) {
                            return;
                        }
                        // Upgrade state is disabled before the dialog is shown. A forced upgrade
                        // that the user declines closes the activity.
                        BuglyHelper.setUpgradeEnabled(false);
                        UpgradeFragment fragment = UpgradeFragment.newInstance();
                        fragment.setUpdateCallback(new UpgradeDismissListener() {
                            @Override
                            public void onForceDismissed(String version) {
                                finish();
                            }

                            @Override
                            public void onDismissed(String version) {
                            }
                        });
                        fragment.setUpdateInfo(updateInfo);
                        fragment.showDialog(getSupportFragmentManager(), "UpgradeFragment");

                    }

                    @Override
                    public void onFailed(String message) {
                    }

                });
            }
        }
    }

    public void recordClickTime() {
        // A first click (lastCountedClickTime still 0) counts up from 0 to 1. Clicks at 1000 and 2500 ms
        // give a count of 2. A further click at 5000 ms is 2500 ms later, so the count restarts at
        // 1.
        long currentTime = System.currentTimeMillis();

        // Clicks more than two seconds apart start a new count
        if (currentTime - lastCountedClickTime > 2000 && lastCountedClickTime != 0) {
            clickCount.set(1);  // 重新计数
        } else {
            clickCount.incrementAndGet();
        }

        lastCountedClickTime = System.currentTimeMillis();
    }

    public final void initChannelMenu() {
        if (channelMenuView == null) {
            channelMenuView = new FullScreenLoginView(getApplicationContext(), rootContainer, this);
        }
        // The merged parts read this one view under four more names.
        fullScreenLoginView = loginView = fullScreenView = fullScreenLogin = channelMenuView;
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
        if (ChannelUtils.isAlbum(ChannelController.getLastChannel())) {
            albumViewManager.reset();
        }
        if (ChannelUtils.isAlbum(ChannelController.getCurrentChannel())) {
            albumIcon.setVisibility(View.VISIBLE);
            AlbumEntity entity = DiscoveryManager.getCurrentAlbum();
            if (entity != null) {
                if (LoginManager.getInstance().isLoggedIn() && ConfigManager.getInstance().shouldShowAlbumKeyboardTip() && !isInSongMode()) {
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
            } else if (ChannelController.getBanner() != null) {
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

  @SuppressLint("HandlerLeak")
  public final void initHandler() {
    // When a loaded patch reports isSupported, it has already run in place of this method, so the
    // body is skipped.
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1188, new Class[0], Void.TYPE).isSupported)
      return; 
    // The no-argument Handler binds to the Looper of the calling thread, so this must be called on
    // a thread that has one. All the cases below then run on that thread in posting order.
    this.handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;
        
        @Override
        public void handleMessage(Message message) {
          if (PatchProxy.proxy(new Object[] { message }, this, changeQuickRedirect, false, 1309, new Class[] { Message.class }, void.class).isSupported)
            return; 
          // Each message code maps to one job. Unknown codes fall to default and do nothing. Only
          // code 1 breaks out of the switch to reach the channel switch after it.
          switch (message.what) {
            default:
              return;
            // Checks the current channel for a notice each time this message is delivered.
            case 85:
              LiveVideoActivity.invokeShowPendingNotifications(LiveVideoActivity.this);
              return;
            case 48:
              DiscoveryManager.getInstance().attachBanner(LiveVideoActivity.getTopBar(LiveVideoActivity.this), LiveVideoActivity.this);
              return;
            case 39:
              LiveVideoActivity.this.showAlbumLikeBottom();
              return;
            case 38:
              // The hot-song dialog is shown only while the direct-play flag is set. The flag is
              // then cleared, so later deliveries show the recommendation dialog instead.
              if (LiveVideoActivity.isPendingShow(LiveVideoActivity.this)) {
                LiveVideoActivity.this.showSongHotDialog();
                LiveVideoActivity.setPendingShow(LiveVideoActivity.this, false);
                return;
              } 
              LiveVideoActivity.this.showSongRecommendDialog();
              return;
            case 37:
              // Applies only to song-station channels. For others the message is ignored.
              if (ChannelUtils.isSongSation(ChannelController.getCurrentChannel())) {
                LiveStartInfo.reportPlayEnd();
                LiveVideoActivity.setDialogFragment(LiveVideoActivity.this, new StopPlayDialogFragment());
                LiveVideoActivity.this.stopPlayDialog.setOnDismissListener(new BaseDialogFragment.DialogDismissListener() {
                      public static ChangeQuickRedirect changeQuickRedirect;
                      
                      @Override
                      public void onDismiss() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1310, new Class[0], void.class).isSupported)
                          return; 
                        // Playback is restarted only when the stop-play dialog is dismissed.
                        LiveVideoActivity.getChannelPresenter(LiveVideoActivity.this).playCurrentChannel();
                      }
                    });
                LiveVideoActivity.this.stopPlayDialog.show(LiveVideoActivity.this.getSupportFragmentManager(), "CommonDialogFragment");
              } 
              return;
            case 36:
              LiveVideoActivity.invokeCheckAndShowUpgrade(LiveVideoActivity.this);
              LiveVideoActivity.invokeScheduleEveningReminder(LiveVideoActivity.this, true);
              return;
            case 35:
              LiveVideoActivity.invokeReportLiveChannelStart(LiveVideoActivity.this);
              LiveVideoActivity.invokeScheduleDailyRefresh(LiveVideoActivity.this, true);
              return;
            case 34:
              AdManager.getInstance().resetScreenSaverState();
              return;
            case 33:
              // If no ad was shown yet, the check is re-armed at half the ad interval. For
              // example, a 60000 ms interval re-checks after 30000 ms.
              if (!AdManager.getInstance().showScreenSaver(LiveVideoActivity.getChannelPresenter(LiveVideoActivity.this), LiveVideoActivity.this.getSupportFragmentManager())) {
                LiveVideoActivity.startDelayedCheck(LiveVideoActivity.this, LiveVideoActivity.getOneHourMillis() / 2L);
                return;
              } 
              // The home-key receiver is registered only after an ad is actually on screen.
              LiveVideoActivity.invokeResetChannelHelper(LiveVideoActivity.this);
              AdManager.getInstance().incrementShowCount();
              return;
            case 25:
              // The hint is shown only for a lunbo channel whose goods are available. The
              // favourites tab (index 1) is selected only when favourites exist and the menu is
              // open.
              if (ChannelUtils.isLunboChannel(ChannelController.getCurrentChannel()) && FavoriteManager.getInstance().isFavorite(ChannelController.getCurrentChannel())) {
                if (LiveChannelManager.getInstance().hasFavorites() && LiveVideoActivity.isMenuShowing(LiveVideoActivity.this))
                  LiveVideoActivity.getMainMenuFragment(LiveVideoActivity.this).selectMenuIndex(1); 
                ToastUtils.showToastFull(LiveVideoActivity.this.getApplicationContext(), LiveVideoActivity.this.getString(R.string.add_good_tip), 0, 0.0F, true, 1);
              } 
              return;
            case 24:
              // Logged-in users whose ad account has expired get no trial toast.
              if (LoginManager.getInstance().isLoggedIn() && LoginManager.getInstance().isAdAccountExpired())
                return; 
              ToastUtils.showToastFull(LiveVideoActivity.this.getApplicationContext(), LiveVideoActivity.this.getString(R.string.try_see_tip), 0, 0.0F, true, 1);
              return;
            case 23:
              // Same account guard as code 24. Such users are never cut off here.
              if (LoginManager.getInstance().isLoggedIn() && LoginManager.getInstance().isAdAccountExpired())
                return; 
              // Only a VIP channel in the initialized state is cut off. The steps run in order:
              // hide the ad, mark the channel expired, stop and suspend playback, end tracking,
              // then offer the recommended channels.
              if (ChannelController.getCurrentChannel().getIsVip() && LiveVideoActivity.isInitializedState(LiveVideoActivity.this)) {
                CornerAdManager.getInstance(LiveVideoActivity.this.getApplicationContext()).hideAd(LiveVideoActivity.getTopBar(LiveVideoActivity.this));
                LiveChannelManager.getInstance().markVipExpired(ChannelController.getCurrentChannel());
                LiveVideoActivity.getChannelPresenter(LiveVideoActivity.this).stopLivePlayback();
                LiveVideoActivity.getChannelPresenter(LiveVideoActivity.this).setSuspended(true);
                PlayStatReporter.finishChannelPlay();
                LiveVideoActivity liveVideoActivity = LiveVideoActivity.this;
                liveVideoActivity.onChannelListPlayed(LiveVideoActivity.getChannelPresenter(liveVideoActivity).getRecommendChannels());
                LiveVideoActivity.getChannelPresenter(LiveVideoActivity.this).resetPosition();
                // 8 is View.GONE, so the clock is hidden and takes no layout space.
                LiveVideoActivity.getClockText(LiveVideoActivity.this).setVisibility(View.GONE);
              } 
              return;
            case 22:
              if (LiveVideoActivity.this.bufferingMonitor != null)
                LiveVideoActivity.this.bufferingMonitor.hideEyecareTip(); 
              return;
            case 21:
              LiveVideoActivity.this.showBanner();
              return;
            case 20:
              // Runs only if the channel is locked and the remote is connected. The lock is
              // marked, saved and announced before playback stops and the video view is removed.
              if (LiveChannelManager.getInstance().isLocked(ChannelController.getCurrentChannel()) && LiveVideoActivity.isRemoteConnectedState(LiveVideoActivity.this)) {
                CornerAdManager.getInstance(LiveVideoActivity.this.getApplicationContext()).hideAd(LiveVideoActivity.getTopBar(LiveVideoActivity.this));
                LiveChannelManager.getInstance().markLocked(ChannelController.getCurrentChannel());
                LiveChannelManager.getInstance().saveLockState(ChannelController.getCurrentChannel());
                LiveChannelManager.getInstance().notifyLocked(ChannelController.getCurrentChannel());
                LiveVideoActivity.getChannelPresenter(LiveVideoActivity.this).stopLivePlayback();
                LiveVideoActivity.this.removeVideoView();
                LiveVideoActivity.invokeUpdateLockState(LiveVideoActivity.this);
                PlayStatReporter.finishChannelPlay();
                LiveVideoActivity.getChannelPresenter(LiveVideoActivity.this).resetPosition();
                LiveVideoActivity.getClockText(LiveVideoActivity.this).setVisibility(View.GONE);
              } 
              return;
            case 18:
              LiveVideoActivity.this.refreshSignIn();
              return;
            case 17:
              ModuleRegistry.unregister("buffer");
              return;
            case 16:
              // Play type 2 and 1 each get their own label. Any other type leaves the clock text
              // as it is.
              if (LiveVideoActivity.getChannelPresenter(LiveVideoActivity.this).getErrorCount() == 2) {
                LiveVideoActivity.getClockText(LiveVideoActivity.this).setText(LiveVideoActivity.this.getResources().getString(R.string.time_shift_now));
                return;
              } 
              if (LiveVideoActivity.getChannelPresenter(LiveVideoActivity.this).getErrorCount() == 1)
                LiveVideoActivity.getClockText(LiveVideoActivity.this).setText(LiveVideoActivity.this.getResources().getString(R.string.first_watch_now)); 
              return;
            case 9:
              // The logo is shown only when a presenter exists and live playback is not running.
              if (LiveVideoActivity.getChannelPresenter(LiveVideoActivity.this) != null && !LiveVideoActivity.isLiveRunningState(LiveVideoActivity.this))
                LiveVideoActivity.invokeShowLogo(LiveVideoActivity.this); 
              return;
            case 7:
              if (LiveVideoActivity.this.isIdle())
                LiveVideoActivity.invokeJumpToOfflineChannel(LiveVideoActivity.this); 
              return;
            case 6:
              if (LiveVideoActivity.this.isIdle()) {
                // message.obj must be a String here, or the cast throws.
                PlayStatReporter.startChannelPlay((String)message.obj);
                LiveVideoActivity.getChannelPresenter(LiveVideoActivity.this).switchToIndex(1);
              } 
              return;
            case 5:
              ChannelGroupOuterClass.Channel channel = ChannelController.getCurrentChannel();
              // With no current channel, nothing is reported.
              if (channel != null) {
                Logger.d("LiveVideoActivity", "track live :" + channel.getName());
                UmengEventTracker.reportChannelView(LiveVideoActivity.this.getApplicationContext(), ChannelController.getCurrentGroup(), channel);
                String categoryName = "";
                // The favourites group is reported under a fixed label. Otherwise the channel's
                // own group name is used, and it stays empty if no group is found.
                if (ChannelController.isCurrentGroupFavorite()) {
                  categoryName = "收藏频道";
                } else {
                  ChannelGroupOuterClass.ChannelGroup channelGroup = LiveVideoActivity.getChannelManager(LiveVideoActivity.this).findGroup(channel);
                  if (channelGroup != null)
                    categoryName = channelGroup.getName(); 
                } 
                Logger.d("LiveVideoActivity", "categoryname:" + categoryName);
                // An empty category name is never reported.
                if (!TextUtils.isEmpty(categoryName))
                  UmengEventTracker.reportEventWithValue(LiveVideoActivity.this.getApplicationContext(), "category_play_times", categoryName); 
              } 
              return;
            case 4:
              FrequentChannelManager.getInstance().doUpdate();
              return;
            case 3:
              // Retried every 30 minutes until the task is completed.
              TaskInfo taskInfo = TaskManager.getInstance().getOnlineTvTask();
              if (taskInfo == null) {
                LiveVideoActivity.getHandler(LiveVideoActivity.this).sendEmptyMessageDelayed(3, 1800000L);
                return;
              } 
              // A completed task stops the loop, since nothing is re-posted.
              if (taskInfo.isCompleted())
                return; 
              TaskManager.getInstance().completeTask(taskInfo.getCode(), new TaskInfoCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    
                    @Override
                    public void onResult(TaskInfo completedTask) {
                      if (PatchProxy.proxy(new Object[] { completedTask }, this, changeQuickRedirect, false, 1311, new Class[] { TaskInfo.class }, void.class).isSupported)
                        return; 
                      // Posting to the root view runs the reward UI on the main thread, whatever
                      // thread delivers the callback.
                      LiveVideoActivity.getRootContainer(LiveVideoActivity.this).post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;
                            
                            @Override
                            public void run() {
                              if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1313, new Class[0], void.class).isSupported)
                                return; 
                              LiveVideoActivity.this.showCoinReward(completedTask);
                            }
                          });
                      // Both success and failure re-arm the 30-minute check, so a failed
                      // completion is retried.
                      LiveVideoActivity.getHandler(LiveVideoActivity.this).sendEmptyMessageDelayed(3, 1800000L);
                    }
                    
                    @Override
                    public void onError() {
                      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1312, new Class[0], void.class).isSupported)
                        return; 
                      LiveVideoActivity.getHandler(LiveVideoActivity.this).sendEmptyMessageDelayed(3, 1800000L);
                    }
                  }, 0);
              return;
            case 2:
              // Code 2 passes 1 to the switch helper and code 1 passes 2. Swapping them changes
              // which switch is made.
              LiveVideoActivity.this.checkRecommend();
              return;
            case 1:
              break;
          } 
          // Reached only from code 1.
          LiveVideoActivity.this.checkRecommend();
        }
      };
    // The parts post to this one handler under two other names as well.
    this.mainHandler = this.handler;
    this.uiHandler = this.handler;
  }

    public void refreshSongState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1154, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Song mode needs both a manager and a song-station channel. Every other case falls
        // through to the teardown branch.
        if (this.songManager != null && ChannelUtils.isSongSation(ChannelController.getCurrentChannel())) {
            showSongPanel();
            this.songManager.startPolling();
            this.songManager.checkPlayback();
            // With autoPlay, recommendations load at once. Otherwise message 38 is re-armed for
            // 10000 ms, and the earlier one is removed first so repeated calls leave only one
            // pending.
            if (this.autoPlay) {
                showSongRecommendDialog();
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
                manger.releasePlayer();
            }
        }
    }

    public final void scheduleRetryCheck() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1164, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        clearPendingRetry();
        // Posts message 9 to run 2000 ms after this call.
        this.handler.sendEmptyMessageDelayed(9, 2000L);
    }

    public final void showFavouriteHint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1213, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A hint only shows when the favourites group is active and the current channel is not in
        // it. This requires playerController to be set.
        if (ChannelController.isCurrentGroupFavorite() && !this.playerController.playChannelInList(ChannelController.getCurrentChannel())) {
            if (this.playerController.isNotLastInList(ChannelController.getCurrentChannel())) {
                ToastUtils.showToast(getApplicationContext(), R.string.is_favourite_first_channel);
            } else {
                ToastUtils.showToast(getApplicationContext(), R.string.is_favourite_only_one_channel);
            }
        }
    }

    // After the main menu hides, focus goes back to a showing flow ad.
    public final void onMenuHidden() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1259, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.flowAdController != null) {
            this.flowAdController.resume();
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

    public ChannelController getPlayerController() {
        return this.playerController;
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
        if (this.handGuideView != null) {
            this.handGuideView.hide();
        }
        if (this.qrCodeDialog != null) {
            this.qrCodeDialog.dismiss();
        }
    }

    // Fades out the background image and hides it once the animation ends.
    public final void registerResultReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1093, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only a VISIBLE (0) image is faded. A hidden one returns at once with no animation.
        if (this.backgroundImage.getVisibility() != View.VISIBLE) {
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
                LiveVideoActivity.albumPlayer(LiveVideoActivity.this).setVisibility(View.GONE);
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

    public final void resetChannelHelper() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1257, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.flowAdController != null) {
            this.flowAdController.reset();
        }
    }

    public final void releaseChannelAdWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1258, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The web view is detached before the reference is dropped. A second call sees null and
        // only re-clears the field.
        if (this.channelAdWebView != null) {
            this.channelAdWebView.detach();
        }
        this.channelAdWebView = null;
    }

    public void clearLogoView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1245, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any exception here is caught and discarded, including one from a null errorLayout, so
        // the caller always continues.
        try {
            this.errorLayout.setVisibility(View.GONE);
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
        clearPendingRetry();
        // Buffering has ended: the loading overlay that showBuffering put up (its speed line and
        // channel line) goes away.
        if (isLoadingShown()) {
            this.speedMonitor.stop();
            this.hintText.setText("");
            this.channelTitleText.setText("");
            this.overlayContainer.setVisibility(View.GONE);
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
        if (this.flowAdController != null) {
            this.flowAdController.pause();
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
    public final boolean hideMainMenu() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1121, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        WeakTask task = ModuleRegistry.find("menu");
        boolean ret = false;
        if (task != null) {
            unregisterSongRecommend();
            restoreFocus();
            ret = ModuleRegistry.unregister(task);
        }
        return ret;
    }

    public void clearMenuContainer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1250, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Views are removed before the container is set to GONE (8). Later menus start from an
        // empty container.
        this.onlineTipContainer.removeAllViews();
        this.onlineTipContainer.setVisibility(View.GONE);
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
        LogcatLogger.debug("LiveVideoActivity", "hideStreamInvalid");
        if (this.loginView != null) {
            this.loginView.dismiss();
        }
        // QR dialogs are released only when the current channel is not playable. A playable
        // channel keeps them.
        if (!LiveChannelManager.getInstance().isPlayable(ChannelController.getCurrentChannel())) {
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

    public final void hideOverlayViews() {
        // When the Robust redirect reports it handled the call, this returns at once and skips the
        // body; the other methods here guard themselves the same way.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1174, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both layouts must already be assigned, because there is no null check before hiding
        // them.
        this.bottomLayout.setVisibility(View.GONE);
        this.bannerLayout.setVisibility(View.GONE);
    }

    public final void releasePlayers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1104, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SongRecommendListDialogFragment payDialog = this.songRecommendDialog;
        // Each dialog is dismissed only if its field is set, so either one may be null here.
        if (payDialog != null) {
            payDialog.closePayDialog();
        }
        SongRecommendDialogFragment recommendDialog = this.songHotDialog;
        if (recommendDialog != null) {
            recommendDialog.dismissDialog();
        }
    }

    // Hides the system bars, only on the "kaiboer_tablet" channel.
    public final void applyImmersiveMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1197, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!"kaiboer_tablet".equals(AppInfo.getChannel())) {
            return;
        }
        try {
            View decorView = getWindow().getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Each SDK range gets its own flag value, and below level 14 nothing is set at
                // all.
                decorView.setSystemUiVisibility(5894);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                decorView.setSystemUiVisibility(1798);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                decorView.setSystemUiVisibility(2);
            }
        } catch (Exception e) {
            Logger.error("LiveVideoActivity", "", e);
        }
    }

    public void removeVideoView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1238, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WeakReference<TrailerTipView> reference = this.bannerRef;
        // The weak reference may be unset or already cleared, and in either case no child view is
        // removed.
        if (reference != null && reference.get() != null) {
            this.trailerTipContainer.removeView(this.bannerRef.get().getView());
        }
        // The container is hidden even when no banner view was removed.
        this.trailerTipContainer.setVisibility(View.GONE);
    }

    public void openTimeShift() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1216, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ModuleRegistry.unregister("time_shift");
    }

    public void resetTimeShiftState() {
        timeShiftNowShown = false;
    }

    public static boolean isLoadingState(LiveVideoActivity activity) {
        return activity.isLoading;
    }

    public final void invokeUpdateSwitchConfig() {
        SwitchConfig.getInstance(getApplicationContext()).requestConfig();
    }

    // The container TipOverlayManager is attached to (switch and keyboard tips).
    public final boolean isTipOverlayShowing() {
        return errorLayout.getVisibility() == View.VISIBLE && errorLayout.getChildCount() > 0;
    }

    /**
     * Wires every listener and callback the live screen needs, then hands the launch intent to the
     * channel presenter. The steps depend on their order.
     */
    public final void setupPlayerScreen() {
        // getSerializableExtra returns null when the intent has no "adjump" extra, so adJump may
        // be null after this.
        adJump = (AdJump) getIntent().getSerializableExtra("adjump");
        CornerAdManager.getInstance(this).setAdListener(this);
        watchTipManager = WatchTipController.getInstance();
        watchTipManager.setHost(this);

        EnterTipManager.getInstance().setChecker(this);
        PushOverlay.getInstance().init(LiveVideoActivity.this, playerContainer);
        TipController.getInstance().setContext(getApplicationContext());
        TipController.getInstance().setCallback(this);
        TipController.getInstance().refreshTips();

        VipTipManager.getInstance().loadVipData();
        ExitDocManager.getInstance().loadExitDoc(this);
        TipOverlayManager.getInstance().attach(this, errorLayout);

        // Two recommendation lists are requested, keyed "2" and "2-recommend".
        SongManager.getInstance().fetchRecommendSongs("2");
        SongManager.getInstance().fetchRecommendSongs("2-recommend");
        globalSwitchConfig = GlobalSwitchConfig.getInstance(getApplicationContext());
        clearPendingMessages();
        speedMonitor = new SpeedTimer(new SpeedTimer.OnSpeedListener() {
            @Override
            public void onSpeed(String speed) {
                // The speed callback can fire when the text view is not set, so it checks for null
                // first.
                if(liveVideoText != null) {
                    liveVideoText.setText(speed);
                }
            }
        });

        channelManager = LiveChannelManager.getInstance();

        // While content is attached, adding any child to the root layout cancels the main menu's
        // schedule and removing one schedules it again.
        rootLayout.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if(isContentAttached()) {
                    getMenuFragment().cancelShake();
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                if(isContentAttached()) {
                    getMenuFragment().scheduleShake();
                }
            }
        });

        LiveChannelManager.getInstance().setPreloadEnabled(false);

        tickTimer = new TickHandler(new TickHandler.TickListener() {
            @Override
            public void onTick() {
                WeakTask task = ModuleRegistry.find("buffer");
                // The registered "buffer" task is reused only while its weak target still refers
                // to the current loadingImage. If the reference was cleared or points at another
                // view, a new task replaces it.
                if(task == null || task.target == null || task.target.get() != loadingImage) {
                    task = new ViewVisibilityTask(loadingImage, "buffer", 3);
                    ModuleRegistry.register(task);
                }

                // the buffer tip is shown at most three times and only while no ad or overlay is on screen
                if(!task.isDone() && retryCount < 3
                        && (adContainer.getVisibility() != View.VISIBLE || adContainer.getChildCount() <= 0)
                        && (rootContainer.getVisibility() != View.VISIBLE || rootContainer.getChildCount() <= 0)) {
                    // The count goes up before the tip is shown, so with the limit of 3 at most
                    // three tips appear over all ticks.
                    retryCount++;
                    ImageLoader.loadImage(LiveVideoActivity.this, R.drawable.bg_change_stream, loadingImage);
                    // The animation is loaded once and reused on later ticks.
                    if(animation == null) {
                        animation = AnimationUtils.loadAnimation(LiveVideoActivity.this, R.anim.right_in);
                    }
                    loadingImage.startAnimation(animation);
                    ModuleRegistry.activate(task);
                    // Each time the tip is shown, message 17 is sent to the handler 7000 ms later.
                    handler.sendEmptyMessageDelayed(17, 7000);
                }
            }
        });

        playerController = new ChannelController(this, rootLayout, channelManager);
        playerController.setAlbumCallback(this);
        playerController.setChannelListener(this);
        playerController.setStatListener(new ChannelController.AdImageListener() {
            @Override
            public void onAdImageReady(String imgUrl, int width, int height) {
                invokeLoadChannelAd(LiveVideoActivity.this, imgUrl, width, height);
            }
        });
        playerController.setChannelErrorCallback(this);
        // An existing picker is kept. It must exist before the setPlaybackListener call below,
        // which reads it.
        if(streamUrlPicker == null) {
            streamUrlPicker = new StreamUrlPicker(this);
        }

        playerController.setListener(new ChannelController.ChannelStatusListener() {
            @Override
            public void onChannelData(Map<String, String> params, long startPlayTime) {
                if(songManager != null) {
                    songManager.updatePlayerSong(params, startPlayTime);
                }
            }
        });

        playerController.setSourceExpireListener(streamUrlPicker.getPlaybackListener());

        playerController.setPlayerCallback(this);
        playerController.setViewCallback(new ChannelController.ActionCallback() {
            @Override
            public void onAction() {
                // The shift-time failure toast is shown in both cases, whether or not a playback
                // refresh was started.
                if(checkPendingPlay()) {
                    refreshPlayback();
                }
                ToastUtils.showToast(getApplication(), R.string.shift_time_fail);
            }
        });
        playerController.setPlayFlowListener(this);
        playerController.setChannelSelectListener(this);

        AdManager.getInstance().setAdListener(new AdManager.AdEventListener() {
            @Override
            public void onEvent(String channelId, String param) {
                // This shows the no_program toast when the id matches no channel or when no
                // presenter is available.
                ChannelGroupOuterClass.Channel channel = LiveChannelManager.getInstance().findChannelById(channelId);
                if(channel == null || getChannelPresenter() == null) {
                    ToastUtils.showToast(getApplicationContext(), R.string.no_program);
                } else {
                    hideMainMenu();
                    getChannelPresenter().loadChannelGroup(channel);
                    // The reported source is a fixed prefix followed by param. It is recorded
                    // after the group is loaded and before the channel is selected.
                    PlayStatReporter.startChannelPlay("\u5e7f\u544a\u63a8\u8350\u9891\u9053-" + param);
                    getChannelPresenter().selectChannel(channel);
                }
            }

            @Override
            public void onAction(QrInfoProvider provider) {
                MemberQrcodeDialogFragment dialog = MemberQrcodeDialogFragment.getInstance(provider);
                dialog.setOnDismissListener((BaseDialogFragment.DialogDismissListener) null);
                dialog.setQrModel(provider);
                dialog.showDialog(getSupportFragmentManager(), "MemberQrcodeDialogFragment");
            }
        });
        AdManager.getInstance().setRightKeyCallback(this);

        if(BuglyHelper.getUpgradeEnabled()) {
            // This is a non-manual, silent upgrade check through Bugly.
            Beta.checkUpgrade(false, true);
        }
        // The intent is handled only after all presenter callbacks are set, so events it triggers
        // reach them.
        playerController.handleIntent(getIntent());
        toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 0, 0);//设置toast在屏幕的位置
        toast.setDuration(Toast.LENGTH_SHORT);
        // The toast shows volumeBrightnessLayout as its view, centered, for the short duration.
        toast.setView(volumeBrightnessLayout);
        // The switch config is refreshed once, 30 * 1000 = 30000 ms after setup.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                invokeUpdateSwitchConfig();
            }
        }, 30 * 1000);
        refreshSongState();
    }

    @Override
    public void onChannelSelected(ChannelGroupOuterClass.Channel channel) {

        if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 1133, new Class[]{ChannelGroupOuterClass.Channel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every channel selection rechecks the child receiver, including reselecting the current
        // channel.
        playerController.checkChildMode();
    }

    public final void initInBackground() {
        // Robust patch hook: when a loaded patch covers this method, isSupported is true and the
        // body is skipped. Every method guarded this way behaves the same.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1196, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The reports run off the main thread so launch is not held up by them.
        new BaseSafeAsyncTask<Void>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Void doInBackgroundSafely() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1317, new Class[0], Void.class);
                if (result.isSupported) {
                    return (Void) result.result;
                }
                Context useApplicationContext = LiveVideoActivity.this.getApplicationContext();
                UmengEventTracker.reportLaunchApp(useApplicationContext);
                UmengEventTracker.reportAppVersion(useApplicationContext);
                UmengEventTracker.reportAutoStartup(useApplicationContext);
                UmengEventTracker.reportMemory(useApplicationContext);
                UmengEventTracker.reportDeviceCapability(useApplicationContext);
                CustomChannelManager.getInstance(LiveVideoActivity.this.getApplicationContext()).reportInject();
                CustomChannelManager.getInstance(LiveVideoActivity.this.getApplicationContext()).reportImport();
                UmengEventTracker.reportImeiSource(useApplicationContext);
                // Room info is reported only when the lower web switch is exactly 1.
                if (GlobalSwitchConfig.getInstance(LiveVideoActivity.this).isLowerWebSwitchOn()) {
                    UmengEventTracker.reportRoomInfo(useApplicationContext);
                }
                UmengEventTracker.reportDeviceProperty(useApplicationContext);
                return null;
            }
        }.execute(new Void[0]);
    }

    public final void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1071, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The layout must be set before any findView call below, or the lookups find nothing.
        setContentView(R.layout.activity_video);


        this.albumViewManager = new LiveVideoAlbumViewManager(getApplicationContext(), (FrameLayout) findView(R.id.fl_album_tip));
        this.albumViewManager.setCallback(this);

        // relative_red hosts the red envelope; the parts also read it as overlayLayout.
        this.relativeRed = this.overlayLayout = (RelativeLayout) findView(R.id.relative_red);
        this.playerContainer = (FrameLayout) findView(R.id.frame_parent);
        this.trailerTipContainer = (FrameLayout) findView(R.id.frame_trailer_tip_container);
        this.childTipContainer = (FrameLayout) findView(R.id.frame_child_tip_container);
        this.rootContainer = (ViewGroup) findView(R.id.frame_recommend_container);
        this.channelInfoNumText = (TextView) findView(R.id.activity_video_change_channel_info_num);
        this.backgroundImage = (ImageView) findView(R.id.activity_video_change_channel_num_bg);
        this.albumContainer = (FrameLayout) findView(R.id.fl_h5_tip);
        FrameLayout frameLayout = (FrameLayout) findView(R.id.fl_vote);
        // The H5 tip container starts hidden.
        this.albumContainer.setVisibility(View.GONE);
        // The album watermark, also read as albumIcon.
        this.albumWaterImage = this.albumIcon = (ImageView) findView(R.id.im_album_water);
        this.channelLockContainer = (ViewGroup) findView(R.id.frame_channel_lock_container);
        this.gestureDetector = new GestureDetector(this, new LiveGestureListener());
        this.rootLayout = (RelativeLayout) findView(R.id.relative_video_player_container);
        this.overlayContainer = (FrameLayout) findView(R.id.frame_video_tips_load_progress);
        this.tipText = (TextView) findView(R.id.tv_channel_info);
        // The load speed line, also read as liveVideoText.
        this.hintText = this.liveVideoText = (TextView) findView(R.id.tv_video_tips_load_speed);
        // The channel info bar, also read as infoLayout.
        this.infoLayout = this.playBillView = (PlayBillView) findView(R.id.pbv_video_tips_channel_info);
        // This layout is inflated with no parent and is not attached to the window. Its children
        // are looked up on it directly, not through findView.
        this.volumeBrightnessLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.fragment_volume_brightness, null);
        this.statusText = (TextView) this.volumeBrightnessLayout.findViewById(R.id.tv_volume_brightness);
        this.volumeText = (TextView) this.volumeBrightnessLayout.findViewById(R.id.tv_volume);
        this.brightnessText = (TextView) this.volumeBrightnessLayout.findViewById(R.id.tv_brightness);
        // The invalid-stream page's views, also read as streamInvalidImage, qrCodeImage/qrImageView and streamInvalidLayout.
        this.channelLogoHolder = this.streamInvalidImage = (ImageView) findView(R.id.iv_video_streams_invalid);
        this.invalidQrImage = this.qrCodeImage = this.qrImageView = (ImageView) findView(R.id.im_invaild_qr);
        this.bannerLayout = this.streamInvalidLayout = (RelativeLayout) findView(R.id.relative_video_streams_invalid);
        this.channelTitleText = (TextView) findView(R.id.tv_video_streams_invalid);
        this.channelInfoLayout = (LinearLayout) findView(R.id.linear_video_streams_invalid_channel);
        this.adLayout = (RelativeLayout) findView(R.id.relative_float_ad_container);
        this.channelAdImage = (ImageView) findView(R.id.iv_video_global_shopping_image);
        // The state line (back to live / time shift), also read as clockText.
        this.videoStateText = this.clockText = (TextView) findView(R.id.tv_video_state_text);
        this.bottomLayout = (LinearLayout) findView(R.id.linear_next_channel_tips);
        this.nextChannelTips = (TextView) findView(R.id.tv_next_channel_tips);
        // The change-stream tip the buffering ticks show, also read as loadingImage.
        this.changeStreamTipImage = this.loadingImage = (ImageView) findView(R.id.iv_change_stream_tip);
        this.hotContainer = (LinearLayout) findView(R.id.linear_hot_container);
        // The right-side ad controller is a shared instance, so it is handed the container from
        // the most recently built view tree.
        RightAdController.getInstance(getApplicationContext()).setContainer((RelativeLayout) findViewById(R.id.relative_right_ad_container));
        this.loadingView = findView(R.id.layout_network_error);
        this.menuContainer = (FrameLayout) findView(R.id.fl_reloading);
        this.countdownView = (CountdownView) findView(R.id.view_countdown);
        this.channelNameText = (TextView) findView(R.id.tv_reload);
        this.infoContainer = (FrameLayout) findView(R.id.frame_watch_tip);
        this.onlineTipContainer = (FrameLayout) findView(R.id.frame_online_tip);
        this.enterTipLayout = (FrameLayout) findView(R.id.frame_enter_tip);
        this.bottomMenuLayout = (RelativeLayout) findView(R.id.relative_voice);
        this.adTipContainer = (FrameLayout) findView(R.id.frame_function_tip_container);
        // The flow ad container, also read as adContainer.
        this.flowContainer = this.adContainer = (FrameLayout) findView(R.id.frame_flow_container);
        this.bufferingLayout = (FrameLayout) findView(R.id.frame_h5_container);
        this.songContainer = (FrameLayout) findView(R.id.frame_song);
        this.errorLayout = (FrameLayout) findView(R.id.fl_keyboard_tip);
        // The full-screen channel view is built with the screen: the number entry dismisses it unchecked.
        initChannelMenu();


    }


    public final void initLoginSdk() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1126, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LoginManager loginManager = LoginManager.getInstance();
        loginManager.init(getApplicationContext(), "YOUR_APP_KEY");
        // Result dialogs of QR flows (login, channel unlock) are shown on the main screen.
        loginManager.setLoginDialog(getSupportFragmentManager());
        // These are static fields, so the tip texts apply to every QrLoginView, not just ones this
        // activity creates.
        LoginQrView.altTipResId = R.string.mobile_qr_info;
        LoginQrView.defaultTipResId = R.string.wx_qr_info;
    }

    public final boolean showNextChannelTip() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1182, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Message 6 is removed before anything else, so a tip queued earlier never fires. This
        // happens even when neither login view is showing and the method returns false without
        // scheduling a new one.
        this.handler.removeMessages(6);
        FullScreenLoginView fullScreenLoginView = this.fullScreenLoginView;
        // The full-screen login view is checked first. Either view showing gives the same result:
        // the text gets 150 and a tip is scheduled after 150000 ms, which is 150 s, so the two
        // numbers must change together.
        if (fullScreenLoginView != null && fullScreenLoginView.isShowing()) {
            this.nextChannelTips.setText(getString(R.string.next_channel_tips, new Object[]{150L}));
            showTipDelayed("专享解锁下一个", 150000L);
            return true;
        }
        ExclusiveView loginDialog = this.channelListView;
        // A null dialog counts as not showing.
        if (loginDialog == null || !loginDialog.isShown()) {
            return false;
        }
        this.nextChannelTips.setText(getString(R.string.next_channel_tips, new Object[]{150L}));
        showTipDelayed("专享解锁下一个", 150000L);
        return true;
    }


    public final void hideTips() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1234, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OfflineRecommendView bottomPanel = this.bottomPanel;
        // bottomPanel may not exist yet, in which case there is nothing to clear.
        if (bottomPanel != null) {
            bottomPanel.hide();
        }
    }


    /**
     * Static accessor that sets fastHideEnabled and returns the same value, so a call can sit
     * inside an expression.
     */
    public static boolean setFastHideEnabled(LiveVideoActivity liveVideoActivity, boolean enabled) {
        liveVideoActivity.fastHideEnabled = enabled;
        return enabled;
    }

    /**
     * Static forwarder to showChannelNumber.
     */
    public static void showChannelTip(LiveVideoActivity liveVideoActivity, int key, String channelKey) {
        liveVideoActivity.showChannelNumber(key, channelKey);
    }

    /**
     * Static forwarder, true when playChannelById accepts the ids.
     */
    public static boolean invokePlayChannelById(LiveVideoActivity liveVideoActivity, String channelId, String source) {
        return liveVideoActivity.playChannelById(channelId, source);
    }

    public final void handleChildKey(int keyCode) {
        if (!PatchProxy.proxy(new Object[]{new Integer(keyCode)}, this, changeQuickRedirect, false, 1086, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // The codes are the Android KeyEvent values for D-pad center, Enter, the four D-pad
            // directions and channel up/down. Any of them while the device is marked touch-capable
            // switches it to non-touch, reruns device-type detection and clears channelLocked.
            // Once touch support is off, later keys do nothing here.
            if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN || keyCode == KeyEvent.KEYCODE_CHANNEL_UP) && SystemInfo.getInstance(getApplicationContext()).isSupportTouch()) {
                SystemInfo.getInstance(getApplicationContext()).setSupportTouch(false);
                SystemInfo.getInstance(getApplicationContext()).detectDeviceType(getApplicationContext());
                this.channelLocked = false;
            }
        }
    }


    public final boolean showMainMenu(int menuType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(menuType)}, this, changeQuickRedirect, false, 1117, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The menu fragment is created once and reused across calls, keeping its state between
        // openings.
        if (this.mainMenuFragment == null) {
            this.mainMenuFragment = new MainMenuFragment();
        }
        // The menu type decides which tab the menu opens on once its view is created.
        this.mainMenuFragment.setCurrentMenuType(menuType);
        this.mainMenuFragment.setMenuArgs((String[]) null);
        // The result reports whether the menu task was activated.
        return activateMainMenu();
    }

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
        if (!OfflineProgramManager.getInstance().hasProgram(channel, getApplicationContext())) {
            loadChannelAd(channel.getAdImage(), channel.getAdImageWidth(), channel.getAdImageHeight());
        }
    }

    @Override
    public void onChannelStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1151, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.d("LiveVideoActivity", "onStartPlay");
        View playView = playerController.getPlayerView();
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
        refreshChannelViews();
        // Stays BUFFERING until onChannelReady moves it to PLAYING.
        pendingPlayInfo.state = PendingPlayInfo.PlayStateType.BUFFERING;
        videoStateText.setVisibility(View.GONE);
        // Auto-hide is scheduled only for player type 0 with the background image hidden.
        // Otherwise any pending hide is cancelled so it can't fire.
        if (playerController.livePresenter.getPlayerType() == 0 && backgroundImage.getVisibility() != View.VISIBLE) {
            scheduleAutoHide();
        } else {
            clearPendingRetry();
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
        tickTimer.stopTimer();
        pendingPlayInfo.state = PendingPlayInfo.PlayStateType.PLAYING;
        resetSongView();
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
    public static boolean invokeSwitchChannel(LiveVideoActivity liveVideoActivity, String title, String id) {
        return liveVideoActivity.switchChannel(title, id);
    }

    /**
     * Static setters like this assign the field and return the same value, so callers can use them
     * inline.
     */
    public static Animation setExitAnimation(LiveVideoActivity liveVideoActivity, Animation animation) {
        liveVideoActivity.fadeAnimation = animation;
        return animation;
    }

    public void showMenuPanel(int offset) {
        if (PatchProxy.proxy(new Object[]{new Integer(offset)}, this, changeQuickRedirect, false, 1215, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Created once on first use and bound to playerController. Later calls reuse it, so a
        // player swapped in later is not picked up here.
        if (timeShiftDialog == null) {
            timeShiftDialog = new TimeShiftControlDialogFragment();
            timeShiftDialog.setPlayController(playerController);
        }
        timeShiftDialog.onShiftOffset(offset);
    }

    @Override
    public void restoreFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1079, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (ChannelUtils.isCommonFlow(ChannelController.getCurrentChannel())) {
            focusChannelAdWebView();
        } else {
            // Channels outside common flow give focus to the root layout.
            rootLayout.requestFocusFromTouch();
        }
    }

    public static Animation setAnimation(LiveVideoActivity liveVideoActivity, Animation animation) {
        liveVideoActivity.animation = animation;
        return animation;
    }

    /**
     * Sets isFocusRequested and returns the value passed, as setFocusRequested does.
     */
    public static boolean storeFocusRequested(LiveVideoActivity liveVideoActivity, boolean focusRequested) {
        liveVideoActivity.isFocusRequested = focusRequested;
        return focusRequested;
    }

    public void showAlbumPanel(ChannelGroupOuterClass.Channel channel) {
        if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 1099, new Class[]{ChannelGroupOuterClass.Channel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing opens without a player and a current channel. It also stays closed for
        // common-flow channels, while a dialog is up, or in song mode.
        if (playerController == null || ChannelController.getCurrentChannel() == null || ChannelUtils.isCommonFlow(ChannelController.getCurrentChannel()) || isDialogShowing() || isInSongMode()) {
            return;
        }
        // Skip when content is pending or the album panel is already visible.
        if (albumViewManager == null || ChannelController.getBanner() != null || albumContainer.getVisibility() == View.VISIBLE) {
            return;
        }
        // Other panels are hidden before the album list is checked. They stay hidden even when
        // there are no albums.
        TipOverlayManager.getInstance().hideContainer();
        if (DiscoveryManager.getInstance().getAlbums() == null || DiscoveryManager.getInstance().getAlbums().isEmpty()) {
            return;
        }
        // Lazily created on first use and kept for later calls.
        if (albumDialog == null) {
            albumDialog = AlbumDialog.newInstance(this);
        }
        WeakTask weakTask;
        // Reuse the registered bottom album task only while it still points at the current dialog
        if ((weakTask = ModuleRegistry.find("album_bottom")) == null || weakTask.target == null || weakTask.target.get() != albumDialog) {
            weakTask = new AlbumLikeFragment("AlbumBottomFragment", this, AlbumDialog.newInstance(this), "album_bottom", 1);
            ModuleRegistry.register(weakTask);
        }
        ModuleRegistry.activate(weakTask);
    }

    public final boolean attachChannelAdWebView(ChannelGroupOuterClass.Channel channel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 1256, new Class[]{ChannelGroupOuterClass.Channel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the first call with a non-null channel creates and attaches the controller and
        // returns its result. Once it exists, this returns false.
        if (channel != null) {
            if (channelAdWebView == null) {
                channelAdWebView = new AdWebView(this);
                return channelAdWebView.attach(bufferingLayout);
            }
        }
        return false;
    }

    @Override
    public void onChannelFocused(ChannelGroupOuterClass.Channel channel) {
        if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 1135, new Class[]{ChannelGroupOuterClass.Channel.class}, Void.TYPE).isSupported) {
            return;
        }
        updateLockState();
    }

    /**
     * Stores the array reference itself into digitBuffer; null is accepted.
     */
    public static String[] setDigitBuffer(LiveVideoActivity liveVideoActivity, String[] digits) {
        liveVideoActivity.digitBuffer = digits;
        return digits;
    }

    public static boolean invokeShowMenuItems(LiveVideoActivity liveVideoActivity, String[] menuIds) {
        return liveVideoActivity.showMenuItems(menuIds);
    }

    public static ImageView setLogoView(LiveVideoActivity liveVideoActivity, ImageView imageView) {
        liveVideoActivity.logoView = imageView;
        return imageView;
    }

    /**
     * Sets pendingChannelName, which starts as an empty string.
     */
    public static String setPendingChannelName(LiveVideoActivity liveVideoActivity, String channelName) {
        liveVideoActivity.pendingChannelName = channelName;
        return channelName;
    }

    @Override
    public void onPlayStarted() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1152, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PushOverlay.getInstance().scheduleRedisplay();
        refreshPlayback();
        clearStreamInvalid();
        // Each message is removed before it is re-sent, so a repeated play start restarts these
        // timers instead of queueing a second copy.
        this.handler.removeMessages(2);
        this.handler.removeMessages(25);
        this.handler.sendEmptyMessageDelayed(25, 60000L);
        this.handler.removeMessages(85);
        this.handler.sendEmptyMessageDelayed(85, 5000L);
        this.pendingPlayInfo.state = PendingPlayInfo.PlayStateType.PLAYING;
        refreshChannelImage();
        updateAlbumLike();
        PlayStatReporter.markPlayStart();
        if (canRetry) {
            // With the default of 60 this fires after 60 s. Message 21 follows at 3 s
            // independently.
            this.handler.sendEmptyMessageDelayed(20, pendingChannelIndex * 1000);
            this.handler.sendEmptyMessageDelayed(21, 3000L);
        } else if (channelRefreshed) {
            // This return skips everything below it as well, including hiding loadingView and
            // clearing autoPlay and isLoading.
            if (LoginManager.getInstance().isLoggedIn() && LoginManager.getInstance().isAdAccountExpired()) {
                return;
            }
            // tipDelaySeconds is in seconds; the default 60 gives a 60000 ms delay.
            this.handler.sendEmptyMessageDelayed(23, tipDelaySeconds * 1000);
            this.handler.sendEmptyMessageDelayed(24, 3000L);
        } else {
            // Reached only when neither the retry path nor the refresh path applies. The ad and
            // tip controllers are told about the current channel here.
            ChannelGroupOuterClass.Channel mChannel = ChannelController.getCurrentChannel();
            CornerAdManager.getInstance(getApplication()).onChannelChanged(this, adLayout, mChannel);
            RightAdController.getInstance(getApplicationContext()).setChannel(mChannel);
            watchTipManager.onChannelChanged(ChannelController.getCurrentChannel());
        }
        if (hasPendingPlay()) {
            this.timeShiftDialog.resetHideTimer();
        }
        // States 1 and 2 both show the back-to-live tip and hide it via message 16 after 15 s.
        // Only state 2 reports an event, and only when a current channel exists.
        switch (this.playerController.getErrorCount()) {
            case 2:
                if (ChannelController.getCurrentChannel() != null) {
                    UmengEventTracker.reportEventWithValue(getApplication(), "timeshift_channel_order", ChannelController.getCurrentChannel().getId());
                }
                this.videoStateText.setVisibility(View.VISIBLE);
                this.videoStateText.setText(getResources().getString(R.string.back_live));
                this.handler.sendEmptyMessageDelayed(16, 15000L);
                break;
            case 1:
                this.videoStateText.setVisibility(View.VISIBLE);
                this.videoStateText.setText(getResources().getString(R.string.back_live));
                this.handler.sendEmptyMessageDelayed(16, 15000L);
                break;
            default:
                this.videoStateText.setVisibility(View.GONE);
                break;
        }
        this.handler.sendEmptyMessageDelayed(5, 10000L);
        registerResultReceiver();

        // Report how long playback took to start after the last switch
        if (lastSwitchTime > 0) {
            // Measured on the server clock, the same clock that sets lastSwitchTime. Example: a
            // switch at 10000 and a start at 14500 give 4500, which is reported in the middle
            // bucket (over 3000 ms).
            long duaration = ConfigManager.getInstance().getServerTime() - lastSwitchTime;
            // Cleared before reporting, so each switch produces at most one report.
            lastSwitchTime = 0;
            if (duaration > 6000) {
                UmengEventTracker.reportEvent(getApplicationContext(), "startplay_within_10seconds");
            } else if (duaration > 3000) {
                UmengEventTracker.reportEvent(getApplicationContext(), "startplay_within_5seconds");
            } else {
                UmengEventTracker.reportEvent(getApplicationContext(), "startplay_within_3seconds");
            }
        }
        // The flags are reset last, so isLoading stays true until every step above has run.
        this.loadingView.setVisibility(View.GONE);
        this.autoPlay = true;
        this.isLoading = false;
    }

    @Override
    public void onChannelFailed(ChannelGroupOuterClass.Channel channel) {
        if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 1144, new Class[]{ChannelGroupOuterClass.Channel.class}, Void.TYPE).isSupported) {
            return;
        }
        clearLogoView();
    }

    public static void invokeLoadChannelAd(LiveVideoActivity activity, String picUrl, int width, int height) {
        activity.loadChannelAd(picUrl, width, height);
    }

    public final void loadChannelGroup(ChannelGroupOuterClass.Channel channel) {
        if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 1220, new Class[]{ChannelGroupOuterClass.Channel.class}, Void.TYPE).isSupported) {
            return;
        }
        ChannelGroupOuterClass.ChannelGroup channelGroup = this.channelManager.getGroupOf(channel);
        this.playerController.setChannelGroup(channelGroup);
        this.playerController.setChannelGroupIndex(this.channelManager.getGroupIndex(channelGroup));
    }

    // The stream-error listener of the controller goes through StreamUrlPicker: an invalid
    // stream comes with one of the ad's invalid-stream images, a limited stream with none.
    @Override
    public void onUrlReady(String url) {
        showStreamInvalid(url);
    }

    @Override
    public void onError(String ex) {
        showStreamLimit(ex);
    }

    public final boolean isLoadingShown() {
        return overlayContainer.getVisibility() == View.VISIBLE;
    }

    public final boolean isEnterTipShowing() {
        return enterTipLayout.getVisibility() == View.VISIBLE && enterTipLayout.getChildCount() > 0;
    }

    public final boolean isTipShowing() {
        return adTipContainer.getVisibility() == View.VISIBLE && adTipContainer.getChildCount() > 0;
    }

    public final void showH5Page() {
        bufferingLayout.setVisibility(View.VISIBLE);
    }

    public final void hideH5Page() {
        bufferingLayout.removeAllViews();
        bufferingLayout.setVisibility(View.GONE);
    }

    public final void hideCommonFlow() {
        flowContainer.removeAllViews();
        flowContainer.setVisibility(View.GONE);
    }

    public final void hideTipImage() {
        if (tipImage != null) {
            tipImage.setVisibility(View.GONE);
        }
    }

    public final void dismissNoNetworkDialog() {
        if (noNetworkDialog != null) {
            noNetworkDialog.dismissAllowingStateLoss();
            noNetworkDialog = null;
        }
    }

    public final void resetRetryState() {
        retryCount = 0;
    }

    public final boolean isPendingChannelName() {
        return !TextUtils.isEmpty(pendingChannelName);
    }

    public final void showSongPanel() {
        songContainer.setVisibility(View.VISIBLE);
    }

    public final void closeSongPanels() {
        songContainer.setVisibility(View.GONE);
    }

    // A new stream of the current channel was picked: the channel is played again.
    public final void playCurrentChannel() {
        playerController.replayChannel(null);
    }

    public final void initSongContainer() {
        if (songManager == null) {
            songManager = new SongManger(this, getSupportFragmentManager(), songContainer, this);
        }
    }

    public static void playChannelByNumber(LiveVideoActivity activity, int number, String source) {
        ChannelGroupOuterClass.Channel channel = activity.channelManager.getChannelByNum(number);
        if (channel == null) {
            return;
        }
        activity.playerController.loadChannelGroup(channel);
        PlayStatReporter.startChannelPlay(source);
        activity.playerController.loadChannelList(channel);
    }

    public static void playChannelByName(LiveVideoActivity activity, String name, String source) {
        ChannelGroupOuterClass.Channel channel = activity.channelManager.getChannelByName(name);
        if (channel == null) {
            return;
        }
        activity.playerController.loadChannelGroup(channel);
        PlayStatReporter.startChannelPlay(source);
        activity.playerController.loadChannelList(channel);
    }

    @Override
    public void onAlbumChanged() {
        albumViewManager.refresh();
    }

    @Override
    public void onFlowReady(ChannelGroupOuterClass.Channel channel, FlowInfo flowInfo, ChannelGroupOuterClass.ChannelGroup channelGroup) {
        showFlowForChannel(channel);
    }

    @Override
    public void onH5Channel(ChannelGroupOuterClass.Channel channel) {
        showH5Page();
    }

    // A function tip goes into its container while no dialog or menu is up; the OK/right key
    // then follows its jump (pendingMenuItems).
    @Override
    public boolean onTipReady(View tipView, String[] jump) {
        if (isDialogShowing() || adTipContainer == null) {
            return false;
        }
        pendingMenuItems = jump;
        adTipContainer.removeAllViews();
        if (tipView.getParent() != null) {
            // the tip controller outlives a screen: its view may still sit in an earlier one's container
            ((ViewGroup) tipView.getParent()).removeView(tipView);
        }
        adTipContainer.addView(tipView);
        adTipContainer.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public void showStreamLimit(String imageUrl) {
        if (PatchProxy.proxy(new Object[]{imageUrl}, this, changeQuickRedirect, false, 1175, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        LogcatLogger.debug("LiveVideoActivity", "showStreamLimited");
        ChannelCheckManager checkManager = ChannelCheckManager.getInstance(getApplicationContext());
        // The white image is used when there is no check manager or the device is not whitelisted.
        // The black image is used otherwise.
        int placeholderId = (checkManager == null || !checkManager.isWhiteList()) ? R.drawable.stream_limit_white : R.drawable.stream_limit_black;
        this.bottomLayout.setVisibility(View.VISIBLE);
        this.bannerLayout.setVisibility(View.VISIBLE);
        ImageView imageView = this.channelLogoHolder;
        GlideRequestOptions imageOptions = GlideRequestOptions.obtain();
        imageOptions.overrideWidth(Integer.valueOf(placeholderId));
        imageOptions.decodeFormat(DecodeFormat.PREFER_RGB_565);
        GlideImageLoader.loadImage(this, imageUrl, imageView, imageOptions);
        // The title is blanked so no channel name shows over the limit image.
        this.channelTitleText.setText("");
        hideTips();
        refreshChannelImage();
    }

    @Override
    public void showUpdateDialog(AppUpdateInfo updateInfo) {
        if (PatchProxy.proxy(new Object[]{updateInfo}, this, changeQuickRedirect, false, 1061, new Class[]{AppUpdateInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        BuglyHelper.setUpgradeEnabled(false);
        UpgradeFragment upgradeFragment = UpgradeFragment.newInstance();
        upgradeFragment.setUpdateInfo(updateInfo);
        upgradeFragment.show(getSupportFragmentManager(), "UpgradeFragment");
    }

    public static void invokeKillAppProcesses(LiveVideoActivity activity, Context context) {
        activity.killAppProcesses(context);
    }

    public final void scheduleDelayedTask(long delay) {
        if (PatchProxy.proxy(new Object[]{delay}, this, changeQuickRedirect, false, 1253, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.stopPlayDialog != null) {
            // Open dialogs are closed before the delayed message is queued.
            this.stopPlayDialog.dismissDialog();
        }
        if (this.handler != null) {
            // Any earlier pending 37 is dropped, so only the latest delay takes effect.
            this.handler.removeMessages(37);
            this.handler.sendEmptyMessageDelayed(37, delay);
        }
    }

    public static boolean setAutoRetry(LiveVideoActivity activity, boolean value) {
        activity.autoRetry = value;
        return value;
    }

    public static boolean invokeShowMainMenu(LiveVideoActivity activity, int menuType) {
        return activity.showMainMenu(menuType);
    }

    public static CommonDialogFragment setChannelListManager(LiveVideoActivity activity, CommonDialogFragment channelListManager) {
        activity.channelListManager = channelListManager;
        return channelListManager;
    }

    public void showSettingDialog(boolean vipRequired) {
        if (PatchProxy.proxy(new Object[]{new Byte(vipRequired ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 1097, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog opens only for a current channel that is neither an album nor a common flow.
        // Otherwise the call does nothing.
        if (this.playerController != null && ChannelController.getCurrentChannel() != null
                && !ChannelUtils.isAlbum(ChannelController.getCurrentChannel())
                && !ChannelUtils.isCommonFlow(ChannelController.getCurrentChannel())) {
            this.playBillView.hide();
            this.liveRequest = SettingDialogFragment.newInstance(this.playerController);
            this.liveRequest.setChildLockEnabled(vipRequired);
            this.liveRequest.setSongManager(this.songManager);
            WeakTask task = ModuleRegistry.find("set");
            WeakReference targetRef;
            // Reuse the registered task only while it still points at the current dialog
            if (task == null || (targetRef = task.target) == null || targetRef.get() != this.liveRequest) {
                task = new AlbumLikeFragment("SettingDialogFragment", this, this.liveRequest, "set", 1);
                ModuleRegistry.register(task);
            }
            ModuleRegistry.activate(task);
        }
    }

    // Called when the settings dialog closes: the play bill it hid is bound again for the current channel.
    public void refreshAfterSettings() {
        updatePlayBill();
    }

    public static void startDelayedCheck(LiveVideoActivity activity, long delay) {
        activity.scheduleMessage(delay);
    }

    public static String setCurrentUrl(LiveVideoActivity activity, String currentUrl) {
        activity.currentUrl = currentUrl;
        return currentUrl;
    }

    // Schedules message 36 for 21:00 today, or for the next day when that time has passed or forceNext is set
    public final void scheduleEveningReminder(boolean forceNext) {
        // Returns without scheduling when patched, when there is no application context, when the
        // update check switch is off, or when there is no handler.
        if (PatchProxy.proxy(new Object[]{new Byte(forceNext ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 1262, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || getApplicationContext() == null || !SwitchConfig.getInstance(getApplicationContext()).isCheckAppUpdateEnabled() || this.handler == null) {
            return;
        }
        try {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(ConfigManager.getInstance().getServerTime());
            // Calendar fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND. This sets today's
            // date to 21:00:00.
            c.set(11, 21);
            c.set(12, 0);
            c.set(13, 0);
            long t = c.getTimeInMillis();
            // Example: at a server time of 22:30, today's 21:00 has already passed, so a day is
            // added. The delay becomes 22.5 h, landing on 21:00 tomorrow.
            if (t < ConfigManager.getInstance().getServerTime() || forceNext) {
                t += 86400000L;
            }
            // Rescheduling replaces any pending 36, so only one reminder is ever queued.
            this.handler.removeMessages(36);
            this.handler.sendEmptyMessageDelayed(36, t - ConfigManager.getInstance().getServerTime());
        } catch (Throwable th) {
        }
    }

    public static AnimationSet createAnimationSet(LiveVideoActivity activity, ChannelGroupOuterClass.Channel channel, String animationName) {
        return activity.createChannelAnimation(channel, animationName);
    }

    public static void showTipMessage(LiveVideoActivity activity, int tipDelay, int totalDelay, String message) {
        activity.switchChannel(tipDelay, totalDelay, message);
    }

    @Override
    public void onReset() {
        // When an installed Robust patch takes over this method, its result is used and the body
        // is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1177, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ToastUtils.showToast(getApplicationContext(), R.string.fetch_stream_fail_tip);
    }

    public final boolean showFlowForChannel(ChannelGroupOuterClass.Channel channel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 1255, new Class[]{ChannelGroupOuterClass.Channel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns false, showing nothing, when there is no channel or no flow info for its id.
        if (channel == null) {
            return false;
        }
        FlowInfo flowInfo = LiveChannelManager.getInstance().getFlowInfo(channel.getId());
        if (flowInfo == null) {
            return false;
        }
        // The flow controller and its finish listener are created once and reused for every later
        // channel.
        if (flowAdController == null) {
            flowAdController = new FlowAdController(getApplicationContext(), new FlowHost() {
                // Keys the flow ad leaves go to the screen's key handling; its OK counts as the OK key.
                @Override
                public void onKeyEvent(int keyCode, KeyEvent event) {
                    LiveVideoActivity.this.onKeyEvent(keyCode, event);
                }

                @Override
                public void onConfirm() {
                    onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
                }
            });
            flowAdController.setFinishListener(new FlowAdController.FinishListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // app.core.FlowAdController.FinishListener
                public void onAllFinished() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1337, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // After all flow items finish, the stream-invalid state is shown with an empty
                    // message.
                    showStreamInvalid("");
                }
            });
        }

        return flowAdController.show(getApplication(), this, flowInfo, flowContainer);
    }

    public final void killAppProcesses(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1070, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        int myPid = android.os.Process.myPid();
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService("activity");
            List<ActivityManager.RunningAppProcessInfo> runningData = manager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo procInfo : runningData) {
                // Every other process whose name contains the package name is killed, which
                // includes its named sub-processes.
                if (procInfo.processName.contains(context.getPackageName()) && procInfo.pid != myPid) {
                    android.os.Process.killProcess(procInfo.pid);
                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // The own process is killed last and always, even when listing or killing the others
            // throws.
            android.os.Process.killProcess(myPid);
        }
    }

    public final void scheduleMessage(long delay) {
        if (PatchProxy.proxy(new Object[]{new Long(delay)}, this, changeQuickRedirect, false, 1252, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (handler != null) {
            // Each call replaces the pending message 33, so only the latest delay counts. Without
            // a handler the call does nothing.
            handler.removeMessages(33);
            handler.sendEmptyMessageDelayed(33, delay);
        }
    }

    public final void scheduleDailyRefresh(boolean forceNextDay) {
        if (PatchProxy.proxy(new Object[]{new Byte(forceNextDay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1261, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (getApplicationContext() == null) {
            return;
        }
        // 如果定时刷新的开关没有打开, 则直接不调度
        if (!SwitchConfig.getInstance(getApplicationContext()).isTimingUpdateEnabled()) {
            return;
        }
        if (handler == null) {
            return;
        }
        // Any failure is swallowed. Scheduling is then skipped, and an earlier 35 stays queued if
        // the failure happened before the removal.
        try {
            // 根据下发的时间和当前的时间, 调度定时刷新消息
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(ConfigManager.getInstance().getServerTime());
            calendar.set(Calendar.HOUR_OF_DAY, 4);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            long refreshTime = calendar.getTimeInMillis();
            // The target is 04:00 on the server-time day, in the device's default time zone. If it
            // has already passed or a next-day refresh is forced, it moves one day on. At 10:30
            // the target becomes tomorrow's 04:00, a delay of 17.5 h (63,000,000 ms). Milliseconds
            // are not cleared, so the target keeps the server time's millisecond part.
            if (refreshTime < ConfigManager.getInstance().getServerTime() || forceNextDay) {
                // 86,400,000 ms is one day and still fits in an int before widening to long.
                refreshTime += 24 * 60 * 60 * 1000;
            }
            // Any pending refresh message is replaced, so at most one 35 is queued.
            handler.removeMessages(35);
            handler.sendEmptyMessageDelayed(35, refreshTime - ConfigManager.getInstance().getServerTime());
        } catch (Throwable e) {
            // ignore
        }
    }

    public final void sendDelayedMessage(int what, long delayMillis) {
        if (PatchProxy.proxy(new Object[]{new Integer(what), new Long(delayMillis)}, this, changeQuickRedirect, false, 1076, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Messages 1 and 2 are always cleared, whatever 'what' is. While the info bar is visible
        // nothing new is queued, so those timers stay cancelled.
        handler.removeMessages(2);
        handler.removeMessages(1);
        // 信息栏显示时不发送
        if (infoLayout.getVisibility() != View.VISIBLE) {
            handler.sendEmptyMessageDelayed(what, delayMillis);
        }
    }

    public void showVoteDialog(VoteEntity.DataBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 1100, new Class[]{VoteEntity.DataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The vote is skipped without a player or current channel, for common-flow channels, in
        // song mode and while the album view is visible.
        if (this.playerController == null) {
            return;
        }
        ChannelGroupOuterClass.Channel channel = ChannelController.getCurrentChannel();
        if (channel == null || ChannelUtils.isCommonFlow(channel) || isInSongMode()) {
            return;
        }
        if (albumContainer.getVisibility() == View.VISIBLE) {
            return;
        }
        VoteManager.getInstance().showVote(this, data);
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 1077, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return onKeyDown(keyCode, event);
    }

    /**
     * The floating ad is hidden first. The full-screen list is used when not logged in, otherwise
     * a dialog that is created once and reused.
     */
    public final void updateChannelList(List<ChannelGroupOuterClass.Channel> channels) {
        if (PatchProxy.proxy(new Object[]{channels}, this, changeQuickRedirect, false, 1142, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        CornerAdManager.getInstance(this).hideAd(adLayout);

        if (!LoginManager.getInstance().isLoggedIn()) {
            initChannelMenu();
            playBillView.hide();
            fullScreenView.setChannels(channels);
            fullScreenView.switchChannel(ChannelController.getCurrentChannel(), isInSongMode());
            // The full-screen ad is refreshed only when no cycle-key ad is present.
            if (!AdManager.getInstance().hasCycleKeyAd()) {
                fullScreenView.refreshAd();
            }
        } else {
            if (channelListView == null) {
                channelListView = new ExclusiveView(getApplicationContext(), rootContainer);
            }
            channelListView.setChannels(channels);
            channelListView.showExclusive(ChannelController.getCurrentChannel(), isInSongMode());
        }
    }

    public final void switchChannel(int direction, int key, String source) {
        if (PatchProxy.proxy(new Object[]{new Integer(direction), new Integer(key), source}, this, changeQuickRedirect, false, 1087, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Calls within 10 ms of the last accepted switch are dropped. Only accepted calls move
        // lastClickTime.
        if (currentTime - lastClickTime < 10) {
            return;
        }
        lastClickTime = currentTime;
        AdManager.getInstance().releaseRightKeyAd();
        // Stepping back may be refused and replaced by a key hint. This happens on the discovery
        // group when the display channel is not first among favourites, or when the list cannot
        // play it and its group mode is 1, or mode 2 with no discovery channels or no
        // "find_favorite" group.
        if (direction == -1) {
            boolean hasFavoriteDataOnFindChannelPage =
                    CategoryUtils.isFindCategory(ChannelController.getCurrentGroup())
                            && DiscoveryManager.isCurrentGood()
                            && !playerController.isNotFirstInList(
                            playerController.getDisplayChannel(), FavoriteChannelManager.getInstance().getFavoriteChannels());
            if (hasFavoriteDataOnFindChannelPage) {
                showKeyHint(key);
                return;
            }
            if (!playerController.playChannelInList(playerController.getDisplayChannel())) {
                int groupMode = channelManager.getGroupMode(ChannelController.getCurrentGroup());
                if (groupMode == 1) {
                    showKeyHint(key);
                    return;
                } else if (groupMode == 2) {
                    List<ChannelGroupOuterClass.Channel> channels = DiscoveryManager.getInstance().getChannels();
                    if (channels == null || channels.isEmpty()) {
                        showKeyHint(key);
                        return;
                    }
                    if (LiveChannelManager.getInstance().getGroup("find_favorite") == null) {
                        showKeyHint(key);
                        return;
                    }
                }
            }
        }
        // A running load is cancelled before the switch: the countdown stops, auto play is
        // restored and the loading view hides.
        if (isLoading) {
            countdownView.stop();
            autoPlay = true;
            isLoading = false;
            loadingView.setVisibility(View.GONE);
        }
        hideMainMenu();
        PlayStatReporter.startChannelPlay(source);
        playerController.switchToIndex(direction);
        if (direction == 1) {
            showFavouriteHint();
        } else if (direction == -1) {
            showFavouriteToast();
        }
        // The switch tip shows once, when the count equals exactly 5. isPaused keeps it from
        // showing again, and this method never changes the count.
        if (switchCount.get() == 5 && !isPaused) {
            isPaused = true;
            TipOverlayManager.getInstance().showSwitchTip();
        }
    }

    @Override
    public void onChannelNumber(int channelNumber) {
        if (PatchProxy.proxy(new Object[]{new Integer(channelNumber)}, this, changeQuickRedirect, false, 1149, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        resetIdleTimer();
        refreshChannelImage();
    }

    @Override
    public void showStreamInvalid(String imageUrl) {
        // When a Robust patch handles this call, the proxy reports it as supported and the body
        // below is skipped, so the method's work is never done twice.
        if (PatchProxy.proxy(new Object[]{imageUrl}, this, changeQuickRedirect, false, 1172, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        Logger.e("LiveVideoActivity", "showStreamInvalid");
        // Switch to another stream of the current channel when one is left
        if (LiveChannelManager.getInstance().hasNextStream(ChannelController.getCurrentChannel())
                && retryOtherStreamEnabled) {
            CornerAdManager.getInstance(getApplicationContext()).hideAd(adLayout);
            LiveChannelManager.getInstance().switchToNextStream(ChannelController.getCurrentChannel());
            LiveChannelManager.getInstance().recordStreamSwitch(ChannelController.getCurrentChannel());
            // Retry and recommend-flow state are cleared before replaying, so the new stream
            // starts fresh. The return skips the invalid-stream UI and reporting below.
            resetRetryState();
            playerController.resetSwitchState();
            playCurrentChannel();
            return;
        }
        ChannelGroupOuterClass.Channel channel = ChannelController.getCurrentChannel();
        String numberText = "";
        if (channel != null) {
            ChannelGroupOuterClass.ChannelGroup group = LiveChannelManager.getInstance().getChannelGroup(channel);
            if (group != null) {
                EventTracker.trackSourceFailure(channel.getName(), channel.getId(), group.getName(),
                        "" + group.getId());
            }
        }
        UmengEventTracker.reportInvalidPic(getApplicationContext(), ChannelController.getCurrentChannel());
        // A VIP-only channel, outside the recommend flow, watched by a non-VIP user gets the login
        // view instead of the invalid-stream screen.
        if (channel != null && channel.getHasVipStream() && !ChannelUtils.isRecommendFlow(channel)
                && !LoginManager.getInstance().isVip()) {
            clearStreamInvalid();
            playBillView.hide();
            initChannelMenu();
            fullScreenLoginView.onStreamInvalid(ChannelController.getCurrentChannel(), isInSongMode());
            // The login view is still shown but starts collapsed unless the guide is set to
            // auto-show.
            if (!LoginGuideConfig.getInstance().isAutoShow()) {
                fullScreenLoginView.hideViews();
            }
        } else {
            channelInfoLayout.setVisibility(View.VISIBLE);
            streamInvalidLayout.setVisibility(View.VISIBLE);
            // A null or empty URL falls back to the configured default image. Both paths use the
            // same placeholder and RGB_565 decoding, which uses half the memory per pixel of
            // ARGB_8888.
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageView imageView = this.streamInvalidImage;
                GlideRequestOptions options = GlideRequestOptions.obtain();
                options.overrideWidth(Integer.valueOf(R.drawable.bg_streams_invalid_default));
                options.decodeFormat(DecodeFormat.PREFER_RGB_565);
                GlideImageLoader.loadImage(this, imageUrl, imageView, options);
            } else {
                String defaultUrl = BackgroundConfig.getInstance().getStreamInvalidBg();
                ImageView imageView = this.streamInvalidImage;
                GlideRequestOptions options = GlideRequestOptions.obtain();
                options.overrideWidth(Integer.valueOf(R.drawable.bg_streams_invalid_default));
                options.decodeFormat(DecodeFormat.PREFER_RGB_565);
                GlideImageLoader.loadImage(this, defaultUrl, imageView, options);
            }
            // Without a channel there is no title to show, so the info row is hidden and the
            // bundled QR image is used.
            if (channel == null) {
                channelInfoLayout.setVisibility(View.GONE);
                qrCodeImage.setImageResource(R.drawable.invaild_qr);
            } else {
                String channelNum = "" + channel.getNum();
                String name = channel.getName();
                // In the recommend flow the title uses the item's "channelName" and leaves the
                // number empty, giving " name". Otherwise channel 5 named "News" shows as "5
                // News".
                if (playerController.getFlowMaterial() != null && ChannelUtils.isRecommendFlow(channel)) {
                    name = playerController.getFlowMaterial().getExtra().get("channelName");
                } else {
                    numberText = channelNum;
                }
                channelTitleText.setText(numberText + " " + name);
                UmengEventTracker.reportEventWithValue(this, "stream_invalid", channel.getName());
            }
            // Message 1 is queued on the handler to fire after 5000 ms.
            sendDelayedMessage(1, 5000L);
        }
        // Runs after both the login branch and the invalid-stream branch, but not after a stream
        // switch.
        updateOverlayState();
        updatePlayBill();
    }

    public final void showBuffering(boolean first) {
        if (PatchProxy.proxy(new Object[]{new Byte(first ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1166,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        updateChannelName();
        // The retry message is cleared before the early return, so it is dropped even when loading
        // is already shown.
        clearPendingRetry();
        // If loading is already visible, the tip, error layout and speed monitor are not
        // restarted.
        if (isLoadingShown()) {
            return;
        }
        tickTimer.resetTick();
        ModuleRegistry.unregister("buffer");
        clearEnterTip();
        showErrorLayout();
        speedMonitor.start(first);
        overlayContainer.setVisibility(View.VISIBLE);
    }

    public final void showChannelNumber(int key, String channelKey) {
        if (PatchProxy.proxy(new Object[]{new Integer(key), channelKey}, this, changeQuickRedirect, false, 1090,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        channelInfoNumText.setVisibility(View.VISIBLE);
        channelInfoNumText.clearAnimation();

        Logger.i("LiveVideoActivity", "max channel num :" + 9999);
        // Digits append only while the number overlay is showing and the text is shorter than the
        // four digits of 9999. A fifth key press starts a new number instead, so keys 1,2,3,4,5
        // show "1234" and then "5".
        if ((String.valueOf(9999).length() != channelInfoNumText.getText().length()) && isDialogShowing) {
            channelInfoNumText.setText(channelInfoNumText.getText() + String.valueOf(key));
        } else {
            channelInfoNumText.setText(key + "");
            isDialogShowing = true;
        }
        // Numbers longer than three digits are squeezed horizontally to fit.
        if (channelInfoNumText.getText().toString().length() > 3) {
            channelInfoNumText.setTextScaleX(0.8f);
        } else {
            channelInfoNumText.setTextScaleX(1.0f);
        }
        try {
            groupIndex = Integer.valueOf(channelInfoNumText.getText().toString());
        } catch (NullPointerException e) {
            Logger.e("LiveVideoActivity", "", e);
        }
        backgroundImage.setVisibility(View.VISIBLE);
        // Each key press restarts the 2.5 s countdown, so only the last digit's task switches
        // channel. A TimerTask can be scheduled once only, which is why a fresh one is built
        // instead of rescheduling the cancelled one.
        TimerTask previousTask = channelNumberTask;
        if (previousTask != null) {
            previousTask.cancel();
        }

        channelNumberTask = new ChannelSwitchTask();
        channelNumberTask.setChannelKey(channelKey);

        // The task runs on the Timer's own background thread, not the UI thread.
        timer.schedule(channelNumberTask, 2500L);
    }

    @Override
    public void onChannelChanged(final ChannelGroupOuterClass.Channel channel) {
        if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 1244,
                new Class[]{ChannelGroupOuterClass.Channel.class}, void.class).isSupported) {
            return;
        }
        currentChannel = channel;
        updatePlayBill();
        CornerAdManager.getInstance((Context) this).hideAd(adLayout);
        // Posting defers the check to the UI thread's queue, after the ad is hidden and the info
        // is updated. The channel is captured because currentChannel may change before this runs.
        bufferingLayout.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1327, new Class[0], void.class).isSupported) {
                    return;
                }
                LiveVideoActivity.getFloatContainer(LiveVideoActivity.this).setVisibility(View.VISIBLE);
                // A failed check passes an empty URL, which selects the default invalid-stream
                // image.
                if (!LiveVideoActivity.invokeCheckChannel(LiveVideoActivity.this, channel)) {
                    LiveVideoActivity.this.showStreamInvalid("");
                } else {
                    LiveVideoActivity.getPlayBillView(LiveVideoActivity.this).hide();
                }
            }
        });
    }

    public final AnimationSet createChannelAnimation(final ChannelGroupOuterClass.Channel channel, final String channelKey) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel, channelKey}, this,
                changeQuickRedirect, false, 1092, new Class[]{ChannelGroupOuterClass.Channel.class, String.class},
                AnimationSet.class);
        if (result.isSupported) {
            return (AnimationSet) result.result;
        }
        // Start and end are screen coordinates, so the move is end minus start, shifted 50 px
        // left. For a start of (800, 400) and an end of (100, 900), the move is (-750, 500).
        int[] logoArray = new int[2];
        channelInfoNumText.getLocationOnScreen(logoArray);
        int x = logoArray[0];
        int y = logoArray[1];

        ArialBlackTextView endText = (ArialBlackTextView) this.playBillView.findViewAs(R.id.tv_playbill_channel_num);
        int[] endLocation = new int[2];
        endText.getLocationOnScreen(endLocation);

        int endX = endLocation[0];
        int endY = endLocation[1];
        // Scale, move and fade run together for 400 ms and share one interpolator. The scale
        // pivots at the view's top-left corner.
        AnimationSet animationSet = new AnimationSet(true);

        animationSet.addAnimation(new ScaleAnimation(1.0f, 0.3f, 1.0f, 0.3f));
        int paddingStart = 50;
        animationSet.addAnimation(new TranslateAnimation(0, endX - x - paddingStart, 0, endY - y));
        animationSet.addAnimation(new AlphaAnimation(1.0f, 0.0f));
        animationSet.setDuration(400);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1277,
                        new Class[]{Animation.class}, void.class).isSupported) {
                    return;
                }
                // Auto-retry is off while the number flies to the play bill and is switched back
                // on when the animation ends.
                LiveVideoActivity.setAutoRetry(LiveVideoActivity.this, false);
                LiveVideoActivity.showLogoImage(LiveVideoActivity.this);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1278,
                        new Class[]{Animation.class}, void.class).isSupported) {
                    return;
                }
                LiveVideoActivity.invokeHideMainMenu(LiveVideoActivity.this);
                ChannelGroupOuterClass.ChannelGroup group = LiveVideoActivity.getChannelManager(LiveVideoActivity.this)
                        .getChannelGroup(channel);
                LiveVideoActivity.getFullScreenLoginView(LiveVideoActivity.this).dismiss();
                LiveVideoActivity.setAutoRetry(LiveVideoActivity.this, true);
                // The group and status are rebound only when the presenter's current list lacks
                // the channel.
                if (!LiveVideoActivity.getChannelPresenter(LiveVideoActivity.this).containsChannel(channel)) {
                    LiveVideoActivity.getChannelPresenter(LiveVideoActivity.this).setChannelGroup(group);
                    LiveVideoActivity.getChannelPresenter(LiveVideoActivity.this)
                            .setChannelList(LiveVideoActivity.getChannelManager(LiveVideoActivity.this).getChannelsOfGroup(group));
                }
                // Play tracking starts only when the animation finishes, keyed by channelKey.
                PlayStatReporter.startChannelPlay(channelKey);
                LiveVideoActivity.getChannelPresenter(LiveVideoActivity.this).loadChannelList(channel);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return animationSet;
    }

    public final void showNextChannelTips(long showTime) {
        if (PatchProxy.proxy(new Object[]{new Long(showTime)}, this, changeQuickRedirect, false, 1180, new Class[]{long.class},
                void.class).isSupported) {
            return;
        }
        FullScreenLoginView loginView = fullScreenLoginView;
        // The countdown runs only while the login view is showing.
        if (loginView != null && loginView.isShowing()) {
            // Any earlier message 7 is removed so only one countdown is pending.
            handler.removeMessages(7);
            long millis;
            // A view needing refresh waits 150 s, otherwise 30 s. The tip shows the same value in
            // seconds, 150 or 30.
            if (fullScreenLoginView.isNeedsRefresh()) {
                millis = 150000L;
            } else {
                millis = 30000L;
            }
            nextChannelTips.setText(getString(R.string.next_channel_tips, Long.valueOf(millis / 1000L)));
            handler.sendEmptyMessageDelayed(7, millis);
        }
    }

    @Override
    public void refreshAlbumState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1205, new Class[0], void.class).isSupported) {
            return;
        }
        // The refresh steps below run on the UI thread. The lambda has its own patch index (1270),
        // separate from the method's index (1205), so each can be patched alone.
        runOnUiThread(() -> {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1270, new Class[0], void.class).isSupported) {
                return;
            }
            updateChannelName();
            albumViewManager.refresh();
            refreshMenuState();
            TipOverlayManager.getInstance().removeCurrentView();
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
        playerController.loadChannelGroup(channel);
        // The source is set after prepare and before play, so the tracker holds it when this play
        // starts.
        PlayStatReporter.setSource(source);
        playerController.playChannel(channel);
        return true;
    }

    @Override
    public void onCommonChannel(ChannelGroupOuterClass.Channel channel) {
        if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 1243,
                new Class[]{ChannelGroupOuterClass.Channel.class}, void.class).isSupported) {
            return;
        }
        refreshSignalImage();
        CornerAdManager.getInstance((Context) this).hideAd(adLayout);
        // When no ad view is newly attached, the stream is reported invalid with an empty message.
        // Only a newly attached one hides the play bill.
        if (!attachChannelAdWebView(channel)) {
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
        mainMenuFragment.setMenuArgs(menuPath);
        return activateMainMenu();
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
                        .findFragmentByTag("MainMenuFragment")) != null) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.remove(mainMenuFragment);
                    transaction.commit();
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
    public void onOfflineProgramLoaded(OfflineProgram program) {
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
            CornerAdManager.getInstance((Context) this).hideAd(adLayout);
            // Style 2 replaces the full-screen login view with the recommendation list. It returns
            // early, so no channel jump is scheduled for it.
            if (program.getFullScreenStyle() == 2) {
                FullScreenLoginView loginView = fullScreenLoginView;
                if (loginView != null) {
                    loginView.dismiss();
                }
                hideOverlayViews();
                ExclusiveView listView = channelListView;
                if (listView != null) {
                    listView.dismiss();
                }
                showRecommend(program.getRecommend());
                return;
            }
            dismissDialogs();
            hideProgramInfo();
            refreshSignalImage();
            handler.removeMessages(2);
            if (hasPendingPlay()) {
                timeShiftDialog.dismiss();
            }
            trackAlbumLike();
            removeVideoView();
            // Simple mode always shows type 3 and ignores the program's own type.
            if (ConfigManager.getInstance().isSimpleMode()) {
                fullScreenLoginView.showOffline(program.getShowType(), 3, ChannelController.getCurrentChannel(),
                        isInSongMode());
            } else {
                fullScreenLoginView.showOffline(program.getShowType(), program.getType(),
                        ChannelController.getCurrentChannel(), isInSongMode());
            }
            // The ad tip stays only while an ad is playing.
            if (!AdManager.getInstance().hasScreenSaverAd()) {
                fullScreenLoginView.adController.clear();
            }
            // The play bill is hidden only if the login view actually came up.
            if (fullScreenLoginView.isShowing()) {
                playBillView.hide();
            }
            // The jump delay comes from the program and is widened from int to long for
            // scheduling.
            showNextChannelTips((long) program.getJumpChannelDelayTime());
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
        hideOverlayViews();
        ExclusiveView listView = channelListView;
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
    public void onChannelListPlayed(List<ChannelGroupOuterClass.Channel> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 1132, new Class[]{List.class},
                void.class).isSupported) {
            return;
        }
        trackAlbumLike();
        updateChannelList(list);
        hideControlBar();
        refreshSignalImage();
        hideOverlayViews();
    }

    @Override
    public void onChannelIndexChanged(ChannelGroupOuterClass.Channel channel, int seconds) {
        if (PatchProxy.proxy(new Object[]{channel, new Integer(seconds)}, this, changeQuickRedirect, false,
                1134, new Class[]{ChannelGroupOuterClass.Channel.class, int.class}, void.class).isSupported) {
            return;
        }
        closeProgramGuide();
        hideOverlayViews();
        // Same pattern as the list countdown, but using messages 20, 21 and 6.
        this.channelCountdownSeconds = seconds;
        handler.removeMessages(20);
        handler.removeMessages(21);
        handler.removeMessages(6);
        channelCountdownActive = true;
    }

    @Override
    public void onChannelStateChanged(ChannelGroupOuterClass.Channel channel, boolean resetState) {
        if (PatchProxy.proxy(new Object[]{channel, new Byte(resetState ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                1143, new Class[]{ChannelGroupOuterClass.Channel.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // Per-channel state is cleared on every switch, before the new channel type decides which
        // pages to show.
        currentUrl = "";
        pendingChannelName = "";
        bottomBarVisible = true;
        clearPendingMessages();
        VoteManager.getInstance().dismissVoteTop();
        VoteManager.getInstance().fetchVoteData(channel, this);
        onTipComplete();
        TipOverlayManager.getInstance().removeCurrentView();
        albumViewManager.reset();
        // 8 is View.GONE.
        backgroundImage.setVisibility(View.GONE);
        handler.removeMessages(39);
        handler.removeMessages(38);
        handler.removeMessages(85);
        refreshMenuState();
        updateChannelName();
        ModuleRegistry.unregister("del_channel");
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
            showSongPanel();
            songManager.startPolling();
        } else {
            SongManger manger = songManager;
            if (manger != null) {
                manger.reset();
            }
        }
        // A pending ad is cancelled only when the player is not already playing.
        if (!playerController.isPlaying()) {
            AdManager.getInstance().unregisterCycleKeyAd();
        }
        // Only a full reset clears the countdown and refresh flags together with their messages
        // (20, 21, 23, 24, 25). Without it, a countdown started on the old channel stays active.
        if (resetState) {
            resetChannelLock();
            showModeSelect();
            channelCountdownActive = false;
            channelRefreshed = false;
            handler.removeMessages(25);
            handler.removeMessages(20);
            handler.removeMessages(21);
            handler.removeMessages(23);
            handler.removeMessages(24);
            CornerAdManager.getInstance((Context) this).hideAd(adLayout);
            if (hasPendingPlay()) {
                timeShiftDialog.dismiss();
            }
            // Server time, not device time, marks when this channel was entered.
            channelChangeTime = ConfigManager.getInstance().getServerTime();
            watchTipManager.release();
        }
        Logger.d("LiveVideoActivity", "onChangeChannel");
        FrequentChannelManager.getInstance().notifyChannelChanged(channel);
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
        if (resetState && !DeviceControlManager.getInstance().isDialogShowing()) {
            sendDelayedMessage(2, PlayConfigManager.getInstance().getShowHotDelay());
            updateChannelName();
            updatePlayBill();
            showAlbumLikeTip();
            showChannelGuide(channel);
        }
        Logger.d("LiveVideoActivity", "chang hideMainMenu");
        // The main menu is hidden on every channel change, after all other state is updated.
        hideMainMenu();
    }

    public final void loadChannelAd(String picUrl, int width, int height) {
        if (PatchProxy.proxy(new Object[]{picUrl, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 1146, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // An empty URL hides the ad with INVISIBLE, not GONE, so it keeps its layout space.
        if (TextUtils.isEmpty(picUrl)) {
            channelAdImage.setVisibility(View.INVISIBLE);
        } else {
            channelAdImage.setVisibility(View.VISIBLE);
            // Clears the previous ad so it is not shown at the new size while the new picture
            // loads.
            channelAdImage.setImageDrawable(null);
            updateChannelAdSize(width, height);
            GlideImageLoader.loadImageFromActivityDefault(this, picUrl, channelAdImage);
        }
    }

    public final void updateChannelAdSize(int width, int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 1148, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        // WRAP_CONTENT is -2 and MATCH_PARENT is -1, so any value below -2 falls back to
        // WRAP_CONTENT, while -1, -2, zero and positive sizes are kept.
        int adWidth = width >= ViewGroup.LayoutParams.WRAP_CONTENT ?
                width : ViewGroup.LayoutParams.WRAP_CONTENT;
        int adHeight = height >= ViewGroup.LayoutParams.WRAP_CONTENT ?
                height : ViewGroup.LayoutParams.WRAP_CONTENT;
        try {
            Logger.debug("LiveVideoActivity", "Channel bottom advertisement width: " + width);
            Logger.debug("LiveVideoActivity", "Channel bottom advertisement height: " + height);
            // getScreenWidth is the short side and getScreenHeight the long side, so width is
            // scaled by long side / 1920 and height by short side / 1080. On a 1920x1080 screen a
            // 400x200 ad stays 400x200.
            float scaleHeight = ScreenAdapter.getInstance().getScreenWidth() / 1080.0F;
            float scaleWidth = ScreenAdapter.getInstance().getScreenHeight() / 1920.0F;
            // The MATCH_PARENT and WRAP_CONTENT markers must pass through unscaled, or they would
            // turn into small negative pixel sizes.
            adWidth = (adWidth == ViewGroup.LayoutParams.MATCH_PARENT ||
                    adWidth == ViewGroup.LayoutParams.WRAP_CONTENT ?
                    adWidth : (int) (adWidth * scaleWidth));
            adHeight = (adHeight == ViewGroup.LayoutParams.MATCH_PARENT ||
                    adHeight == ViewGroup.LayoutParams.WRAP_CONTENT ?
                    adHeight : (int) (adHeight * scaleHeight));
            lp.width = adWidth;
            lp.height = adHeight;
        } catch (NumberFormatException e) {
            Logger.error("LiveVideoActivity", "", e);
        }
        channelAdImage.setLayoutParams(lp);
    }

    @Override
    public void onIndexChanged(int deviation) {
        if (PatchProxy.proxy(new Object[]{new Integer(deviation)}, this, changeQuickRedirect, false, 1150, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Hide the tip image whenever the index changes
        hideTipImage();
    }

    public final void showTipDelayed(String text, long timeout) {
        if (PatchProxy.proxy(new Object[]{text, new Long(timeout)}, this, changeQuickRedirect, false, 1179, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The handler's code for message 6 receives the text as obj once the timeout has passed.
        Message message = uiHandler.obtainMessage();
        message.what = 6;
        message.obj = text;
        uiHandler.sendMessageDelayed(message, timeout);
    }

    @Override
    public void onKeyEvent(KeyEvent keyEvent, int keyCode) {
        if (PatchProxy.proxy(new Object[]{keyEvent, new Integer(keyCode)}, this, changeQuickRedirect, false, 1198, new Class[]{KeyEvent.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only DOWN and UP are forwarded, and any other action is ignored.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            onKeyDown(keyCode, keyEvent);
        } else if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
            onKeyUp(keyCode, keyEvent);
        }
    }

    @Override
    public void onAlbumChanged(AlbumEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 1199, new Class[]{AlbumEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // While blocked, album updates are dropped and do not reach the manager at all.
        if (albumBlocked) {
            return;
        }
        albumViewManager.onAlbumChanged(entity);
        // The manager always gets the new album, but the view is only shown in song mode.
        if (isInSongMode()) {
            albumViewManager.showAlbumView();
        }
    }

    @Override
    public void setMenuOpen(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1202, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        bottomBarVisible = visible;
        // Removing the pending message first keeps one hide timer, so each call restarts the
        // countdown.
        uiHandler.removeMessages(38);
        // The delay is 2 s with fast hide enabled, otherwise 10 s.
        uiHandler.sendEmptyMessageDelayed(38, fastHideEnabled ? 2000L : 10000L);
    }

    public void loadQrCode(final String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 1206, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty URL or a missing view leaves the current image untouched.
        if (!TextUtils.isEmpty(url) && qrImageView != null) {
            // The code is built inside post so it runs on the UI thread, where the ImageView can
            // be set.
            qrImageView.post(() -> {
                if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 1269, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Bitmap qrBitmap = QrCodeGenerator.generate(url, ScreenAdapter.getInstance().scaleWidth(390), 0);
                // When the generator returns null, the invalid-code placeholder is shown.
                if (qrBitmap == null) {
                    qrImageView.setImageResource(R.drawable.invaild_qr);
                } else {
                    qrImageView.setImageBitmap(qrBitmap);
                }
            });
        }
    }

    public void showQrBitmap(final Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 1208, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // qrImageView must be non-null here, as this method has no check for it.
        qrImageView.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1319, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (bitmap != null) {
                    LiveVideoActivity.getBackImage(LiveVideoActivity.this).setImageBitmap(bitmap);
                } else {
                    LiveVideoActivity.getBackImage(LiveVideoActivity.this).setImageResource(R.drawable.invaild_qr);
                }
            }
        });
    }

    @Override
    public void onVoteLoaded(VoteEntity.DataBean vote) {
        if (PatchProxy.proxy(new Object[]{vote}, this, changeQuickRedirect, false, 1209, new Class[]{VoteEntity.DataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1320, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // A dialog is only considered when the vote field is empty and the user is logged
                // in.
                if (TextUtils.isEmpty(vote.getVote())) {
                    if (LoginManager.getInstance().isLoggedIn()) {
                        // The new id is stored before the comparison, so the check reads this
                        // vote's id.
                        LiveVideoActivity.setVoteId(LiveVideoActivity.this, vote.getVoteId());
                        if (TextUtils.isEmpty(LiveVideoActivity.getVoteId(LiveVideoActivity.this))
                                || !LiveVideoActivity.getVoteId(LiveVideoActivity.this)
                                .equals(LiveVideoActivity.getShownVoteId(LiveVideoActivity.this))) {
                            // The dialog shows when the id is empty or differs from
                            // getShownVoteId.
                            LiveVideoActivity.this.showVoteDialog(vote);
                        }
                        LiveVideoActivity activity = LiveVideoActivity.this;
                        // The id is recorded whether or not the dialog was shown.
                        LiveVideoActivity.setShownVoteId(activity, LiveVideoActivity.getVoteId(activity));
                    }
                }
            }
        });
    }

    @Override
    public void onExitDocLoaded(ExitDocResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 1210, new Class[]{ExitDocResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        PreferenceStore builder = new PreferenceStore(this, "download_splash");
        // A null response or empty music stores "", which replaces any earlier value.
        if (response != null && !TextUtils.isEmpty(response.getBootMusic())) {
            builder.put("bootmusic", response.getBootMusic());
        } else {
            builder.put("bootmusic", "");
        }
    }

    public final boolean switchChannel(String title, String id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title, id}, this, changeQuickRedirect, false, 1212, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        ChannelGroupOuterClass.Channel channel = channelManager.findChannel(title);
        // An unknown title loads nothing and reports false.
        if (channel == null) {
            return false;
        }

        // Order is group, then play tracking, then list.
        playerController.loadChannelGroup(channel);
        PlayStatReporter.startChannelPlay(id);
        playerController.loadChannelList(channel);
        return true;
    }

    @Override
    public boolean isDraggable(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1226, new Class[]{View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Uses a fixed drag width of 540 before scaling.
        return showEnterTip(view, 540);
    }

    @Override
    public boolean showEnterTip(View view, int dragWidth) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(dragWidth)}, this, changeQuickRedirect, false, 1227, new Class[]{View.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Refuses while another overlay is up: speed, menu, a filled tip or info container, or a
        // tip. Only one panel is placed at a time.
        if (isSpeedMonitorRunning()
                || menuView.getVisibility() == View.VISIBLE
                || (enterTipLayout.getVisibility() == View.VISIBLE && enterTipLayout.getChildCount() > 0)
                || (infoContainer.getVisibility() == View.VISIBLE && infoContainer.getChildCount() > 0)
                || isTipShowing()) {
            return false;
        }
        // The cast needs enterTipLayout's parent to hand out FrameLayout.LayoutParams.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) enterTipLayout.getLayoutParams();
        if (params == null) {
            // Fallback square size only; width and height are overwritten just below.
            params = new FrameLayout.LayoutParams(ScreenAdapter.getInstance().scaleWidth(dragWidth), ScreenAdapter.getInstance().scaleWidth(dragWidth));
        }
        // Non-positive widths such as MATCH_PARENT (-1) pass through unscaled.
        params.width = dragWidth > 0 ? ScreenAdapter.getInstance().scaleWidth(dragWidth) : dragWidth;
        params.height = ScreenAdapter.getInstance().scaleHeight(190);
        params.gravity = Gravity.RIGHT;
        try {
            // addView throws when the view still has a parent, so it is detached first. Failures
            // here are ignored.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        } catch (Exception e) {
        }
        enterTipLayout.setLayoutParams(params);
        enterTipLayout.addView(view);
        // Loaded once and shared with onKeyEvent.
        if (animation == null) {
            animation = AnimationUtils.loadAnimation(this, R.anim.right_in);
        }
        enterTipLayout.startAnimation(animation);
        enterTipLayout.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public void clearEnterTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1228, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Emptying the container lets showEnterTip and onKeyEvent pass their busy check again.
        enterTipLayout.removeAllViews();
        enterTipLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyEvent(View view, int dragWidth, boolean isAdjust) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(dragWidth), new Byte(isAdjust ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1229, new Class[]{View.class, Integer.TYPE, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Same busy rules as showEnterTip, so a filled enter tip also blocks the info panel.
        if (isSpeedMonitorRunning()
                || menuView.getVisibility() == View.VISIBLE
                || (enterTipLayout.getVisibility() == View.VISIBLE && enterTipLayout.getChildCount() > 0)
                || (infoContainer.getVisibility() == View.VISIBLE && infoContainer.getChildCount() > 0)
                || isTipShowing()) {
            return false;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) infoContainer.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(ScreenAdapter.getInstance().scaleWidth(dragWidth), ScreenAdapter.getInstance().scaleWidth(dragWidth));
        }
        params.width = dragWidth > 0 ? ScreenAdapter.getInstance().scaleWidth(dragWidth) : dragWidth;
        // The info panel is 230 high, where the enter tip is 190.
        params.height = ScreenAdapter.getInstance().scaleHeight(230);
        params.gravity = Gravity.RIGHT;
        try {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        } catch (Exception e) {
        }
        infoContainer.setLayoutParams(params);
        infoContainer.addView(view);
        // The slide-in only runs when isAdjust is set. The panel is made visible either way.
        if (isAdjust) {
            if (animation == null) {
                animation = AnimationUtils.loadAnimation(this, R.anim.right_in);
            }
            infoContainer.startAnimation(animation);
        }
        infoContainer.setVisibility(View.VISIBLE);
        return true;
    }

    // ---- Helpers the merged parts call; each is restored from what its callers expect. ----

    public final void showInfoText() {
        if (infoText != null) {
            infoText.setVisibility(View.VISIBLE);
        }
    }

    // Reminder shown before playing over mobile data: playback goes on only when the user agrees,
    // declining closes the screen. The dialog saves the "do not remind" choice itself.
    public final void resumeMenu() {
        NetworkWarningDialog dialog = NetworkWarningDialog.getInstance();
        dialog.setListener(new NetworkWarningListener() {
            @Override
            public void onConfirm() {
                showLogo();
                getChannelPresenter(LiveVideoActivity.this).onResume();
                checkAndShowAd();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
        dialog.showDialog(getSupportFragmentManager(), "NetworkWarningDialog");
    }

    public final void hideOverlay() {
        if (overlayLayout != null) {
            overlayLayout.setVisibility(View.GONE);
        }
    }

    // The loading overlay (channel line and load speed) that stays until a channel plays.
    public final void showLogo() {
        if (overlayContainer != null) {
            overlayContainer.setVisibility(View.VISIBLE);
        }
    }

    public final void showLoadingImage() {
        if (loadingImage != null) {
            loadingImage.setVisibility(View.VISIBLE);
        }
    }

    // Last choice of checkRecommend: the watch-task tip for the current channel.
    public final void showWatchTip() {
        if (watchTipManager != null) {
            watchTipManager.onChannelChanged(ChannelController.getCurrentChannel());
        }
    }

    // Drops a half-typed channel number before a menu or dialog takes the screen.
    public final void initViewState() {
        isDialogShowing = false;
        if (channelInfoNumText != null) {
            channelInfoNumText.setText("");
            channelInfoNumText.setVisibility(View.GONE);
        }
    }

    public final void hidePopups() {
        hideTips();
        hideTipImage();
    }

    // A key or play start cancels the pending automatic switch to the next channel (message 6).
    public final void resetCountdown() {
        handler.removeMessages(6);
        if (nextChannelTips != null) {
            nextChannelTips.setVisibility(View.GONE);
        }
    }

    public final void resetIdleTimer() {
        lastActionTime = SystemClock.uptimeMillis();
    }

    public final boolean isPlayerReady() {
        return playerController != null && playerController.isPlaying();
    }

    public final boolean isBottomBarShown() {
        return bottomBarLayout != null && bottomBarLayout.getVisibility() == View.VISIBLE;
    }

    // On return to the screen a locked channel shows its unlock (QR) guide again.
    public final void showQrGuide() {
        if (ChannelUtils.isLock(ChannelController.getCurrentChannel())) {
            updateLockState();
        }
    }

    // Puts the player view back to full size after it was shrunk for a panel.
    public final void resetVideoLayout() {
        if (!videoResized || playerController == null) {
            return;
        }
        View playerView = playerController.getPlayerView();
        if (playerView != null && playerView.getLayoutParams() != null) {
            playerView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            playerView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            playerView.requestLayout();
        }
        videoResized = false;
    }

    public final void showCommonFlowTip() {
        TipOverlayManager.getInstance().showSwitchTip();
    }

    public final void showChannelGuide(ChannelGroupOuterClass.Channel channel) {
        if (ChannelUtils.isCommonFlow(channel)) {
            showCommonFlowTip();
        }
    }

    // Album channels offer the album-like panel (message 39) a while after the switch.
    public final void showAlbumLikeTip() {
        if (ChannelUtils.isAlbum(ChannelController.getCurrentChannel())) {
            handler.removeMessages(39);
            handler.sendEmptyMessageDelayed(39, 10000L);
        }
    }

    public final boolean checkChannel(ChannelGroupOuterClass.Channel channel) {
        return playerController != null && playerController.canPlayChannel(channel);
    }

    // An app recommendation (exit or offline program) shown in the bottom panel.
    public final void showRecommend(AppUpgradeInfo recommend) {
        if (bottomPanel != null) {
            bottomPanel.setRecommend(recommend, ChannelController.getCurrentChannel());
            bottomPanel.show(rootLayout);
        }
    }

    public final boolean isFragmentAdded() {
        return albumLikeController != null && albumLikeController.isAdded();
    }

    public final void hideFragmentLayer() {
        ModuleRegistry.unregister("albumlike");
    }

    // The hide timer of the bottom bar (message 38 on the UI handler).
    public final void removeTimeoutMessage() {
        if (uiHandler != null) {
            uiHandler.removeMessages(38);
        }
    }

    public final boolean isContentAttached() {
        return mainMenuFragment != null && mainMenuFragment.isAdded();
    }

    public final void refreshChannelImage() {
        ChannelGroupOuterClass.Channel channel = ChannelController.getCurrentChannel();
        if (channelImage == null || channel == null || TextUtils.isEmpty(channel.getIcon())) {
            return;
        }
        GlideImageLoader.loadImage(this, channel.getIcon(), channelImage, GlideRequestOptions.obtain());
    }

    public final void updateAlbumLike() {
        if (albumViewManager != null) {
            albumViewManager.refresh();
        }
    }

    // The invalid-stream page replaces the loading overlay.
    public final void updateOverlayState() {
        if (overlayContainer != null) {
            overlayContainer.setVisibility(View.GONE);
        }
    }

    // The channel line of the loading overlay.
    public final void showErrorLayout() {
        if (tipText != null) {
            tipText.setVisibility(View.VISIBLE);
        }
    }

    public final void refreshMenuState() {
        if (mainMenuFragment != null && isMenuShowing()) {
            mainMenuFragment.refreshCurrentItem();
        }
    }

    public final void refreshSignalImage() {
        if (signalImage != null) {
            signalImage.setVisibility(View.GONE);
        }
    }

    // On a reload the "menu" task still points at the fragment of the old instance.
    public final void prepareReload() {
        ModuleRegistry.unregister("menu");
    }

    public final void dismissDialogs() {
        dismissNoNetworkDialog();
        if (stopPlayDialog != null) {
            stopPlayDialog.dismissDialog();
        }
    }

    public final void hideProgramInfo() {
        if (programText != null) {
            programText.setVisibility(View.GONE);
        }
    }

    public final void closeProgramGuide() {
        if (channelListView != null) {
            channelListView.dismiss();
        }
    }

    public final void resetChannelLock() {
        if (handGuideView != null) {
            handGuideView.hide();
        }
    }

    public final void refreshSignIn() {
        CoinManager.getInstance().requestCoinInfo((CoinInfoCallback) null);
    }

    public final void showCoinReward(TaskInfo task) {
        if (task != null) {
            ToastUtils.showToast(getApplicationContext(), task.getName() + "  +" + task.getCoin());
        }
    }

    // A fresh holder; ChannelInfoProvider fills it with the current channel.
    public ChannelInfo getSessionInfo() {
        return new ChannelInfo();
    }

    // Simple mode switched from the exit dialog: the main menu rebuilds its items for the new mode.
    public static void onSimpleModeChanged(LiveVideoActivity activity) {
        if (activity.mainMenuFragment != null) {
            activity.mainMenuFragment.refreshMenuItems();
        }
    }

    public static void dismissAnswer(LiveVideoActivity activity) {
        if (activity.childTipController != null) {
            activity.childTipController.hideChildTip();
        }
    }

    // Two minutes back in the foreground: the play bill's programme and time are bound again.
    public static void invokeUpdatePlayBill(LiveVideoActivity activity) {
        activity.updatePlayBill();
    }

    public static void invokeResetIdleTimer(LiveVideoActivity activity) {
        activity.resetIdleTimer();
    }

    public static boolean setPlayOnResume(LiveVideoActivity activity, boolean playOnResume) {
        activity.resumeInProgress = playOnResume;
        return playOnResume;
    }

    public static boolean setNetworkError(LiveVideoActivity activity, boolean error) {
        activity.networkReady = !error;
        return error;
    }

    public static void invokeResetChannel(LiveVideoActivity activity) {
        activity.playerController.resetPosition();
    }

    // The hot-song dialog is offered once per song-station entry (message 38).
    public static boolean isPendingShow(LiveVideoActivity activity) {
        return activity.pendingShow;
    }

    public static boolean setPendingShow(LiveVideoActivity activity, boolean show) {
        activity.pendingShow = show;
        return show;
    }

    // The trial countdown of a channel list (messages 23/24) is running.
    public static boolean isInitializedState(LiveVideoActivity activity) {
        return activity.channelRefreshed;
    }

    // The channel countdown (messages 20/21) is running.
    public static boolean isRemoteConnectedState(LiveVideoActivity activity) {
        return activity.channelCountdownActive;
    }

    // The loading overlay, shown while a new channel is checked.
    public static FrameLayout getFloatContainer(LiveVideoActivity activity) {
        return activity.overlayContainer;
    }

    public static void showLogoImage(LiveVideoActivity activity) {
        if (activity.playBillView != null) {
            activity.playBillView.show();
        }
    }

    public static FrameLayout getQrContainer(LiveVideoActivity activity) {
        return activity.playerContainer;
    }

    public static void refreshMenuState(LiveVideoActivity activity) {
        activity.refreshMenuState();
    }

    // Gestures on the player are ignored while the main menu is up.
    public static boolean isInputLocked(LiveVideoActivity activity) {
        return activity.isInSongMode();
    }

    public class ScreenSaverReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ScreenSaverReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // When a patch is registered through changeQuickRedirect, isSupported is true and the
            // patch has already handled the call, so the body below is skipped. Every method here
            // starts with the same guard, each with its own fixed index; keep the index and the
            // argument types in step with the signature.
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 1374,
                    new Class[]{Context.class, Intent.class}, void.class).isSupported) {
                return;
            }
            // equalsIgnoreCase returns false for a null action, so an intent without an action is
            // ignored.
            if ("com.ralredor.tvcore.SCREEN_DELAY".equalsIgnoreCase(intent.getAction())) {
                // A missing extra falls back to -1, and the int is widened to long before the
                // check.
                long delay = intent.getIntExtra("com.ralredor.tvcore.PARAM_SCREEN_DELAY", -1);
                // Only a positive delay is applied; a missing, zero or negative value leaves the
                // current screen saver delay as it was.
                if (delay > 0L) {
                    LiveVideoActivity.startDelayedCheck(LiveVideoActivity.this, delay);
                }
            }
        }
    }

    public class BuglyUpgradeReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        public BuglyUpgradeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 1346,
                    new Class[]{Context.class, Intent.class}, void.class).isSupported) {
                return;
            }
            Logger.i("LiveVideoActivity", "BuglyUpgradeReceiver");
            // This receiver is registered only for this action, so the check guards against other
            // intents delivered to the same instance.
            if ("com.ralredor.tvcore.ACTION_BUGLY_UPGRADE".equalsIgnoreCase(intent.getAction())) {
                LiveVideoActivity.handleBuglyUpgrade(LiveVideoActivity.this);
            }
        }
    }

    /**
     * Shows the view in the activity's animated container, sliding in from the right.
     */
    public static class ViewSlideTask extends WeakTask<View>
    {
        public static ChangeQuickRedirect changeQuickRedirect;
        public WeakReference<LiveVideoActivity> activityRef;

        public ViewSlideTask(View view, String data, int type, LiveVideoActivity activity) {
            super(view, data, type);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public boolean load() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1360, new Class[0], boolean.class);
            if (result.isSupported)
                return (Boolean) result.result;
            if (activityRef == null || activityRef.get() == null)
                return false;
            final LiveVideoActivity activity = activityRef.get();
            final View view = target == null ? null : this.target.get();
            if (getAnimContainer(activity).getChildCount() <= 0) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getAnimContainer(activity).getLayoutParams();
                if (params == null)
                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.RIGHT;
                try {
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                } catch (Exception ignored) {
                }
                getAnimContainer(activity).setLayoutParams(params);
                getAnimContainer(activity).addView(view);
            }
            if (null == getAnimation(activity))
                setAnimation(activity, android.view.animation.AnimationUtils.loadAnimation(activity, R.anim.right_in));
            getAnimContainer(activity).startAnimation(getAnimation(activity));
            getAnimContainer(activity).setVisibility(View.VISIBLE);
            return true;
        }

        @Override
        public boolean unload() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1361, new Class[0], boolean.class);
            if (result.isSupported)
                return (Boolean) result.result;
            if (activityRef == null || activityRef.get() == null)
                return false;
            final LiveVideoActivity activity = activityRef.get();
            LiveVideoActivity.setDigitBuffer(activity, null);
            if (null == getExitAnimation(activity))
                setExitAnimation(activity, android.view.animation.AnimationUtils.loadAnimation(activity, R.anim.right_out));
            getAnimContainer(activity).startAnimation(getExitAnimation(activity));
            getAnimContainer(activity).setVisibility(View.GONE);
            return true;
        }
    }

    public class EventStateReceiver extends BroadcastReceiver {

        public static ChangeQuickRedirect changeQuickRedirect;

        public EventStateReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 1359, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported && "com.ralredor.base.action.EVENT_STATE".equals(intent.getAction())) {
                refreshMenuState(LiveVideoActivity.this);
            }
        }
    }

    public class PayReceiver extends BroadcastReceiver {

        public static ChangeQuickRedirect changeQuickRedirect;

        public PayReceiver() {
        }

        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 1369, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            Logger.log("LiveVideoActivity", "PayReceiver");
            if ("action_pay_result".equals(intent.getAction())) {
                boolean booleanExtra = intent.getBooleanExtra("param_result", false);

                if (booleanExtra && !LoginManager.getInstance().isLoggedIn()) {

                    LoginManager.showPayLoginDialog(LiveVideoActivity.this, "payLogin", R.drawable.bg_pay_login);

                } else if (booleanExtra) {
                        PayManager.getInstance(getApplicationContext()).showPayResultDialog(getSupportFragmentManager());
                } else {
                    PayManager.getInstance(getApplicationContext()).showQrOverlay(getQrContainer(LiveVideoActivity.this), intent.getIntExtra("param_icon", 0), intent.getIntExtra("param_result_info", 0), intent.getStringExtra("param_load_info"));
                }
            }
        }
    }

    public class LocalReceiver extends BroadcastReceiver {

        public static ChangeQuickRedirect changeQuickRedirect;

        public LocalReceiver() {
        }

        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 1368, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported || intent == null || StringUtils.isEmpty(intent.getAction())) {
                return;
            }
            AgreementDialogFragment.newInstance(1).show(getSupportFragmentManager(), AgreementDialogFragment.TAG);
        }
    }

    public class ChildReceiver extends BroadcastReceiver {

        public static ChangeQuickRedirect changeQuickRedirect;

        public ChildReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 1352, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            if ("com.ralredor.base.action.CHILID_MODEL".equals(intent.getAction())) {
                getChannelPresenter(LiveVideoActivity.this).checkChildMode();
            }
        }
    }

    public class ChannelLockReceiver extends BroadcastReceiver {

        public static ChangeQuickRedirect changeQuickRedirect;

        public ChannelLockReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 1351, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }

            if ("com.ralredor.base.action.LOCK_CHANNEL".equals(intent.getAction())) {
                ChannelGroupOuterClass.Channel channel = (ChannelGroupOuterClass.Channel) intent.getSerializableExtra("channel");
                intent.getStringExtra("location");
                if (channel != null) {

                    getHandler(LiveVideoActivity.this).removeMessages(20);
                    getHandler(LiveVideoActivity.this).removeMessages(21);
                    getHandler(LiveVideoActivity.this).removeMessages(6);

                    removeVideoView();

                    LiveVideoActivity.setDialogShowing(LiveVideoActivity.this, false);
                    LiveChannelManager.getInstance().setLockedChannel(channel);
                    LiveChannelManager.getInstance().setCurrentLockedChannel(channel);

                    PlayStatReporter.startChannelPlay("投屏解锁成功");

                    if (ChannelController.getCurrentChannel().getId().equals(channel.getId())) {
                        refreshChannel();
                        // the channel the lock page stood for plays now
                        getChannelPresenter(LiveVideoActivity.this).retryChannel();
                    } else {
                        getChannelPresenter(LiveVideoActivity.this).loadChannelGroup(channel);
                        getChannelPresenter(LiveVideoActivity.this).loadChannelList(channel);
                    }

                    if (getHandGuideView(LiveVideoActivity.this) != null) {
                        getHandGuideView(LiveVideoActivity.this).hide();
                    }
                    releaseQrDialogs(); // the viewing hall's page (qrCodeDialog) goes too
                }
            }
        }
    }

    public class LinkReceiver extends BroadcastReceiver {

        public static ChangeQuickRedirect changeQuickRedirect;

        public LinkReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 1363, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            Logger.log("LiveVideoActivity", "LinkReceiver");
            if ("ACTION_VOICE_BIND".equals(intent.getAction())) {
                String voiceAction = intent.getStringExtra("ACTION_NAME");
                if ("ACTION_NAME_VOICE_BIND".equals(voiceAction)) {
                    Toast.makeText(getApplicationContext(), "绑定成功", Toast.LENGTH_SHORT).show();
                } else if ("ACTION_NAME_VOICE_REMOVE".equals(voiceAction)) {
                    Toast.makeText(getApplicationContext(), "解绑成功", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public class HomeKeyEventReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String SYSTEM_REASON = "reason";
        public String SYSTEM_HOME_KEY = "homekey";

        public HomeKeyEventReceiver() {

        }

        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            if (!PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 1362, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported && Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                String stringExtra = intent.getStringExtra(this.SYSTEM_REASON);
                if (TextUtils.equals(stringExtra, this.SYSTEM_HOME_KEY)) {
                    UmengEventTracker.reportEvent(LiveVideoActivity.this, "home_key_pressed");
                }
            }
        }
    }

    public class VoiceTipReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        public VoiceTipReceiver() {
        }

        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            if (!PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 1377, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported && "ACTION_VOICE_TIP".equals(intent.getAction())) {
                try {
                    String voiceAction = intent.getStringExtra("ACTION_NAME");
                    if ("ACTION_VOICE_LAUNCH".equals(voiceAction)) {
                        String vInfo = intent.getStringExtra("VOICE_LAUNCH_INFO");
                        VoiceLaunchInfo info = GsonUtils.parseJson(vInfo, VoiceLaunchInfo.class);
                        ensureVoiceReady(LiveVideoActivity.this);
                        getVoiceTipView(LiveVideoActivity.this).showVoiceTip(info);
                    }
                    else if ("ACTION_VOICE_PARSE_FAIL".equals(voiceAction)) {
                        String vInfo = intent.getStringExtra("VOICE_FAIL_INFO");
                        ParseFailInfo info = GsonUtils.parseJson(vInfo, ParseFailInfo.class);
                        ensureVoiceReady(LiveVideoActivity.this);
                        getVoiceTipView(LiveVideoActivity.this).showFailTip(info);
                    }
                    else if ("ACTION_NAME_VOICE_PARSE_SUCCESS".equals(voiceAction)) {
                        String channelId = intent.getStringExtra("VOICE_FAIL_INFO");
                        ensureVoiceReady(LiveVideoActivity.this);
                        getVoiceTipView(LiveVideoActivity.this).showJumpTip(channelId);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Plays a channel when the PLAY_CHANNEL broadcast arrives, typically after a login. It then
     * may show coupons or open a menu, depending on where the login came from.
     */
    public class PlayChannelReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        public PlayChannelReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            ChannelGroupOuterClass.ChannelGroup originChannel;
            Object handedOverChannel;
            ChannelGroupOuterClass.Channel nextChannel;
            boolean changeChannel = false;
            // When a hot patch supports this method, the patch handles the broadcast and this body
            // is skipped. The same guard opens every receiver below.
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 1370, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            if (intent != null && "com.ralredor.base.action.PLAY_CHANNEL".equals(intent.getAction())) {
                LiveVideoActivity.this.hideTips();
                LiveVideoActivity.invokeHideMainMenu(LiveVideoActivity.this);
                if (LiveVideoActivity.isMenuShowing(LiveVideoActivity.this)) {
                    LiveVideoActivity.getMainMenuFragment(LiveVideoActivity.this).refreshCurrentItem();
                    LiveVideoActivity.getMainMenuFragment(LiveVideoActivity.this).focusCurrentChannel();
                }
                // The channel to play is picked in fixed order. After a login change, the current
                // channel is looked up again by its HD id. Otherwise the channel handed over by
                // the presenter is used. Failing both, a login change falls back to the default
                // channel.
                if (LoginManager.isLoginChanged() && ChannelController.getCurrentChannel() != null) {
                    nextChannel = LiveVideoActivity.getChannelManager(LiveVideoActivity.this).findChannel(ChannelController.getCurrentChannel().getChannelHd());
                } else {
                    nextChannel = null;
                }
                String lastWatch_channelKey = "couponsLogin";
                // A missing extra defaults to 1, which reads from LoginPresenter. Every other
                // value reads from ExclusivePresenter.
                int playChannelType = intent.getIntExtra("com.ralredor.base.param.PLAY_CHANNEL", 1);
                if (playChannelType == 1) {
                    handedOverChannel = LoginPresenter.loginData;
                } else {
                    handedOverChannel = ExclusivePresenter.getLoginResult();
                }
                ChannelGroupOuterClass.Channel lastWatchChannel = null;
                // Only a Channel object counts. It is looked up again by id in the channel
                // manager, so an id the manager does not know leaves lastWatchChannel null.
                if (handedOverChannel != null && (handedOverChannel instanceof ChannelGroupOuterClass.Channel)) {
                    lastWatchChannel = LiveVideoActivity.getChannelManager(LiveVideoActivity.this).findChannel(((ChannelGroupOuterClass.Channel) handedOverChannel).getId());
                }
                if (nextChannel == null) {
                    nextChannel = lastWatchChannel;
                }
                if (nextChannel == null && LoginManager.isLoginChanged()) {
                    nextChannel = LiveVideoActivity.getChannelManager(LiveVideoActivity.this).getDefaultChannel();
                }
                PlayStatReporter.startChannelPlay("频道刷新");
                // A switch happens only when a channel was found and it differs from the one
                // already playing; otherwise the player is reset below.
                if (nextChannel != null && !nextChannel.equals(ChannelController.getCurrentChannel())) {
                    LiveVideoActivity.switchToChannel(LiveVideoActivity.this, nextChannel);
                    changeChannel = true;
                }
                // Nothing new to switch to: restart the current playback instead
                if (!changeChannel) {
                    LiveVideoActivity.getPlayerController(LiveVideoActivity.this).player.reset();
                    LiveVideoActivity.getChannelPresenter(LiveVideoActivity.this).replayChannel(null);
                }
                // The flag is cleared only after channel selection, because the lookup above reads
                // it twice.
                LoginManager.setLoginChanged(false);
                // A "couponsLogin" origin shows coupons and skips the menu logic below. So do the
                // "song", "album" and "vipProduct" origins, which do nothing here.
                if (lastWatch_channelKey.equals(LoginManager.getInstance().getLoginFrom())) {
                    // Coupons are spent on the product page of the menu.
                    LiveVideoActivity.showMenuByIds(LiveVideoActivity.this, new String[]{"7", "100"});
                } else if (!LoginManager.firstLogin || LoginManager.showLoginTip) {
                    if ("song".equals(LoginManager.getInstance().getLoginFrom())) {
                    } else if ("album".equals(LoginManager.getInstance().getLoginFrom())) {
                    } else if ("vipProduct".equals(LoginManager.getInstance().getLoginFrom())) {
                    } else {
                        List<ChannelGroupOuterClass.Channel> channels;
                        // The menu opened follows this priority. Menu 5 opens for the last watched
                        // channel. Menu 2 opens if the "gqty" group has channels. Menu 4 opens if
                        // a default group exists. None opens while isChooseEventOrMode is true.
                        if (!LiveVideoActivity.isMenuShowing(LiveVideoActivity.this) && lastWatchChannel != null) {
                            ChannelMenuFragment.setCurrentChannel(lastWatchChannel);
                            ChannelMenuFragment.setMenuType(5);
                            LiveVideoActivity.showMenu(LiveVideoActivity.this, 5);
                        } else if (!LiveVideoActivity.isMenuShowing(LiveVideoActivity.this)
                                && (channels = LiveVideoActivity.getChannelManager(LiveVideoActivity.this).getChannels(LiveVideoActivity.getChannelManager(LiveVideoActivity.this).findGroup("gqty"))) != null
                                && !channels.isEmpty()) {
                            ChannelMenuFragment.setMenuType(2);
                            LiveVideoActivity.showMenu(LiveVideoActivity.this, 2);
                        } else if (!LiveVideoActivity.isMenuShowing(LiveVideoActivity.this) && (originChannel = LiveVideoActivity.getChannelManager(LiveVideoActivity.this).getDefaultGroup()) != null) {
                            ChannelMenuFragment.setMenuType(4);
                            LiveVideoActivity.showMenu(LiveVideoActivity.this, 4);
                        }
                    }
                }
            } else {
                // The login-changed flag is cleared even for a null intent or any other action, so
                // a stale flag never steers a later broadcast.
                LoginManager.setLoginChanged(false);
            }
        }
    }

    /**
     * Refreshes the menu contents when the REFRESH_MENU broadcast arrives.
     */
    public class RefreshMenuReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RefreshMenuReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Both menus 1 and 2 are refreshed, and only while isChooseEventOrMode is true;
            // otherwise the broadcast has no effect.
            if (!PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 1373, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported && intent != null && "com.ralredor.base.action.REFRESH_MENU".equals(intent.getAction()) && LiveVideoActivity.isMenuShowing(LiveVideoActivity.this)) {
                LiveVideoActivity.getMainMenuFragment(LiveVideoActivity.this).refreshMenuItems();
                LiveVideoActivity.getMainMenuFragment(LiveVideoActivity.this).refreshCurrentItem();
            }
        }
    }

    /**
     * Opens a menu, or the mini theater, from ids carried in the broadcast.
     */
    public class ShowMenuReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ShowMenuReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 1375, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported && intent != null && "com.ralredor.base.actoin.SHOW_MENU".equals(intent.getAction())) {
                String menuId = intent.getStringExtra("com.ralredor.base.param.MENU_ID");
                String columnId = intent.getStringExtra("com.ralredor.base.param.COLUMN_ID");
                String columnName = intent.getStringExtra("com.ralredor.base.param.COLUMN_NAME");
                String adPosition = intent.getStringExtra("com.ralredor.base.param.AD_POSITION");
                if (!StringUtils.isEmpty(menuId)) {
                    // A menu id like "3-12" is split on "-". Only the first part, 3, is parsed as
                    // the menu type, but showMenuByIds receives every part, here {"3", "12"}.
                    String[] menuIds = menuId.split("-");
                    if (menuIds != null && menuIds.length > 0) {
                        // The type stays -1 when the first part is not a number, and the broadcast
                        // is then ignored.
                        int menuIType = -1;
                        try {
                            menuIType = Integer.parseInt(menuIds[0]);
                        } catch (Exception e) {
                        }
                        if (menuIType >= 0) {
                            // Menu type 100 opens the mini theater column instead of the menu
                            if (menuIType == 100) {
                                MiniTheaterLauncher.startMiniTheaterDetail(context, PlaySourceCodes.VALUE_2, PlaySourceCodes.TEXT_2 + adPosition, columnId, columnName, 0);
                                return;
                            }
                            LiveVideoActivity.showMenuByIds(LiveVideoActivity.this, menuIds);
                        }
                    }
                }
            }
        }
    }

    /**
     * Carries out player commands such as channel changes and volume changes, sent with the
     * ACTION_PLAYER action.
     */
    public class CommandReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CommandReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 1353, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported && "ACTION_PLAYER".equals(intent.getAction())) {
                // Tips, the voice view and every global dialog are closed before any command runs,
                // so the channel or volume change stays visible.
                LiveVideoActivity.this.hideTips();
                LiveVideoActivity.invokeHideMainMenu(LiveVideoActivity.this);
                if (VoiceView.getInstance() != null) {
                    VoiceView.getInstance().dismiss();
                }
                if (VoiceQrDialog.peekInstance() != null) {
                    VoiceQrDialog.peekInstance().dismissDialog();
                }
                if (BindDevicesDialog.getInstance() != null) {
                    BindDevicesDialog.getInstance().dismissDialog();
                }
                if (QrcodeDialogFragment.getInstance() != null) {
                    QrcodeDialogFragment.getInstance().dismissDialog();
                }
                if (CommonDialogFragment.getInstance() != null) {
                    CommonDialogFragment.getInstance().dismissDialog();
                }
                String action = intent.getStringExtra("ACTION_NAME");
                if ("ACTION_CHANGE_CHANNEL".equals(action)) {
                    String numberStr = intent.getStringExtra("CHANGE_CHANNEL_NUM");
                    LiveVideoActivity.playChannelByNumber(LiveVideoActivity.this, Integer.parseInt(numberStr), "语音数字");
                } else if ("ACTION_NEXT_CHANNEL".equals(action)) {
                    LiveVideoActivity.switchChannelByOffset(LiveVideoActivity.this, 1, 19, "语音上下键");
                } else if ("ACTION_PRE_CHANNEL".equals(action)) {
                    LiveVideoActivity.switchChannelByOffset(LiveVideoActivity.this, -1, 20, "语音上下键");
                } else if ("ACTION_PLAY_CHANNEL_ID".equals(action)) {
                    String sourceFrom = intent.getStringExtra("operate_from");
                    String id = intent.getStringExtra("PLAYER_ACTIVITY_CHANNEL_ID_INTENT_KEY");
                    // A missing channel id drops the command. A missing source label falls back to
                    // the default voice-id label.
                    if (TextUtils.isEmpty(id)) {
                        return;
                    }
                    if (TextUtils.isEmpty(sourceFrom)) {
                        sourceFrom = "语音id";
                    }
                    LiveVideoActivity.invokePlayChannelById(LiveVideoActivity.this, id, sourceFrom);
                } else if ("ACTION_PLAY_CHANNEL_NAME".equals(action)) {
                    String channelName = intent.getStringExtra("CHANGE_CHANNEL_NAME");
                    // An empty channel name drops the command before any lookup.
                    if (TextUtils.isEmpty(channelName)) {
                        return;
                    }
                    LiveVideoActivity.playChannelByName(LiveVideoActivity.this, channelName, "语音名称");
                } else if ("ACTION_SWITCH_VOICE".equals(action)) {
                    String switchStr = intent.getStringExtra("SWITCH_VOICE_IFFO");
                    SwitchVoiceInfo switchVoiceInfo = JsonUtil.fromJson(switchStr, SwitchVoiceInfo.class);
                    // Unparseable or missing JSON yields null and the command is dropped.
                    if (switchVoiceInfo == null) {
                        return;
                    }
                    // The volume modes are checked in order: absolute, relative, absolute percent,
                    // relative percent. The first match wins. A false return from the presenter
                    // shows a long toast asking for the remote control.
                    if (switchVoiceInfo.isAbsolute()) {
                        if (!LiveVideoActivity.getChannelPresenter(LiveVideoActivity.this).playControl.setVolume(switchVoiceInfo.getVnum())) {
                            Toast.makeText(LiveVideoActivity.this, com.ixvonex.run.R.string.toast_use_telecontroller, Toast.LENGTH_LONG).show();
                        }
                    } else if (switchVoiceInfo.isRelative()) {
                        if (!LiveVideoActivity.getChannelPresenter(LiveVideoActivity.this).playControl.changeVolumeBy(switchVoiceInfo.getVnum())) {
                            Toast.makeText(LiveVideoActivity.this, com.ixvonex.run.R.string.toast_use_telecontroller, Toast.LENGTH_LONG).show();
                        }
                    } else if (switchVoiceInfo.isAbsolutePercent()) {
                        if (!LiveVideoActivity.getChannelPresenter(LiveVideoActivity.this).playControl.setVolumeByPercent(switchVoiceInfo.getVnum())) {
                            Toast.makeText(LiveVideoActivity.this, com.ixvonex.run.R.string.toast_use_telecontroller, Toast.LENGTH_LONG).show();
                        }
                    } else if (switchVoiceInfo.isRelativePercent() && !LiveVideoActivity.getChannelPresenter(LiveVideoActivity.this).playControl.setVolumePercent(switchVoiceInfo.getVnum())) {
                        Toast.makeText(LiveVideoActivity.this, com.ixvonex.run.R.string.toast_use_telecontroller, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    public class UpdateDataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            final String action = intent.getAction();
            if ("com.ralredor.base.action.UPDATE_CHANNEL_DATA".equals(action)) {
                SdCardChannelImporter.notifySdCardAdded(getApplicationContext());
                if (isMenuShowing(LiveVideoActivity.this)) {
                    Logger.d("LiveVideoActivity", "refresh");
                    getMainMenuFragment(LiveVideoActivity.this).setCurrentMenuType(1);
                    getMainMenuFragment(LiveVideoActivity.this).setCurrentMenuType(2);
                }
                ChannelGroupOuterClass.Channel mChannel = ChannelController.getCurrentChannel();
                // No channel was playing, so the update is handled like a launch from the
                // activity's intent.
                if (mChannel == null) {
                    getChannelPresenter(LiveVideoActivity.this).handleIntent(getIntent());
                    PlayStatReporter.startChannelPlay("启动");
                } else if (SystemClock.uptimeMillis() - getLastRefreshTime(LiveVideoActivity.this) >= 15 * 1000) {
                    PlayStatReporter.startChannelPlay("频道刷新");
                    invokeResetChannelHelper(LiveVideoActivity.this);
                    invokeReleaseChannelAdWebView(LiveVideoActivity.this);
                    getChannelPresenter(LiveVideoActivity.this).locateChannel();
                    // Read after locateChannel, so the channel that gets locked is the one just
                    // located, not the earlier one.
                    ChannelGroupOuterClass.Channel channel = ChannelController.getCurrentChannel();
                    invokeChannelSelected(LiveVideoActivity.this, channel);
                    return;
                } else {
                    PlayStatReporter.startChannelPlay("启动");
                    getChannelPresenter(LiveVideoActivity.this).handleLaunchIntent(getIntent());
                }
                invokeResetChannelHelper(LiveVideoActivity.this);
                invokeReleaseChannelAdWebView(LiveVideoActivity.this);
                // Read the current channel again, because handling the intent may have changed it.
                // The comparison below needs the channel from after the update.
                ChannelGroupOuterClass.Channel channel = ChannelController.getCurrentChannel();
                invokeChannelSelected(LiveVideoActivity.this, channel);
                // The same channel as before the update is refreshed in place. A changed channel,
                // or no channel before the update, goes through the ad check instead.
                if (mChannel != null && mChannel.equals(channel)) {
                    refreshChannel();
                } else {
                    checkAndShowAd();
                }
            }
        }
    }

    public class RefreshFrequentChannelReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            Logger.d("FrequentChannelManager", "RefreshFrequentChannelReceiver");
            // The menu fragment can be absent. In that case the broadcast is ignored.
            if (getMainMenuFragment(LiveVideoActivity.this) == null) {
                return;
            }
            getMainMenuFragment(LiveVideoActivity.this).setCurrentMenuType(2);
        }
    }

    public class DefinedChannelResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            int result = intent.getIntExtra("com.ralredor.base.action.EXTRA_CUSTOM_RESULT", -1);
            int type = intent.getIntExtra("com.ralredor.base.action.EXTRA_CUSTOM_TYPE", -1);
            // A result of 0 means failure. No failure dialog is shown for type 3. Any result other
            // than 0, 1 or 2, including a missing extra, only closes storage.
            if (result == 0) {
                if (type != 3) {
                    ShareCodeDialogs.showShareChannelFailure(getSupportFragmentManager());
                }
            } else if (result == 1 || result == 2) {
                refreshMenuState(LiveVideoActivity.this);
                // A missing type (-1) or type 3 refreshes right away without a result dialog.
                if (type != -1 && type != 3) {
                    invokeHideMainMenu(LiveVideoActivity.this);
                    CustomChannelManager.CompleteCallback callback = new CustomChannelManager.CompleteCallback() {
                        @Override
                        public void onComplete() {
                            // The refresh is posted to the activity's handler rather than run
                            // inside onComplete.
                            getHandler(LiveVideoActivity.this).post(new Runnable() {
                                @Override
                                public void run() {
                                    PlayStatReporter.startChannelPlay("自建刷新");
                                    refreshCustomChannels();

                                    // 判断自定义频道是否已删除
                                    if (ChannelCacheManager.getInstance(getApplicationContext()).isDeletable("tvlive_userdefined_identifier")) {
                                        ToastUtils.showIconToast(context,
                                                "自建分类已删除，如需使用，请先恢复", 0, 0.0F);
                                        return;
                                    }
                                    ChannelMenuFragment.setMenuType(3);
                                    invokeShowMainMenu(LiveVideoActivity.this, 3);
                                }
                            });
                        }
                    };
                    ShareCodeDialogs.showUpdateResult(type, result, getSupportFragmentManager(), callback);
                } else {
                    if (getMainMenuFragment(LiveVideoActivity.this) != null) {
                        getMainMenuFragment(LiveVideoActivity.this).setCurrentMenuType(2);
                    }
                    PlayStatReporter.startChannelPlay("自建刷新");
                    refreshCustomChannels();
                }
            }
            // Storage is closed for every non-null intent, whatever the result.
            CustomChannelManager.getInstance(getApplicationContext()).closeStorage();
        }
    }

    public class DefinedChannelShowModeSelectReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            List<ChannelGroupOuterClass.ChannelGroup> groupList = LiveChannelManager.getInstance().getChannelGroups();
            // The share-code confirmation is shown only when at least one custom category exists.
            if (groupList == null || groupList.isEmpty()) return;

            boolean hasCustom = false;
            for (ChannelGroupOuterClass.ChannelGroup group : groupList) {
                if (CategoryUtils.isCustomCategory(group)) {
                    hasCustom = true;
                    break;
                }
            }
            if (!hasCustom) return;
            int type = intent.getIntExtra("com.ralredor.base.action.EXTRA_CUSTOM_TYPE", -1);
            String from = intent.getStringExtra("com.ralredor.base.action.EXTRA_CUSTOM_FROM");
            intent.getLongExtra("SHARE_CODE_FILE_SIZE", 0);
            // Type 2 marks an SD card add as in progress before the confirmation dialog opens.
            if (type == 2) {
                SdCardChannelImporter.setAddInProgress(true);
            }
            ShareCodeDialogs.showShareCodeConfirm(from, type, getSupportFragmentManager());

        }
    }

    public class ConnectionChangeReceiver extends BroadcastReceiver {

        // -1 before the first broadcast, 0 while disconnected
        public int lastNetworkState = -1;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            Logger.d("LiveVideoActivity", "Connntion status change." + lastNetworkState);
            // Broadcasts are dropped while the app is inactive, and lastNetworkState is left
            // unchanged. The next broadcast then compares against the state from before.
            if (!AppStateChecker.isAppActive(getApplicationContext())) {
                return;
            }

            if (NetworkUtils.isConnected(context)) {
                // Coming to Wi-Fi from a disconnected or non-Wi-Fi state, with the network
                // reminder on, pauses playback and shows the menu instead of resuming.
                if ((lastNetworkState == 0 || lastNetworkState == 2)
                        && "WIFI".equals(NetworkUtils.getNetworkType(context)) && ConfigManager.getInstance().isNetworkRemind()) {
                    PlayStatReporter.startChannelPlay("流量提示");
                    getChannelPresenter(LiveVideoActivity.this).onPause();
                    invokeResumeMenu(LiveVideoActivity.this);
                } else if (!getChannelPresenter(LiveVideoActivity.this).isPlaying() && lastNetworkState != -1) {
                    if (timeShiftDialog != null && timeShiftDialog.isVisible()) {
                        timeShiftDialog.hidePauseLayout();
                    }
                    if (!InjectManager.isInitSuccess()) {
                        new InjectManager(getApplicationContext()).checkInject();
                    }
                    updateAlbumLike();
                    invokeShowLogo(LiveVideoActivity.this);
                    checkAndShowAd();
                }
                // Voice is set up again only after a real disconnect. A switch between Wi-Fi and
                // another connection does not trigger it.
                if (lastNetworkState == 0) {
                    VoiceWebSocketUtils.initVoice(getApplicationContext());
                }
                // The new state is stored only after the checks above, so they compare against the
                // previous state. 1 is Wi-Fi and 2 is any other connection.
                if ("WIFI".equals(NetworkUtils.getNetworkType(context))) {
                    lastNetworkState = 1;
                } else {
                    lastNetworkState = 2;
                }

            } else {
                lastNetworkState = 0;
                invokeShowLogo(LiveVideoActivity.this);
                PlayStatReporter.startChannelPlay("网络断开");
                getChannelPresenter(LiveVideoActivity.this).onPause();
                showNoNetworkDialog();
            }
        }
    }

    // Handles swipe and tap gestures on the player screen.
    public class LiveGestureListener implements GestureDetector.OnGestureListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public float lastX = 0.0f;
        public float downX = 0;
        /**
         * Dimensions are read from resources when the listener is built. The two int fields are
         * cut to whole pixels and minSwipeDistance stays fractional.
         */
        public final int maxSwipeDistance = (int) getResources().getDimension(R.dimen.p_120);
        public final int flingVelocity = (int) getResources().getDimension(R.dimen.p_200);
        public final double minSwipeDistance = getResources().getDimension(R.dimen.p_10);

        public LiveGestureListener() {
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // The press position is kept so later callbacks can measure horizontal travel.
            downX = e.getX();
            return false;
        }

        @Override // android.view.GestureDetector.OnGestureListener
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // When a hot-patch redirect reports support for this method, its result replaces the
            // body below; the same guard opens every patched method here.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{e1, e2, new Float(velocityX), new Float(velocityY)}, this, changeQuickRedirect, false, 1365, new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            if (isInputLocked(LiveVideoActivity.this)) {
                return false;
            }
            // An upward fling needs vertical travel over maxSwipeDistance and vertical speed over
            // flingVelocity; either alone returns false. The up/down key setting inverts the step
            // sign, so a nonzero setting turns an upward swipe into -1.
            if (e1.getY() - e2.getY() > maxSwipeDistance && Math.abs(velocityY) > flingVelocity) {
                showTipMessage(LiveVideoActivity.this, (getDataManager(LiveVideoActivity.this).getUpDownKeySetting() != 0 ? -1 : 1), 20, "\u4e0a\u4e0b\u952e");
                return true;
            } else if (e2.getY() - e1.getY() > maxSwipeDistance && Math.abs(velocityY) > flingVelocity) {
                showTipMessage(LiveVideoActivity.this, (getDataManager(LiveVideoActivity.this).getUpDownKeySetting() != 0 ? 1 : -1), 19, "\u4e0a\u4e0b\u952e");
                return true;
            } else {
                return false;
            }
        }

        @Override // android.view.GestureDetector.OnGestureListener
        public void onLongPress(MotionEvent e) {
        }

        @Override // android.view.GestureDetector.OnGestureListener
        public void onShowPress(MotionEvent e) {
        }

        @Override // android.view.GestureDetector.OnGestureListener
        public boolean onSingleTapUp(MotionEvent e) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 1367, new Class[]{MotionEvent.class}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            if (!isChannelLocked(LiveVideoActivity.this)) {
                // A nonzero contact size or pressure shows a real touch screen, so the device is
                // marked touch-capable and its type detected again.
                if (e.getSize() > 0.0f || e.getPressure() > 0.0f) {
                    SystemInfo.getInstance(getApplicationContext()).setSupportTouch(true);
                    SystemInfo.getInstance(getApplicationContext()).detectDeviceType(getApplicationContext());
                }
                setChannelLocked(LiveVideoActivity.this, true);
            }
            // A tap past two thirds of the screen width handles the overlay; any other tap goes to
            // the retry check with 0.
            if (ScreenUtils.isAboveTwoThirdsWidth(LiveVideoActivity.this, e.getX())) {
                invokeHideMainMenu(LiveVideoActivity.this);
                invokeHideOverlay(LiveVideoActivity.this);
            } else {
                invokeShowMainMenu(LiveVideoActivity.this, 0);
            }
            // Returns false so the tap is never marked consumed, even after it was acted on.
            return false;
        }

        @Override // android.view.GestureDetector.OnGestureListener
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{e1, e2, new Float(distanceX), new Float(distanceY)}, this, changeQuickRedirect, false, 1366, new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            if (isInputLocked(LiveVideoActivity.this)) {
                return false;
            }
            // e1 can be null, so the scroll is only acted on when both events exist; true is still
            // returned.
            if (e1 != null && e2 != null) {
                float curX = e2.getX();
                float diff = curX - this.lastX;
                // Scrolls that are mostly vertical are left unconsumed so they do not count as
                // horizontal steps.
                if (Math.abs(distanceY) > Math.abs(distanceX)) {
                    return false;
                }
                // The side is chosen from where the gesture started (e1), not where the finger is
                // now, so a swipe that crosses the middle keeps its side.
                if (ScreenUtils.isAboveHalfWidth(LiveVideoActivity.this, e1.getX())) {
                    ChannelController.getCurrentChannel();
                    // lastX moves only after a step passes minSwipeDistance, so small moves add up
                    // until they pass it. With a 10px threshold, three 4px moves trigger one step
                    // on the third.
                    if (diff > 0.0f && diff > this.minSwipeDistance) {
                        if (getChannelPresenter(LiveVideoActivity.this).isPlaying() && LiveVideoActivity.this.albumViewManager.isShowing()) {
                            if (!checkPendingPlay(LiveVideoActivity.this)) {
                                LiveVideoActivity.this.albumViewManager.onPlayNext();
                            }
                        } else {
                            getChannelPresenter(LiveVideoActivity.this).playControl.volumeUp(LiveVideoActivity.this);
                            LiveVideoActivity.this.showLoadingProgress();
                        }
                        this.lastX = curX;
                    }
                    if (diff < 0.0f && Math.abs(diff) > this.minSwipeDistance) {
                        if (getChannelPresenter(LiveVideoActivity.this).isPlaying() && LiveVideoActivity.this.albumViewManager.isShowing()) {
                            if (!checkPendingPlay(LiveVideoActivity.this)) {
                                LiveVideoActivity.this.albumViewManager.onPlayNext();
                            }
                        } else {
                            getChannelPresenter(LiveVideoActivity.this).playControl.volumeDown(LiveVideoActivity.this);
                            LiveVideoActivity.this.showLoadingProgress();
                        }
                        this.lastX = curX;
                    }
                } else if (ScreenUtils.isBelowHalfWidth(LiveVideoActivity.this, e1.getX())) {
                    if (diff > 0.0f && diff > this.minSwipeDistance) {
                        getChannelPresenter(LiveVideoActivity.this).playControl.applyBrightnessStep(LiveVideoActivity.this, 15);
                        markSeekPending(LiveVideoActivity.this);
                        this.lastX = curX;
                    }
                    if (diff < 0.0f && Math.abs(diff) > this.minSwipeDistance) {
                        getChannelPresenter(LiveVideoActivity.this).playControl.applyBrightnessStep(LiveVideoActivity.this, -15);
                        markSeekPending(LiveVideoActivity.this);
                        this.lastX = curX;
                    }
                }
            }
            return true;
        }
    }

    /**
     * Runs on a Timer thread; anything that touches views is posted to the activity handler.
     */
    // Picks up the red envelope (tap or key on the red envelope view) and shows what was received.
    public class ReceiveRedEnveReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            if (intent == null || !"action_receive_red_enve".equals(intent.getAction())) {
                return;
            }
            ModuleRegistry.unregister("red_enve");
            RedEnvelopeManager.reportReceive(context);
            RedEnvelopeManager.receiveRedEnve(new ReceiveRedEnveCallback() {
                @Override
                public void onSuccess(ReceiveRedEnveInfo info) {
                    RedEnvelopeDialog dialog = new RedEnvelopeDialog();
                    dialog.setImageResId(info.getRewardsType() == 1 ? R.drawable.red_open_coin : R.drawable.red_open);
                    dialog.setCash(true);
                    dialog.setInfo(info);
                    dialog.showDialog(getSupportFragmentManager(), "RedEnvelopeDialog");
                }

                @Override
                public void onFailure(int code, String message) {
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtils.showToast(context, message);
                    }
                }
            });
        }
    }

    // Background start-up work: makes sure the channel source is attached.
    public static class ChannelLoadTask implements Runnable {
        public WeakReference<LiveVideoActivity> activityRef;

        public ChannelLoadTask(LiveVideoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            LiveVideoActivity activity = activityRef.get();
            if (activity != null) {
                LiveChannelManager.init(activity.getApplicationContext());
            }
        }
    }

    public class ChannelSwitchTask extends TimerTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String channelKey = "";

        public ChannelSwitchTask() {
        }

        public void setChannelKey(String key) {
            channelKey = key;
        }

        @Override // java.util.TimerTask, java.lang.Runnable
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1347, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The channel is looked up on the timer thread. Only the result is handed to the
            // handler; a null lookup turns into the not-found toast instead of playback.
            final ChannelGroupOuterClass.Channel rawChannel = getChannelManager(LiveVideoActivity.this).getChannel(getGroupIndex(LiveVideoActivity.this));
            if (rawChannel != null) {
                getHandler(LiveVideoActivity.this).post(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        // The typed number flies into the info bar; the animation's end plays the channel.
                        channelInfoNumText.startAnimation(createAnimationSet(LiveVideoActivity.this, rawChannel, channelKey));
                        channelInfoNumText.setVisibility(View.GONE);
                    }
                });
            } else {
                getHandler(LiveVideoActivity.this).post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // java.lang.Runnable
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1350, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        ToastUtils.showToastWithDuration(getApplicationContext(), R.string.channel_not_found, R.drawable.ic_negative);
                        getFullScreenLoginView(LiveVideoActivity.this).dismiss();
                        clearLogoView();
                    }
                });
            }
            // Runs right away on the timer thread, so the flag can clear before the posted
            // playback or toast has run.
            setDialogShowing(LiveVideoActivity.this, false);
        }
    }

    /**
     * A static nested class with a WeakReference keeps this provider from holding the activity
     * alive once it is finished.
     */
    public static final class ChannelInfoProvider implements PlayerControl {
        public static ChangeQuickRedirect changeQuickRedirect;
        public WeakReference<LiveVideoActivity> activityRef;

        public ChannelInfoProvider(LiveVideoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void setListener(ChannelInfo.InfoListener listener) {
        }

        @Override
        public void setMode(int mode) {
        }

        @Override
        public ChannelInfo getSession() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1378, new Class[0], ChannelInfo.class);
            if (result.isSupported) {
                return (ChannelInfo) result.result;
            }
            // Returns null when the activity is gone, when no channel is current, or when no
            // session info exists.
            if (activityRef == null || activityRef.get() == null) {
                return null;
            }
            ChannelInfo info = activityRef.get().getSessionInfo();
            ChannelGroupOuterClass.Channel channel = ChannelController.getCurrentChannel();
            if (channel == null || info == null) {
                return null;
            }
            // Writes the current channel's name, icon and id into the object getSessionInfo
            // returned, then returns that object.
            info.name = channel.getName();
            info.icon = channel.getIcon();
            info.id = channel.getId();
            return info;
        }

        @Override
        public void pause() {
        }

        @Override
        public void release() {
        }

        @Override
        public void seekTo(int progress) {
        }

        @Override
        public void setVolume(int volume) {
        }
    }
}
