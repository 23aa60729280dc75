package com.ralredor.newlive.home;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ralredor.newlive.entity.VoteEntity;
import com.ralredor.newlive.push.BasePushActivity;
import com.ralredor.tvcore.ad.model.FlowInfo;
import com.ralredor.tvcore.epg.model.CategoryUtils;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ralredor.tvcore.ui.widget.CountdownView;
import com.ralredor.tvcore.ui.widget.PlayBillView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicInteger;
import app.core.AdFinishListener;
import app.core.AdManager;
import app.core.ActivityCallback;
import app.core.ActivityCallback2;
import app.core.ActivityKeyListener;
import app.core.ActivityLifecycleListener;
import core.AppPrefs;
import core.ChannelController;
import app.core.ChannelEventListener;
import app.core.ChannelPlayTracker;
import core.ChannelStore;
import app.core.CompletionListener;
import app.core.DiscoveryManager;
import app.core.FlowAdController;
import core.FloatAdManager;
import app.core.FullScreenLoginView;
import core.LoginManager;
import app.core.OnViewKeyListener;
import core.PlayerController;
import core.PlayerHost;
import app.core.Refreshable;
import core.StatusListener;
import app.core.StreamUrlPicker;
import app.core.SwitchConfig;
import app.core.ToastUtils;
import app.core.TipOverlayManager;
import app.core.VoteCallback;
import app.core.VoteManager;
import app.core.ViewActionCallback;
import core.WxLoginDialog;

public class LiveVideoActivity extends BasePushActivity
        implements ChannelController.ChannelListener, ChannelController.ChannelPlayerCallback, ActivityCallback2, StreamUrlPicker.StreamCallback, ViewActionCallback, OnViewKeyListener, ActivityCallback, ChannelController.ChildModeGuard, ChannelController.PlayFlowListener, ActivityKeyListener, PlayerHost, StatusListener, Refreshable, ChannelController.AlbumListener, CompletionListener, AdFinishListener, ChannelEventListener.PlayerStatus, ChannelController.ChannelSelectListener, VoteCallback, ActivityLifecycleListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public PlayerController playerController2;
    public RelativeLayout adLayout;
    public boolean autoPlay = true;
    public View blankView;
    public ImageView channelLogo;
    public ImageView channelLogoHolder;
    public TextView channelName;
    public FrameLayout albumContainer;
    public RelativeLayout rootLayout;
    public ViewGroup rootContainer;

    public FrameLayout flowContainer;
    public LinearLayout infoLayout;
    public volatile boolean isLoading = false;
    public volatile boolean dailyRefreshPending = false;
    public Handler handler;
    public long lastClickTime = 0;
    public FlowAdController channelHelper;

    public FullScreenLoginView fullScreenView;
    public LiveChannelManager channelManager;
    public FrameLayout adContainer;
    public ImageView backgroundImage;
    public TextView tipText;
    public FrameLayout playerContainer;
    public CountdownView countdownView;
    public View loadingView;
    public RelativeLayout bannerLayout;
    public WxLoginDialog channelListView;

    public PlayBillView playBillView;
    public final Timer timer = new Timer();
    public boolean isPaused = false;
    public AtomicInteger switchCount = new AtomicInteger(0);
    public long lastSwitchTime2 = -1;

    public int idleTimeoutSeconds = 60;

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
        if (channelHelper == null) {
            channelHelper = new FlowAdController(getApplicationContext(), this);
            channelHelper.setFinishListener(new FlowAdController.FinishListener() {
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

        return channelHelper.show(getApplication(), this, flowInfo, flowContainer);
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
        if (!SwitchConfig.getInstance(getApplicationContext()).isDailyRefreshEnabled()) {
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
            calendar.setTimeInMillis(AppPrefs.getInstance().getServerTime());
            calendar.set(Calendar.HOUR_OF_DAY, 4);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            long refreshTime = calendar.getTimeInMillis();
            // The target is 04:00 on the server-time day, in the device's default time zone. If it
            // has already passed or a next-day refresh is forced, it moves one day on. At 10:30
            // the target becomes tomorrow's 04:00, a delay of 17.5 h (63,000,000 ms). Milliseconds
            // are not cleared, so the target keeps the server time's millisecond part.
            if (refreshTime < AppPrefs.getInstance().getServerTime() || forceNextDay) {
                // 86,400,000 ms is one day and still fits in an int before widening to long.
                refreshTime += 24 * 60 * 60 * 1000;
            }
            // Any pending refresh message is replaced, so at most one 35 is queued.
            handler.removeMessages(35);
            handler.sendEmptyMessageDelayed(35, refreshTime - AppPrefs.getInstance().getServerTime());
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

    public void onVoteLoaded(VoteEntity.DataBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 1100, new Class[]{VoteEntity.DataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The vote is skipped without a player or current channel, for common-flow channels, in
        // song mode and while the album view is visible.
        if (this.playerController2 == null) {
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

        FloatAdManager.getInstance(this).hideAd(adLayout);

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
                channelListView = new WxLoginDialog(getApplicationContext(), rootContainer);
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
                            && !playerController2.isNotFirstInList(
                            playerController2.getDisplayChannel(), ChannelStore.getInstance().getFavoriteChannels());
            if (hasFavoriteDataOnFindChannelPage) {
                showKeyHint(key);
                return;
            }
            if (!playerController2.playChannelInList(playerController2.getDisplayChannel())) {
                int groupMode = channelManager.getGroupMode(ChannelController.getCurrentGroup());
                if (groupMode == 1) {
                    showKeyHint(key);
                    return;
                } else if (groupMode == 2) {
                    List<ChannelGroupOuterClass.Channel> channels = DiscoveryManager.getInstance().getChannelList();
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
        isOverlayVisible();
        ChannelPlayTracker.startChannelPlay(source);
        playerController2.stepChannel(direction);
        if (direction == 1) {
            showNextHint();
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
        refreshChannelLogo();
    }
}
