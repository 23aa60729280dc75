package com.ralredor.newlive.home;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.ralredor.newlive.home.menu.MainMenuFragment;
import com.ralredor.newlive.push.BasePushActivity;
import com.ralredor.tvcore.config.GlobalSwitchConfig;
import com.ralredor.tvcore.discovery.album.LiveVideoAlbumViewManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ralredor.tvcore.ui.widget.CountdownView;
import com.ralredor.tvcore.ui.widget.PlayBillView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;
import app.core.ActivityCallback;
import app.core.ActivityCallback2;
import core.ActivityHost;
import app.core.ActivityKeyListener;
import app.core.ActivityLifecycleListener;
import app.core.AdFinishListener;
import core.AppPreferences;
import core.BaseSafeAsyncTask;
import core.BottomPanel;
import core.ChannelController;
import app.core.ChannelEventListener;
import app.core.CompletionListener;
import app.core.CustomChannelManager;
import core.DeviceInfo;
import app.core.FullScreenLoginView;
import core.KeyDispatchListener;
import core.LoginDialog;
import core.LoginManager;
import app.core.OnViewKeyListener;
import core.PlayerStateListener;
import core.QrLoginView;
import app.core.Refreshable;
import core.ReportHelper;
import app.core.RightAdController;
import app.core.StreamUrlPicker;
import app.core.ViewActionCallback;
import app.core.VoteCallback;
import java.util.Timer;

/**
 * Main live-TV playback screen. It builds its views, starts the login SDK and background reports,
 * and takes playback, key, ad and channel callbacks through the listeners it implements.
 */
public class LiveVideoActivity extends BasePushActivity implements ChannelController.ChannelListener, ChannelController.PlayerCallback,
        ActivityCallback2, StreamUrlPicker.StreamCallback, ViewActionCallback, OnViewKeyListener, ActivityCallback,
        ChannelController.ChildModeGuard, ChannelController.PlayFlowListener, ActivityKeyListener,
        ActivityHost, KeyDispatchListener, Refreshable, ChannelController.AlbumCallback, CompletionListener,
        AdFinishListener, ChannelEventListener.PlayerStatus, ChannelController.ChannelSelectListener, VoteCallback, ActivityLifecycleListener {

    /**
     * Set by Robust when a patch is loaded. PatchProxy consults it at the top of each guarded
     * method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    public boolean autoPlay = true;
    /**
     * Volatile so a write from one thread is seen by reads on another.
     */
    public volatile boolean isLoading = false;
    public volatile boolean keyHandled = false;
    public long lastClickTime = 0;
    /**
     * Created with the activity, one per instance.
     */
    public final Timer timer = new Timer();


    public FullScreenLoginView fullScreenLoginView;

    public boolean autoPlay2 = true;


    public LoginDialog channelListView;

    public boolean channelLocked = false;
    public boolean fastHideEnabled = false;

    public TextView channelInfoNumText;

    public GestureDetector gestureDetector;

    public LinearLayout bottomLayout2;
    public RelativeLayout rootLayout;
    public TextView tipText;
    public TextView hintText;
    public ImageView channelLogoHolder;
    public ImageView invalidQrImage;
    public RelativeLayout bannerLayout;
    public TextView channelTitleText;
    public TextView tipText2;
    public MainMenuFragment mainMenuFragment;
    public PlayBillView playBillView;
    public LinearLayout bottomLayout;

    public TextView nextChannelTips;
    public ImageView changeStreamTipImage;
    public ImageView channelAdImage;
    public RelativeLayout adLayout;

    public FrameLayout overlayContainer;
    public FrameLayout songContainer;
    public View loadingView;

    public FrameLayout playerContainer;
    public RelativeLayout relativeRed;
    public FrameLayout playerContainer2;
    public ViewGroup channelLockContainer;
    public FrameLayout menuContainer2;

    public FrameLayout infoContainer;
    public View blankView;
    public TextView channelNameText;

    public TextView channelNameText2;
    public TextView channelNameText3;

    public FrameLayout childTipContainer;
    public TextView statusText;
    public FrameLayout flowContainer;

    public FrameLayout adTipContainer;
    public FrameLayout albumContainer;
    public FrameLayout errorLayout;
    public ViewGroup rootContainer;

    public LinearLayout hotContainer;

    public ImageView backgroundImage;
    public FrameLayout bufferingLayout;
    public ImageView albumWaterImage;
    public CountdownView countdownView;
    public FrameLayout menuContainer;
    public FrameLayout enterTipLayout;
    public LiveVideoAlbumViewManager albumViewManager;

    public RelativeLayout bottomMenuLayout;
    public BottomPanel bottomPanel;
    public GlobalSwitchConfig globalSwitchConfig;
    public AppPreferences appPreferences;
    public PlayerStateListener playerStateListener;

    public VoiceTipReceiver voiceTipReceiver;

    public ChildReceiver childReceiver;
    public Toast toast;
    public Handler handler;

    @Override
    public void onChannelSelected(ChannelGroupOuterClass.Channel channel) {

        if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 1133, new Class[]{ChannelGroupOuterClass.Channel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every channel selection rechecks the child receiver, including reselecting the current
        // channel.
        checkChildReceiver();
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
                ReportHelper.reportLaunchApp(useApplicationContext);
                ReportHelper.reportAppVersion(useApplicationContext);
                ReportHelper.reportAutoStartup(useApplicationContext);
                ReportHelper.reportMemory(useApplicationContext);
                ReportHelper.reportDeviceCapability(useApplicationContext);
                CustomChannelManager.getInstance(LiveVideoActivity.this.getApplicationContext()).reportInject();
                CustomChannelManager.getInstance(LiveVideoActivity.this.getApplicationContext()).reportImport();
                ReportHelper.reportImeiSource(useApplicationContext);
                // Room info is reported only when the lower web switch is exactly 1.
                if (1 == LiveVideoActivity.getChannelPresenter(LiveVideoActivity.this).getLowerWebSwitch()) {
                    ReportHelper.reportRoomInfo(useApplicationContext);
                }
                ReportHelper.reportDeviceProperty(useApplicationContext);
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

        this.relativeRed = (RelativeLayout) findView(R.id.relative_red);
        this.playerContainer = (FrameLayout) findView(R.id.frame_parent);
        this.playerContainer2 = (FrameLayout) findView(R.id.frame_trailer_tip_container);
        this.childTipContainer = (FrameLayout) findView(R.id.frame_child_tip_container);
        this.rootContainer = (ViewGroup) findView(R.id.frame_recommend_container);
        this.channelInfoNumText = (TextView) findView(R.id.activity_video_change_channel_info_num);
        this.backgroundImage = (ImageView) findView(R.id.activity_video_change_channel_num_bg);
        this.albumContainer = (FrameLayout) findView(R.id.fl_h5_tip);
        FrameLayout frameLayout = (FrameLayout) findView(R.id.fl_vote);
        // The H5 tip container starts hidden.
        this.albumContainer.setVisibility(View.GONE);
        this.albumWaterImage = (ImageView) findView(R.id.im_album_water);
        this.channelLockContainer = (ViewGroup) findView(R.id.frame_channel_lock_container);
        this.gestureDetector = new GestureDetector(this, new LiveGestureListener(null));
        this.rootLayout = (RelativeLayout) findView(R.id.relative_video_player_container);
        this.overlayContainer = (FrameLayout) findView(R.id.frame_video_tips_load_progress);
        this.tipText = (TextView) findView(R.id.tv_channel_info);
        this.hintText = (TextView) findView(R.id.tv_video_tips_load_speed);
        this.playBillView = (PlayBillView) findView(R.id.pbv_video_tips_channel_info);
        // This layout is inflated with no parent and is not attached to the window. Its children
        // are looked up on it directly, not through findView.
        this.bottomLayout2 = (LinearLayout) getLayoutInflater().inflate(R.layout.fragment_volume_brightness, null);
        this.statusText = (TextView) this.bottomLayout2.findViewById(R.id.tv_volume_brightness);
        this.channelNameText2 = (TextView) this.bottomLayout2.findViewById(R.id.tv_volume);
        this.channelNameText3 = (TextView) this.bottomLayout2.findViewById(R.id.tv_brightness);
        this.channelLogoHolder = (ImageView) findView(R.id.iv_video_streams_invalid);
        this.invalidQrImage = (ImageView) findView(R.id.im_invaild_qr);
        this.bannerLayout = (RelativeLayout) findView(R.id.relative_video_streams_invalid);
        this.channelTitleText = (TextView) findView(R.id.tv_video_streams_invalid);
        this.adLayout = (RelativeLayout) findView(R.id.relative_float_ad_container);
        this.channelAdImage = (ImageView) findView(R.id.iv_video_global_shopping_image);
        this.tipText2 = (TextView) findView(R.id.tv_video_state_text);
        this.bottomLayout = (LinearLayout) findView(R.id.linear_next_channel_tips);
        this.nextChannelTips = (TextView) findView(R.id.tv_next_channel_tips);
        this.changeStreamTipImage = (ImageView) findView(R.id.iv_change_stream_tip);
        this.hotContainer = (LinearLayout) findView(R.id.linear_hot_container);
        // The right-side ad controller is a shared instance, so it is handed the container from
        // the most recently built view tree.
        RightAdController.getInstance(getApplicationContext()).setContainer((RelativeLayout) findViewById(R.id.relative_right_ad_container));
        this.loadingView = findView(R.id.layout_network_error);
        this.menuContainer = (FrameLayout) findView(R.id.fl_reloading);
        this.countdownView = (CountdownView) findView(R.id.view_countdown);
        this.channelNameText = (TextView) findView(R.id.tv_reload);
        this.infoContainer = (FrameLayout) findView(R.id.frame_watch_tip);
        this.menuContainer2 = (FrameLayout) findView(R.id.frame_online_tip);
        this.enterTipLayout = (FrameLayout) findView(R.id.frame_enter_tip);
        this.bottomMenuLayout = (RelativeLayout) findView(R.id.relative_voice);
        this.adTipContainer = (FrameLayout) findView(R.id.frame_function_tip_container);
        this.flowContainer = (FrameLayout) findView(R.id.frame_flow_container);
        this.bufferingLayout = (FrameLayout) findView(R.id.frame_h5_container);
        this.songContainer = (FrameLayout) findView(R.id.frame_song);
        this.errorLayout = (FrameLayout) findView(R.id.fl_keyboard_tip);


    }


    public final void initLoginSdk() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1126, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LoginManager loginManager = LoginManager.getInstance();
        loginManager.init(getApplicationContext(), "YOUR_APP_KEY");
        // These are static fields, so the tip texts apply to every QrLoginView, not just ones this
        // activity creates.
        QrLoginView.altTipResId = R.string.mobile_qr_info;
        QrLoginView.defaultTipResId = R.string.wx_qr_info;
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
        LoginDialog loginDialog = this.channelListView;
        // A null dialog counts as not showing.
        if (loginDialog == null || !loginDialog.isShowing()) {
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
        BottomPanel bottomPanel = this.bottomPanel;
        // bottomPanel may not exist yet, in which case there is nothing to clear.
        if (bottomPanel != null) {
            bottomPanel.clearPanel();
        }
    }


    /**
     * Static accessor that sets fastHideEnabled and returns the same value, so a call can sit
     * inside an expression.
     */
    public static boolean setAdShowing(LiveVideoActivity liveVideoActivity, boolean z) {
        liveVideoActivity.fastHideEnabled = z;
        return z;
    }

    /**
     * Static forwarder to showChannelNumber.
     */
    public static void showChannelTip(LiveVideoActivity liveVideoActivity, int i, String str) {
        liveVideoActivity.showChannelNumber(i, str);
    }

    /**
     * Static forwarder, true when playChannelById accepts the ids.
     */
    public static boolean checkStream(LiveVideoActivity liveVideoActivity, String str, String str2) {
        return liveVideoActivity.playChannelById(str, str2);
    }

    public final void handleChildKey(int i) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 1086, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // The codes are the Android KeyEvent values for D-pad center, Enter, the four D-pad
            // directions and channel up/down. Any of them while the device is marked touch-capable
            // switches it to non-touch, reruns device-type detection and clears channelLocked.
            // Once touch support is off, later keys do nothing here.
            if ((i == 23 || i == 66 || i == 20 || i == 19 || i == 21 || i == 22 || i == 167 || i == 166) && DeviceInfo.getInstance(getApplicationContext()).isSupportTouch()) {
                DeviceInfo.getInstance(getApplicationContext()).setSupportTouch(false);
                DeviceInfo.getInstance(getApplicationContext()).detectDeviceType(getApplicationContext());
                this.channelLocked = false;
            }
        }
    }


    public final boolean showMainMenu(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 1117, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The menu fragment is created once and reused across calls, keeping its state between
        // openings.
        if (this.mainMenuFragment == null) {
            this.mainMenuFragment = new MainMenuFragment();
        }
        // The tab is selected before the items are shown.
        this.mainMenuFragment.selectTab(i);
        this.mainMenuFragment.showMenuItems((String[]) null);
        // The result reports whether the online tip is visible, not whether the menu opened.
        return isOnlineTipVisible();
    }


}
