package com.ralredor.newlive.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ralredor.newlive.push.BasePushActivity;
import com.ralredor.tvcore.epg.model.CategoryUtils;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ralredor.tvcore.ugc.UsbReceiver;
import com.ixvonex.run.R;
import java.util.List;
import java.util.Timer;
import app.core.ActivityCallback;
import app.core.ActivityCallback2;
import app.core.ActivityKeyListener;
import app.core.ActivityLifecycleListener;
import app.core.AdFinishListener;
import core.AdHelper;
import app.core.AlbumLikeDialog;
import core.AppPrefs;
import core.AppStateChecker;
import core.ChannelCacheStore;
import app.core.ChannelEventListener;
import core.ChannelKeyHandler;
import core.ChannelListView;
import core.ChannelPlayController;
import app.core.ChannelPlayTracker;
import app.core.CompletionListener;
import app.core.CustomChannelManager;
import core.GuideDialog;
import app.core.InjectManager;
import app.core.Logger;
import core.MenuTypeStore;
import app.core.NetworkUtils;
import app.core.OnViewKeyListener;
import core.PlaybackLifecycle;
import app.core.Refreshable;
import core.SdCardChannelImporter;
import app.core.ShareCodeDialogs;
import app.core.StopPlayDialogFragment;
import app.core.StreamUrlPicker;
import app.core.ToastUtils;
import app.core.ViewActionCallback;
import app.core.VoiceWebSocketUtils;
import app.core.VoteCallback;

/*
 * Home screen activity for live TV playback.
 */
public class LiveVideoActivity extends BasePushActivity implements ChannelPlayController.ChannelChangeCallback
        , ChannelPlayController.PlayerCallback, ActivityCallback2, StreamUrlPicker.StreamCallback
        , ViewActionCallback, OnViewKeyListener, ActivityCallback, ChannelPlayController.ChannelErrorCallback
        , ChannelPlayController.PlayFlowListener, ActivityKeyListener, ChannelKeyHandler, PlaybackLifecycle
        , Refreshable, ChannelPlayController.AlbumCallback, CompletionListener, AdFinishListener, ChannelEventListener.PlayerStatus
        , ChannelPlayController.ChannelRefreshCallback, VoteCallback, ActivityLifecycleListener {

    /**
     * One hour in milliseconds, 3,600,000.
     */
    public static long oneHourMillis = 60 * 60 * 1000;
    public AdHelper adHelper;
    public FrameLayout playerContainer;
    public FrameLayout playerContainer2;
    public View blankView;
    public TextView statusText;
    public TextView hintText;
    public RelativeLayout adLayout;
    public GuideDialog guideDialog;
    public ViewGroup mainContainer;
    public ChannelListView channelListView;
    public ChannelSwitchTask channelNumberTask;
    public UsbReceiver usbReceiver;
    public EventStateReceiver eventStateReceiver;
    public LocalReceiver localReceiver;
    public ImageView logoView;
    public AlbumLikeDialog albumLikeController;
    public StopPlayDialogFragment stopPlayDialog;
    public boolean autoPlay = true;
    public volatile boolean isLoading = false;
    public volatile boolean pendingRefresh = false;
    public long lastClickTime = 0;
    public final Timer timer = new Timer();
    public boolean isPaused = false;
    public boolean autoPlay2 = true;

    public class UpdateDataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            final String action = intent.getAction();
            if ("com.ralredor.base.action.UPDATE_CHANNEL_DATA".equals(action)) {
                SdCardChannelImporter.notifySdCardAdded(getApplicationContext());
                if (isMainContainerShown(LiveVideoActivity.this)) {
                    Logger.d("LiveVideoActivity", "refresh");
                    getMainMenuFragment(LiveVideoActivity.this).setMenuType(1);
                    getMainMenuFragment(LiveVideoActivity.this).setMenuType(2);
                }
                ChannelGroupOuterClass.Channel mChannel = ChannelPlayController.getCurrentChannel();
                // No channel was playing, so the update is handled like a launch from the
                // activity's intent.
                if (mChannel == null) {
                    getChannelPresenter(LiveVideoActivity.this).handleIntent(getIntent());
                    ChannelPlayTracker.startChannelPlay("启动");
                } else if (SystemClock.uptimeMillis() - getLastRefreshTime(LiveVideoActivity.this) >= 15 * 1000) {
                    ChannelPlayTracker.startChannelPlay("频道刷新");
                    invokeRegisterHomeKeyReceiver(LiveVideoActivity.this);
                    invokeRegisterEventState(LiveVideoActivity.this);
                    getChannelPresenter(LiveVideoActivity.this).locateChannel();
                    // Read after locateChannel, so the channel that gets locked is the one just
                    // located, not the earlier one.
                    ChannelGroupOuterClass.Channel channel = ChannelPlayController.getCurrentChannel();
                    lockChannel(LiveVideoActivity.this, channel);
                    return;
                } else {
                    ChannelPlayTracker.startChannelPlay("启动");
                    getChannelPresenter(LiveVideoActivity.this).handleLaunchIntent(getIntent());
                }
                invokeRegisterHomeKeyReceiver(LiveVideoActivity.this);
                invokeRegisterEventState(LiveVideoActivity.this);
                // Read the current channel again, because handling the intent may have changed it.
                // The comparison below needs the channel from after the update.
                ChannelGroupOuterClass.Channel channel = ChannelPlayController.getCurrentChannel();
                lockChannel(LiveVideoActivity.this, channel);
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
            getMainMenuFragment(LiveVideoActivity.this).setMenuType(2);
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
                    checkOverlayVisible(LiveVideoActivity.this);
                    CustomChannelManager.ImportCompleteCallback callback = new CustomChannelManager.ImportCompleteCallback() {
                        @Override
                        public void onComplete() {
                            // The refresh is posted to the activity's handler rather than run
                            // inside onComplete.
                            getHandler(LiveVideoActivity.this).post(new Runnable() {
                                @Override
                                public void run() {
                                    ChannelPlayTracker.startChannelPlay("自建刷新");
                                    refreshCustomChannels(LiveVideoActivity.this);

                                    // 判断自定义频道是否已删除
                                    if (ChannelCacheStore.getInstance(getApplicationContext()).isDeleted("tvlive_userdefined_identifier")) {
                                        ToastUtils.showIconToast(context,
                                                "自建分类已删除，如需使用，请先恢复", 0, 0.0F);
                                        return;
                                    }
                                    MenuTypeStore.setMenuType(3);
                                    isWithinRetryLimit(LiveVideoActivity.this, 3);
                                }
                            });
                        }
                    };
                    ShareCodeDialogs.showUpdateResult(type, result, getSupportFragmentManager(), callback);
                } else {
                    if (getMainMenuFragment(LiveVideoActivity.this) != null) {
                        getMainMenuFragment(LiveVideoActivity.this).setMenuType(2);
                    }
                    ChannelPlayTracker.startChannelPlay("自建刷新");
                    refreshCustomChannels(LiveVideoActivity.this);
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

            if (NetworkUtils.isNetworkConnected(context)) {
                // Coming to Wi-Fi from a disconnected or non-Wi-Fi state, with the network
                // reminder on, pauses playback and shows the menu instead of resuming.
                if ((lastNetworkState == 0 || lastNetworkState == 2)
                        && NetworkUtils.isWifi(context) && AppPrefs.getInstance().isNetworkRemind()) {
                    ChannelPlayTracker.startChannelPlay("流量提示");
                    getChannelPresenter(LiveVideoActivity.this).onPause();
                    invokeResumeMenu(LiveVideoActivity.this);
                } else if (!getChannelPresenter(LiveVideoActivity.this).isPlaying() && lastNetworkState != -1) {
                    if (getChannelHelper(LiveVideoActivity.this) != null && getChannelHelper(LiveVideoActivity.this).isVisible()) {
                        getChannelHelper(LiveVideoActivity.this).hidePauseLayout();
                    }
                    if (!InjectManager.isInitSuccess()) {
                        new InjectManager(getApplicationContext()).checkInject();
                    }
                    initAlbumLike();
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
                if (NetworkUtils.isWifi(context)) {
                    lastNetworkState = 1;
                } else {
                    lastNetworkState = 2;
                }

            } else {
                lastNetworkState = 0;
                invokeShowLogo(LiveVideoActivity.this);
                ChannelPlayTracker.startChannelPlay("网络断开");
                getChannelPresenter(LiveVideoActivity.this).onPause();
                handleNetworkLost(LiveVideoActivity.this);
            }
        }
    }

    public class LiveGestureListener implements GestureDetector.OnGestureListener {
        /**
         * Dimensions are resolved to pixels once, when the listener is created.
         */
        public final double minSwipeDistance = getResources().getDimension(R.dimen.p_10);
        public final int maxSwipeDistance = (int) getResources().getDimension(R.dimen.p_120);
        public final int flingVelocity = (int) getResources().getDimension(R.dimen.p_200);
        public float downX = 0;

        @Override
        public boolean onDown(MotionEvent e) {
            // The press position is kept so later callbacks can measure horizontal travel.
            downX = e.getX();
            return false;
        }
    }
}
