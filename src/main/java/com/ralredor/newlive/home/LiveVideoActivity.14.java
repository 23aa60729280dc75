package com.ralredor.newlive.home;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.ralredor.newlive.push.BasePushActivity;
import com.ralredor.tvcore.ad.model.AdJump;
import com.ralredor.tvcore.config.GlobalSwitchConfig;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.tencent.bugly.beta.Beta;
import com.ixvonex.run.R;

import java.util.Map;
import java.util.Timer;
import core.AdListener;
import app.core.AdManager;
import core.BufferTask;
import core.ChannelChangeListener;
import core.ChannelLoader;
import core.ChannelPresenter;
import core.ChannelSelectListener;
import core.EnterTipChecker;
import app.core.EnterTipManager;
import core.ExitDocManager;
import core.FloatAdView;
import core.ImageLoader;
import core.KeyHandler;
import core.LivePanel;
import core.MemberQrDialog;
import core.MenuListener;
import core.ModuleRegistry;
import core.NetworkStateListener;
import core.OnDismissListener;
import core.PlayPresenter;
import core.PlayStatReporter;
import core.PlayerEventListener;
import core.PlayerStateListener;
import core.ProgramListener;
import app.core.PushOverlay;
import app.core.QrInfoProvider;
import core.SongManager;
import core.SpeedMonitor;
import app.core.StreamUrlPicker;
import core.TickTimer;
import core.TipCallback;
import app.core.TipController;
import app.core.TipOverlayManager;
import core.ToastUtil;
import core.UpgradeConfig;
import app.core.VipTipManager;
import core.VolumeListener;
import core.WatchTipHost;
import core.WatchTipManager;
import app.core.WeakTask;

public class LiveVideoActivity extends BasePushActivity implements PlayPresenter.ChannelChangeCallback,
        PlayPresenter.PlayerCallback, PlayerStateListener, StreamUrlPicker.Callback,
        EnterTipChecker, WatchTipHost, TipCallback, PlayPresenter.ChannelErrorCallback,
        PlayPresenter.PlayFlowListener, NetworkStateListener, AdListener, KeyHandler,
        MenuListener, PlayPresenter.AlbumCallback, ChannelChangeListener, ProgramListener,
        ChannelSelectListener.DataCallback, PlayPresenter.ChannelRefreshCallback, PlayerEventListener,
        VolumeListener {

    public FrameLayout playerContainer;
    public FrameLayout mainFrame;
    public View loadingView;
    public FrameLayout floatFrame;
    public RelativeLayout rootLayout;
    public FrameLayout bottomFrame;
    public TextView tipText;
    public Toast toast;
    public LinearLayout bottomLayout2;
    public TextView titleText;
    public TextView subtitleText;
    public TextView infoText;
    public RelativeLayout overlayLayout;
    public ImageView adImage;
    public TextView statusText;
    public ViewGroup menuContainer;
    public ChannelGroupOuterClass.Channel currentChannel;
    public LiveMenuController menuController;
    public ChannelPresenter channelPresenter;
    public LiveChannelManager channelManager;
    public PlayChannelReceiver playChannelReceiver;
    public LocalReceiver localReceiver;
    public Handler handler;
    public ImageView logoImage;
    public TextView hintText;
    public FrameLayout errorLayout;
    public LivePanel livePanel;
    public ChannelLoader channelLoader;
    public GlobalSwitchConfig globalSwitchConfig;
    public WatchTipManager watchTipManager;
    public SpeedMonitor speedMonitor;
    public TickTimer tickTimer;
    public AdJump adJump;
    public StreamUrlPicker streamUrlPicker;
    public boolean firstFocus = true;
    public volatile boolean released = false;
    public long lastPressTime = 0L;
    public final Timer timer = new Timer();
    public boolean pendingRestart = false;
    public boolean screenReady = false;

    /**
     * Wires every listener and callback the live screen needs, then hands the launch intent to the
     * channel presenter. The steps depend on their order.
     */
    public final void setupPlayerScreen() {
        // getSerializableExtra returns null when the intent has no "adjump" extra, so adJump may
        // be null after this.
        adJump = (AdJump) getIntent().getSerializableExtra("adjump");
        FloatAdView.getInstance(this).setAdListener(this);
        watchTipManager = WatchTipManager.getInstance();
        watchTipManager.setHost(this);

        EnterTipManager.getInstance().setChecker(this);
        PushOverlay.getInstance().init(LiveVideoActivity.this, playerContainer);
        TipController.getInstance().setContext(getApplicationContext());
        TipController.getInstance().setCallback(this);
        TipController.getInstance().refreshTips();

        VipTipManager.getInstance().loadVipData();
        ExitDocManager.getInstance().attach(this);
        TipOverlayManager.getInstance().attach(this, errorLayout);

        // Two recommendation lists are requested, keyed "2" and "2-recommend".
        SongManager.getInstance().fetchRecommendSongs("2");
        SongManager.getInstance().fetchRecommendSongs("2-recommend");
        globalSwitchConfig = GlobalSwitchConfig.getInstance(getApplicationContext());
        clearPendingState();
        speedMonitor = new SpeedMonitor(new SpeedMonitor.SpeedListener() {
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
                    getMainMenuFragment().cancel();
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                if(isContentAttached()) {
                    getMainMenuFragment().schedule();
                }
            }
        });

        LiveChannelManager.getInstance().setPreloadEnabled(false);

        tickTimer = new TickTimer(new TickTimer.TickListener() {
            @Override
            public void onTick() {
                WeakTask task = ModuleRegistry.find("buffer");
                // The registered "buffer" task is reused only while its weak target still refers
                // to the current loadingImage. If the reference was cleared or points at another
                // view, a new task replaces it.
                if(task == null || task.target == null || task.target.get() != loadingImage) {
                    task = new BufferTask(loadingImage, "buffer", 3);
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

        channelPresenter = new ChannelPresenter(this, rootLayout, channelManager);
        channelPresenter.setAlbumCallback(this);
        channelPresenter.setChannelChangeCallback(this);
        channelPresenter.setAdImageListener(new PlayPresenter.AdImageListener() {
            @Override
            public void onAdImageReady(String imgUrl, int width, int height) {
                showPopupMessage(imgUrl, width, height);
            }
        });
        channelPresenter.setChannelErrorCallback(this);
        // An existing picker is kept. It must exist before the setPlaybackListener call below,
        // which reads it.
        if(streamUrlPicker == null) {
            streamUrlPicker = new StreamUrlPicker(this);
        }

        channelPresenter.setListener(new ChannelPresenter.ChannelStatusListener() {
            @Override
            public void onChannelData(Map<String, String> params, long startPlayTime) {
                if(songManager != null) {
                    songManager.reportEventDelayed(params, startPlayTime);
                }
            }
        });

        channelPresenter.setPlaybackListener(streamUrlPicker.getPlaybackListener());

        channelPresenter.setPlayerCallback(this);
        channelPresenter.setActionCallback(new PlayPresenter.ActionCallback() {
            @Override
            public void onAction() {
                // The shift-time failure toast is shown in both cases, whether or not a playback
                // refresh was started.
                if(checkPendingPlay()) {
                    sourceController.refreshPlayback();
                }
                ToastUtil.showToast(getApplication(), R.string.shift_time_fail);
            }
        });
        channelPresenter.setPlayFlowListener(this);
        channelPresenter.setChannelRefreshCallback(this);

        AdManager.getInstance().setAdEventListener(new AdManager.AdEventListener() {
            @Override
            public void onAdChannelSelected(String channelId, String param) {
                // This shows the no_program toast when the id matches no channel or when no
                // presenter is available.
                ChannelGroupOuterClass.Channel channel = LiveChannelManager.getInstance().findChannelById(channelId);
                if(channel == null || getChannelPresenter() == null) {
                    ToastUtil.showToast(getApplicationContext(), R.string.no_program);
                } else {
                    checkOverlayVisible();
                    getChannelPresenter().loadChannelGroup(channel);
                    // The reported source is a fixed prefix followed by param. It is recorded
                    // after the group is loaded and before the channel is selected.
                    PlayStatReporter.startChannelPlay("\u5e7f\u544a\u63a8\u8350\u9891\u9053-" + param);
                    getChannelPresenter().selectChannel(channel);
                }
            }

            @Override
            public void onMemberQrRequested(QrInfoProvider provider) {
                MemberQrDialog dialog = MemberQrDialog.getInstance(provider);
                dialog.setOnDismissListener((OnDismissListener) null);
                dialog.setQrModel(provider);
                dialog.showDialog(getSupportFragmentManager(), "MemberQrcodeDialogFragment");
            }
        });
        AdManager.getInstance().setAdListener(this);

        if(UpgradeConfig.getUpgradeEnabled()) {
            // This is a non-manual, silent upgrade check through Bugly.
            Beta.checkUpgrade(false, true);
        }
        // The intent is handled only after all presenter callbacks are set, so events it triggers
        // reach them.
        channelPresenter.handleIntent(getIntent());
        toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 0, 0);//设置toast在屏幕的位置
        toast.setDuration(Toast.LENGTH_SHORT);
        // The toast shows bottomLayout2 as its view, centered, for the short duration.
        toast.setView(bottomLayout2);
        // The switch config is refreshed once, 30 * 1000 = 30000 ms after setup.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                invokeUpdateSwitchConfig();
            }
        }, 30 * 1000);
        initSongRecommend();
    }

}
