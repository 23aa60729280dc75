package com.ralredor.newlive.home;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bumptech.glide.load.DecodeFormat;
import com.ralredor.newlive.push.BasePushActivity;
import com.ralredor.newlive.song.SongManger;
import com.ralredor.newlive.upgrade.UpgradeFragment;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ralredor.tvcore.ui.widget.PlayBillView;
import com.ralredor.tvcore.upgrade.AppUpdateInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ixvonex.run.R;

import app.core.AlbumLikeDialog;
import app.core.AlbumLikeFragment;
import core.AppPrefs;
import core.ChannelChangeListener;
import app.core.ChannelCheckManager;
import core.ChannelPlayListener2;
import core.ChannelPlayer;
import core.ChannelSelectListener;
import core.ChannelStateListener;
import core.CommonDialogFragment;
import core.EventReporter;
import core.FloatAdController;
import core.ImageLoader;
import core.ImageOptions;
import core.KeyEventListener;
import core.LiveStateListener;
import core.LoginManager;
import core.Logger2;
import core.MenuListener;
import core.NetworkStateListener;
import core.OverlayListener;
import core.PlayInfo;
import core.PlayStatReporter;
import core.PlayerController;
import core.PlayerEventListener;
import core.PlayerStateListener;
import core.ProgramListener;
import app.core.PushOverlay;
import app.core.RightAdController;
import core.SettingDialog;
import app.core.StreamUrlPicker;
import app.core.SwitchConfig;
import core.TaskRegistry;
import app.core.TimeShiftControlDialogFragment;
import core.TipController;
import core.UpgradeSettings;
import core.VolumeListener;
import app.core.WeakTask;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Timer;

public class LiveVideoActivity extends BasePushActivity implements ChannelPlayer.ChannelChangeCallback, ChannelPlayer.PlayerErrorListener, PlayerStateListener, StreamUrlPicker.DataCallback, ChannelPlayListener2, NetworkStateListener, LiveStateListener, ChannelPlayer.ChannelErrorCallback, ChannelPlayer.FlowListener, ChannelStateListener, KeyEventListener, OverlayListener, MenuListener, ChannelPlayer.AlbumCallback, ChannelChangeListener, ProgramListener, ChannelSelectListener.DataCallback, ChannelPlayer.ChannelRefreshCallback, PlayerEventListener, VolumeListener {

    /**
     * Shared by every PatchProxy.proxy check below. Each method returns at once when the proxy
     * reports the call as handled, so none of its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public PlayerController playerController2;
    public boolean autoPlay = true;

    /**
     * Volatile because it is read across threads. onPlayStarted clears it only as its very last
     * step.
     */
    public volatile boolean isLoading = false;
    public volatile boolean resumeInProgress = false;
    public final Timer timer = new Timer();

    public RelativeLayout adLayout, bannerLayout;
    public LinearLayout bottomLayout;
    public LiveChannelManager channelManager;

    public View loadingView;
    public ImageView channelImage, channelLogoHolder;

    public ImageView logoView;
    public TextView channelTitleText, tipText2;

    public SettingDialog liveRequest;

    public boolean autoPlay2 = true;
    public PlayBillView playBillView;
    public AlbumLikeDialog albumLikeController;
    public SongManger songManager;
    /**
     * Starts with empty strings rather than null, so onPlayStarted can set its state without a
     * null check.
     */
    public PlayInfo pendingPlayInfo = new PlayInfo("", "", "");
    public TipController tipController;
    public String currentUrl = "";
    public boolean channelRefreshed = false;
    public int tipDelaySeconds = 60;
    public boolean canRetry = false;
    /**
     * Read as seconds: onPlayStarted multiplies it by 1000, so the default 60 schedules message 20
     * after 60000 ms.
     */
    public int pendingChannelIndex = 60;
    /**
     * Zero means no start-up time is waiting to be reported. onPlayStarted resets it to zero after
     * one report.
     */
    public long lastSwitchTime = 0;
    public CommonDialogFragment channelListManager;

    public TimeShiftControlDialogFragment adHelper;
    public Handler handler;

    public DefinedChannelResultReceiver definedChannelResultReceiver;

    public LiveTimerTask timerTask;
    public int retryCount;

    @Override
    public void onPlayStarted() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1152, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PushOverlay.getInstance().scheduleRedisplay();
        refreshPlayback();
        clearTransientState();
        // Each message is removed before it is re-sent, so a repeated play start restarts these
        // timers instead of queueing a second copy.
        this.handler.removeMessages(2);
        this.handler.removeMessages(25);
        this.handler.sendEmptyMessageDelayed(25, 60000L);
        this.handler.removeMessages(85);
        this.handler.sendEmptyMessageDelayed(85, 5000L);
        this.pendingPlayInfo.state = PlayInfo.PlayStateType.PLAYING;
        refreshChannelImage();
        updateAlbumLike();
        PlayStatReporter.onResume();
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
            ChannelGroupOuterClass.Channel mChannel = ChannelPlayer.getCurrentChannel();
            FloatAdController.getInstance(getApplication()).onChannelChanged(this, adLayout, mChannel);
            RightAdController.getInstance(getApplicationContext()).setChannel(mChannel);
            tipController.onChannelChanged(ChannelPlayer.getCurrentChannel());
        }
        if (hasPendingPlay()) {
            this.adHelper.resetHideTimer();
        }
        // States 1 and 2 both show the back-to-live tip and hide it via message 16 after 15 s.
        // Only state 2 reports an event, and only when a current channel exists.
        switch (this.playerController2.getTimeShiftState()) {
            case 2:
                if (ChannelPlayer.getCurrentChannel() != null) {
                    EventReporter.reportEventWithValue(getApplication(), "timeshift_channel_order", ChannelPlayer.getCurrentChannel().getId());
                }
                this.tipText2.setVisibility(View.VISIBLE);
                this.tipText2.setText(getResources().getString(R.string.back_live));
                this.handler.sendEmptyMessageDelayed(16, 15000L);
                break;
            case 1:
                this.tipText2.setVisibility(View.VISIBLE);
                this.tipText2.setText(getResources().getString(R.string.back_live));
                this.handler.sendEmptyMessageDelayed(16, 15000L);
                break;
            default:
                this.tipText2.setVisibility(View.GONE);
                break;
        }
        this.handler.sendEmptyMessageDelayed(5, 10000L);
        registerResultReceiver();

        // Report how long playback took to start after the last switch
        if (lastSwitchTime > 0) {
            // Measured on the server clock, the same clock that sets lastSwitchTime. Example: a
            // switch at 10000 and a start at 14500 give 4500, which is reported in the middle
            // bucket (over 3000 ms).
            long duaration = AppPrefs.getInstance().getServerTime() - lastSwitchTime;
            // Cleared before reporting, so each switch produces at most one report.
            lastSwitchTime = 0;
            if (duaration > 6000) {
                EventReporter.reportEvent(getApplicationContext(), "startplay_within_10seconds");
            } else if (duaration > 3000) {
                EventReporter.reportEvent(getApplicationContext(), "startplay_within_5seconds");
            } else {
                EventReporter.reportEvent(getApplicationContext(), "startplay_within_3seconds");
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
        refreshLogo();
    }

    public static void showPopupMessage(LiveVideoActivity activity, String message, int channelsDelay, int popupDelay) {
        activity.loadChannelAd(message, channelsDelay, popupDelay);
    }

    public final void loadChannelGroup(ChannelGroupOuterClass.Channel channel) {
        if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 1220, new Class[]{ChannelGroupOuterClass.Channel.class}, Void.TYPE).isSupported) {
            return;
        }
        ChannelGroupOuterClass.ChannelGroup channelGroup = this.channelManager.getGroupOf(channel);
        this.playerController2.setChannelGroup(channelGroup);
        this.playerController2.setChannelGroupIndex(this.channelManager.getGroupIndex(channelGroup));
    }

    @Override
    public void showStreamLimit(String imageUrl) {
        if (PatchProxy.proxy(new Object[]{imageUrl}, this, changeQuickRedirect, false, 1175, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger2.debug("LiveVideoActivity", "showStreamLimited");
        ChannelCheckManager checkManager = ChannelCheckManager.getInstance(getApplicationContext());
        // The white image is used when there is no check manager or the device is not whitelisted.
        // The black image is used otherwise.
        int placeholderId = (checkManager == null || !checkManager.isWhiteList()) ? R.drawable.stream_limit_white : R.drawable.stream_limit_black;
        this.bottomLayout.setVisibility(View.VISIBLE);
        this.bannerLayout.setVisibility(View.VISIBLE);
        ImageView imageView = this.channelLogoHolder;
        ImageOptions imageOptions = ImageOptions.obtain();
        imageOptions.overrideWidth(Integer.valueOf(placeholderId));
        imageOptions.decodeFormat(DecodeFormat.PREFER_RGB_565);
        ImageLoader.loadImage(this, imageUrl, imageView, imageOptions);
        // The title is blanked so no channel name shows over the limit image.
        this.channelTitleText.setText("");
        dismissTips();
        refreshChannelImage();
    }

    @Override
    public void handleUpdateInfo(AppUpdateInfo updateInfo2) {
        if (PatchProxy.proxy(new Object[]{updateInfo2}, this, changeQuickRedirect, false, 1061, new Class[]{AppUpdateInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        UpgradeSettings.setUpgradeEnabled(false);
        UpgradeFragment upgradeFragment = UpgradeFragment.newInstance();
        upgradeFragment.setUpdateInfo(updateInfo2);
        upgradeFragment.show(getSupportFragmentManager(), "UpgradeFragment");
    }

    public static void setupWithContext(LiveVideoActivity activity, Context context) {
        activity.killAppProcesses(context);
    }

    public final void scheduleDelayedTask(long delay) {
        if (PatchProxy.proxy(new Object[]{delay}, this, changeQuickRedirect, false, 1253, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.channelListManager != null) {
            // Open dialogs are closed before the delayed message is queued.
            this.channelListManager.dismissAll();
        }
        if (this.handler != null) {
            // Any earlier pending 37 is dropped, so only the latest delay takes effect.
            this.handler.removeMessages(37);
            this.handler.sendEmptyMessageDelayed(37, delay);
        }
    }

    public static boolean setAutoRetry(LiveVideoActivity activity, boolean value) {
        activity.autoPlay2 = value;
        return value;
    }

    public static boolean isWithinRetryLimit(LiveVideoActivity activity, int retryCount) {
        return activity.showMainMenu(retryCount);
    }

    public static CommonDialogFragment setChannelListManager(LiveVideoActivity activity, CommonDialogFragment channelListManager) {
        activity.channelListManager = channelListManager;
        return channelListManager;
    }

    @Override
    public void showSettingDialog(boolean vipRequired) {
        if (PatchProxy.proxy(new Object[]{new Byte(vipRequired ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 1097, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog opens only for a current channel that is neither an album nor a common flow.
        // Otherwise the call does nothing.
        if (this.playerController2 != null && ChannelPlayer.getCurrentChannel() != null
                && !ChannelUtils.isAlbum(ChannelPlayer.getCurrentChannel())
                && !ChannelUtils.isCommonFlow(ChannelPlayer.getCurrentChannel())) {
            this.playBillView.hide();
            this.liveRequest = SettingDialog.newInstance(this.playerController2);
            this.liveRequest.setChildLockEnabled(vipRequired);
            this.liveRequest.setSongManager(this.songManager);
            WeakTask task = TaskRegistry.find("set");
            WeakReference targetRef;
            // Reuse the registered task only while it still points at the current dialog
            if (task == null || (targetRef = task.targetRef) == null || targetRef.get() != this.liveRequest) {
                task = new AlbumLikeFragment("SettingDialogFragment", this, SettingDialog.newInstance(this.playerController2), "set", 1);
                TaskRegistry.register(task);
            }
            TaskRegistry.activate(task);
        }
    }

    public static void startDelayedCheck(LiveVideoActivity activity, long delay) {
        activity.scheduleMessage(delay);
    }

    public static String setCurrentUrl(LiveVideoActivity activity, String currentUrl2) {
        activity.currentUrl = currentUrl2;
        return currentUrl2;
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
            c.setTimeInMillis(AppPrefs.getInstance().getServerTime());
            // Calendar fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND. This sets today's
            // date to 21:00:00.
            c.set(11, 21);
            c.set(12, 0);
            c.set(13, 0);
            long t = c.getTimeInMillis();
            // Example: at a server time of 22:30, today's 21:00 has already passed, so a day is
            // added. The delay becomes 22.5 h, landing on 21:00 tomorrow.
            if (t < AppPrefs.getInstance().getServerTime() || forceNext) {
                t += 86400000L;
            }
            // Rescheduling replaces any pending 36, so only one reminder is ever queued.
            this.handler.removeMessages(36);
            this.handler.sendEmptyMessageDelayed(36, t - AppPrefs.getInstance().getServerTime());
        } catch (Throwable th) {
        }
    }

    public static AnimationSet createAnimationSet(LiveVideoActivity activity, ChannelGroupOuterClass.Channel channel, String animationName) {
        return activity.createChannelAnimation(channel, animationName);
    }

    public static void showTipMessage(LiveVideoActivity activity, int tipDelay, int totalDelay, String message) {
        activity.switchChannel(tipDelay, totalDelay, message);
    }
}
