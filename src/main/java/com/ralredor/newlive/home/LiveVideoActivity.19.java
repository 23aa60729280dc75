package com.ralredor.newlive.home;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.core.ActivityCallback;
import app.core.ActivityCallback2;
import app.core.ActivityKeyListener;
import app.core.ActivityLifecycleListener;
import app.core.AdFinishListener;
import app.core.BackgroundConfig;
import app.core.ChannelController;
import app.core.ChannelEventListener;
import app.core.ChannelPlayTracker;
import app.core.CompletionListener;
import app.core.FloatAdManager;
import app.core.FullScreenLoginView;
import app.core.GlideImageLoader;
import app.core.GlideRequestOptions;
import app.core.KeyCallback;
import app.core.LoginGuideConfig;
import app.core.LoginManager;
import app.core.Logger;
import app.core.ModuleRegistry;
import app.core.OnViewKeyListener;
import app.core.PlaybackActivityHost;
import app.core.RecommendFlowHelper;
import app.core.Refreshable;
import app.core.ReportHelper;
import app.core.SpeedMonitor;
import app.core.StatisticsTracker;
import app.core.StreamUrlPicker;
import app.core.VoteCallback;
import app.core.ViewActionCallback;
import app.core.WatchTaskTip;
import com.bumptech.glide.load.DecodeFormat;
import com.ralredor.newlive.push.BasePushActivity;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ralredor.tvcore.ui.widget.ArialBlackTextView;
import com.ralredor.tvcore.ui.widget.PlayBillView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;
import java.util.Timer;
import java.util.TimerTask;

public class LiveVideoActivity extends BasePushActivity implements ChannelController.ChannelListener, ChannelController.PlayerCallback, ActivityCallback2, StreamUrlPicker.StreamCallback,
        ViewActionCallback, OnViewKeyListener, ActivityCallback, ChannelController.ChildModeGuard, ChannelController.PlayFlowListener, ActivityKeyListener,
        PlaybackActivityHost, KeyCallback, Refreshable, ChannelController.AlbumCallback,
        CompletionListener, AdFinishListener, ChannelEventListener.PlayerStatus, ChannelController.ChannelSelectListener, VoteCallback, ActivityLifecycleListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public View loadingView;
    public ChildReceiver childReceiver;
    public FrameLayout overlayContainer;
    public FrameLayout bufferingLayout;
    public LinearLayout channelInfoLayout;
    public TextView nextChannelTips;
    public PlayBillView playBillView;
    public TextView statusText;
    public RelativeLayout adLayout;
    public ImageView logoImageView;
    public TextView channelInfoNumText;
    public FullScreenLoginView fullScreenLoginView;
    public ChannelGroupOuterClass.Channel currentChannel;
    public ImageView backgroundImage;
    public ChannelSwitchTask channelNumberTask;
    public int groupIndex;
    public boolean isDialogShowing;
    public RecommendFlowHelper recommendFlowHelper;
    public RefreshFrequentChannelReceiver refreshFrequentChannelReceiver;
    public Handler handler;
    public ImageView qrCodeImage;
    public ImageView streamInvalidImage;
    public TextView channelTitleText;
    public RelativeLayout streamInvalidLayout;
    public FrameLayout errorLayout;
    public WatchTaskTip watchTip;
    public SpeedMonitor speedMonitor;
    public LinearLayout loadingLayout;
    public boolean isFirstPlay = true;
    /**
     * Volatile because these flags are read outside the thread that writes them, such as by Timer
     * tasks.
     */
    public volatile boolean isBuffering = false;
    public volatile boolean isReleased = false;
    /**
     * One Timer thread is shared by all channel-number tasks.
     */
    public final Timer timer = new Timer();
    public boolean hasRetried = false;
    public long lastSwitchTime = -1L;
    public boolean retryOtherStreamEnabled = false;
    public int countdownSeconds = 60;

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
            FloatAdManager.getInstance(getApplicationContext()).hideAd(adLayout);
            LiveChannelManager.getInstance().switchToNextStream(ChannelController.getCurrentChannel());
            LiveChannelManager.getInstance().recordStreamSwitch(ChannelController.getCurrentChannel());
            // Retry and recommend-flow state are cleared before replaying, so the new stream
            // starts fresh. The return skips the invalid-stream UI and reporting below.
            resetRetryState();
            recommendFlowHelper.reset();
            playCurrentChannel();
            return;
        }
        ChannelGroupOuterClass.Channel channel = ChannelController.getCurrentChannel();
        String numberText = "";
        if (channel != null) {
            ChannelGroupOuterClass.ChannelGroup group = LiveChannelManager.getInstance().getChannelGroup(channel);
            if (group != null) {
                StatisticsTracker.reportStreamInvalid(channel.getName(), channel.getId(), group.getName(),
                        "" + group.getId());
            }
        }
        ReportHelper.reportStreamInvalid(getApplicationContext(), ChannelController.getCurrentChannel());
        // A VIP-only channel, outside the recommend flow, watched by a non-VIP user gets the login
        // view instead of the invalid-stream screen.
        if (channel != null && channel.getHasVipStream() && !ChannelUtils.isRecommendFlow(channel)
                && !LoginManager.getInstance().isVip()) {
            hideStreamInvalidLayout();
            playBillView.hide();
            fullScreenLoginView.bindChannel(ChannelController.getCurrentChannel());
            fullScreenLoginView.showForChannel(ChannelController.getCurrentChannel(), getPlayTime());
            // The login view is still shown but starts collapsed unless the guide is set to
            // auto-show.
            if (!LoginGuideConfig.getInstance().isAutoShow()) {
                fullScreenLoginView.collapse();
            }
        } else {
            channelInfoLayout.setVisibility(View.VISIBLE);
            streamInvalidLayout.setVisibility(View.VISIBLE);
            // A null or empty URL falls back to the configured default image. Both paths use the
            // same placeholder and RGB_565 decoding, which uses half the memory per pixel of
            // ARGB_8888.
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageView imageView = this.streamInvalidImage;
                GlideRequestOptions options = GlideRequestOptions.create();
                options.placeholder(Integer.valueOf(R.drawable.bg_streams_invalid_default));
                options.format(DecodeFormat.PREFER_RGB_565);
                GlideImageLoader.load(this, imageUrl, imageView, options);
            } else {
                String defaultUrl = BackgroundConfig.getInstance().getStreamInvalidImage();
                ImageView imageView = this.streamInvalidImage;
                GlideRequestOptions options = GlideRequestOptions.create();
                options.placeholder(Integer.valueOf(R.drawable.bg_streams_invalid_default));
                options.format(DecodeFormat.PREFER_RGB_565);
                GlideImageLoader.load(this, defaultUrl, imageView, options);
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
                if (recommendFlowHelper.getCurrentItem() != null && ChannelUtils.isRecommendFlow(channel)) {
                    name = (String) recommendFlowHelper.getCurrentItem().getExtra().get("channelName");
                } else {
                    numberText = channelNum;
                }
                channelTitleText.setText(numberText + " " + name);
                ChannelEventListener.getInstance(this).onStreamInvalid(channel.getName());
            }
            // Message 1 is queued on the handler to fire after 5000 ms.
            sendDelayedMessage(1, 5000L);
        }
        // Runs after both the login branch and the invalid-stream branch, but not after a stream
        // switch.
        updateOverlayState();
        updateChannelInfo();
    }

    public final void showBuffering(boolean first) {
        if (PatchProxy.proxy(new Object[]{new Byte(first ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1166,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        updateChannelName();
        // The retry message is cleared before the early return, so it is dropped even when loading
        // is already shown.
        removeRetryMessage();
        // If loading is already visible, the tip, error layout and speed monitor are not
        // restarted.
        if (isLoadingShown()) {
            return;
        }
        watchTip.showBufferingTip();
        ModuleRegistry.unregister("buffer");
        pickRandomIndex();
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
        updateChannelInfo();
        FloatAdManager.getInstance((Context) this).hideAd(adLayout);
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
                if (!LiveVideoActivity.checkChannel(LiveVideoActivity.this, channel)) {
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
                LiveVideoActivity.checkOverlayVisible(LiveVideoActivity.this);
                ChannelGroupOuterClass.ChannelGroup group = LiveVideoActivity.getChannelManager(LiveVideoActivity.this)
                        .getChannelGroup(channel);
                LiveVideoActivity.getFullScreenLoginView(LiveVideoActivity.this).setVisibility(View.GONE);
                LiveVideoActivity.setAutoRetry(LiveVideoActivity.this, true);
                // The group and status are rebound only when the presenter's current list lacks
                // the channel.
                if (!LiveVideoActivity.getChannelPresenter(LiveVideoActivity.this).containsChannel(channel)) {
                    LiveVideoActivity.getChannelPresenter(LiveVideoActivity.this).setChannelGroup(group);
                    LiveVideoActivity.getChannelPresenter(LiveVideoActivity.this)
                            .setStatus(LiveVideoActivity.getChannelManager(LiveVideoActivity.this).formatStatus(group));
                }
                // Play tracking starts only when the animation finishes, keyed by channelKey.
                ChannelPlayTracker.startChannelPlay(channelKey);
                LiveVideoActivity.getChannelPresenter(LiveVideoActivity.this).updateCurrentChannel(channel);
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
    public void onKeyEvent(int keyCode, KeyEvent event) {
        if (PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 1201,
                new Class[]{int.class, KeyEvent.class}, void.class).isSupported) {
            return;
        }
        // The boolean result of onKeyDown is discarded.
        onKeyDown(keyCode, event);
    }

}
