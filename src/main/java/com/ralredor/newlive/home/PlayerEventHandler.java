/*
 * Reacts to player, program-guide and pay events for a LiveVideoActivity by finding the target
 * channel, restarting playback through the activity's ChannelController and scheduling pay-related
 * UI. Timed work goes to the activity's handler as messages 1281, 1282 and 1283, which later
 * callbacks and onVipRightsClick cancel with removeMessages. The countdown panel is stored on the
 * activity as its player holder. showCountdownDialog and checkCountdown skip work while a panel is
 * added, create a new PayCountdownView, and clear the reference in its dismiss listener. Both show
 * the panel through a DialogQueue task keyed "vipvideo_countdown_tip", which onVipVideoStart
 * removes.
 */
package com.ralredor.newlive.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.ralredor.newlive.channel.ChannelBackgroundView;
import com.ralredor.tvcore.channel.entity.ChannelListPayResp;
import com.ralredor.tvcore.channel.entity.VipTryEntity;
import com.ralredor.tvcore.epg.ProgramContent;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;

import java.util.List;

import app.ui.AppHandlerHolder;
import app.ui.AppointTask;
import app.ChannelPayQuery;
import com.ralredor.tvcore.live.LiveChannelManager;
import app.ui.CommonParams;
import app.ui.DialogGuardedAction;
import app.ui.DialogQueue;
import app.DismissListener;
import core.ChannelController;
import app.LiveEventListener;
import app.ui.LocalBroadcastHelper;
import app.PayCountdownView;
import app.core.PayManager;
import app.ui.PlaybackManager;
import app.core.ToastUtils;
import app.ui.UserSession;

/**
 * Handles the {@link LiveEventListener} callbacks for {@link LiveVideoActivity}.
 */
public class PlayerEventHandler implements LiveEventListener {

    /**
     * Activity whose player, handler, overlay views and panel holder every callback reads and
     * changes.
     */
    private final LiveVideoActivity activity;

    public PlayerEventHandler(LiveVideoActivity activity) {
        this.activity = activity;
    }

    /**
     * Static entry point used by the guide listener in onVipStateChanged to run checkCountdown on
     * the given handler.
     */
    public static void runCountdownCheck(PlayerEventHandler handler) {
        handler.checkCountdown();
    }

    @Override
    public void onRefreshRequested() {
        // Resets the channel background view only when the activity reports it as shown; otherwise
        // nothing happens.
        if (LiveVideoActivity.isViewShown(activity, LiveVideoActivity.getChannelBackgroundView(activity))) {
            LiveVideoActivity.getChannelBackgroundView(activity).reset();
        }
    }

    @Override
    public void onChannelIdRequested(String id) {
        final ChannelGroupOuterClass.Channel channel = LiveChannelManager.getInstance().findChannel(id, 5);
        // Asks PlaybackManager for this channel's countdown; only the tick callback acts, and both
        // guide callbacks do nothing here.
        PlaybackManager.requestChannelCountdown(channel, new PlaybackManager.CountdownListener() {
            @Override
            public void onCountdownTick(long remainingSeconds) {
                // Zero or less plays the channel without switching; a positive value is passed on
                // as the second argument of playPaidOrTrial, e.g. 30 gives
                // playPaidOrTrial(channel, 30).
                if (remainingSeconds <= 0) {
                    activity.getPlayer().playChannelNoSwitch(channel);
                } else {
                    activity.getPlayer().playPaidOrTrial(channel, remainingSeconds);
                }
            }

            @Override
            public void onGuideData(VipTryEntity.VipTryData data) {
                // no-op
            }

            @Override
            public void onGuideTick(long guideSeconds) {
                // no-op
            }
        });
    }

    @Override
    public void onProgramClicked(ProgramContent program) {
        ChannelGroupOuterClass.Channel channel;
        // A null program or one with an empty channel id returns without playing anything, as does
        // a failed channel lookup below.
        if (program != null && !TextUtils.isEmpty(program.getChannelId())) {
            channel = LiveChannelManager.getInstance().findChannel(program.getChannelId(), 5);
        } else {
            return;
        }
        if (channel == null) {
            return;
        }
        ChannelListPayResp.PayProgram payProgram = program.getPayProgram();
        // A pay program with status 2 and no logged-in user plays the channel normally and sends
        // message 1281 at once, skipping the paid or trial path below.
        if (payProgram != null && payProgram.getStatus() == 2 && !UserSession.getInstance().isLoggedIn()) {
            activity.getPlayer().playChannel(channel);
            LiveVideoActivity.getHandler(activity).sendEmptyMessage(1281);
            return;
        }
        // The paid or trial path clears the switching flag, player state, reward layer and stored
        // guide data before playing from the program's start time, the same order onChannelSeek
        // uses.
        PlaybackManager.getInstance().setSwitchingFlag(false);
        activity.getPlayer().resetPlaybackState();
        LiveVideoActivity.hideRewardLayer(activity);
        PlaybackManager.getInstance().setGuideData(null);
        activity.getPlayer().playPaidOrTrial(channel, program.getStartTime());
    }

    @Override
    public void onChannelPreview(String id) {
        // Preview plays the channel directly, without the reset sequence that onProgramClicked and
        // onChannelSeek run first.
        ChannelGroupOuterClass.Channel channel = LiveChannelManager.getInstance().findChannel(id, 5);
        if (channel == null) {
            return;
        }
        activity.getPlayer().playChannel(channel);
    }

    @Override
    public void onVipStateChanged(boolean loaded) {
        // True shows the countdown dialog directly; false requests guide data whose callbacks
        // schedule handler messages.
        if (loaded) {
            showCountdownDialog();
        } else {
            // Drops any pending 1283 message before the new request, so only the delay from this
            // request's onGuideTick stays queued.
            LiveVideoActivity.getHandler(activity).removeMessages(1283);
            final ChannelGroupOuterClass.Channel channel = activity.getPlayer().getLoopChannel();
            PlaybackManager.requestGuide(activity.getPlayer().getCurrentPosition(), channel,
                    new PlaybackManager.CountdownListener() {
                        @Override
                        public void onGuideData(VipTryEntity.VipTryData data) {
                            // Guide data counts only with a positive pay time and a non-empty
                            // guide word; anything else falls through to checkCountdown.
                            if (data != null && data.getGuidePayTime() > 0 && !TextUtils.isEmpty(data.getGuideWord())) {
                                PlaybackManager.getInstance().setGuideData(data);
                                int guideSeconds = data.getGuideShowTime();
                                // A show time of zero or less sends 1282 at once, without looking
                                // at buffering.
                                if (guideSeconds <= 0) {
                                    LiveVideoActivity.getHandler(activity).sendEmptyMessage(1282);
                                } else {
                                    // Buffered time is in whole seconds. Past pay time plus show
                                    // time nothing is scheduled; below show time 1282 waits for
                                    // the gap; otherwise it is sent now. E.g. show 10, pay 20,
                                    // buffered 4: 4 is not over 30 but under 10, so 1282 fires
                                    // after 6000 ms.
                                    long bufferedSeconds = activity.getPlayer().getBufferedDuration() / 1000L;
                                    if (bufferedSeconds > data.getGuidePayTime() + guideSeconds) {
                                        return;
                                    }
                                    if (bufferedSeconds < guideSeconds) {
                                        LiveVideoActivity.getHandler(activity).sendEmptyMessageDelayed(1282, (guideSeconds - bufferedSeconds) * 1000L);
                                    } else {
                                        LiveVideoActivity.getHandler(activity).sendEmptyMessage(1282);
                                    }
                                }
                            } else {
                                runCountdownCheck(PlayerEventHandler.this);
                            }
                        }

                        @Override
                        public void onCountdownTick(long countdownSeconds) {
                            // Remaining time is the countdown minus the buffered duration,
                            // truncated to whole seconds: a 60 s countdown with 15500 ms buffered
                            // gives (60000 - 15500) / 1000 = 44, so 1281 is delayed 44000 ms.
                            long countdownMillis = countdownSeconds * 1000L;
                            long bufferedMillis = activity.getPlayer().getBufferedDuration();
                            long remainingSeconds = (countdownMillis - bufferedMillis) / 1000L;
                            // With nothing left, a VIP video channel is expired through
                            // PlaybackManager and any other channel gets 1281 at once.
                            if (remainingSeconds <= 0) {
                                ChannelGroupOuterClass.Channel ch = activity.getPlayer().getLoopChannel();
                                if (ChannelUtils.isVipVideo(ch)) {
                                    PlaybackManager.getInstance().onVipExpired(ch.getId());
                                } else {
                                    LiveVideoActivity.getHandler(activity).sendEmptyMessage(1281);
                                }
                            } else {
                                LiveVideoActivity.getHandler(activity).sendEmptyMessageDelayed(1281, remainingSeconds * 1000L);
                            }
                        }

                        @Override
                        public void onGuideTick(long delayMs) {
                            // Adds a 200 ms margin to the reported delay, e.g. 5000 becomes 5200
                            // ms before 1283 fires.
                            LiveVideoActivity.getHandler(activity).sendEmptyMessageDelayed(1283, delayMs + 200L);
                        }
                    });
        }
    }

    @Override
    public void onVipVideoStart(String longVideoId) {
        // Removes any queued countdown dialog before the overlay switches to the VIP video.
        DialogQueue.remove("vipvideo_countdown_tip");
        ChannelGroupOuterClass.Channel ch = LiveVideoActivity.getPlaybackController(activity).getLoopChannel();
        // The controller's loop channel is kept only if it is a VIP video with the same id;
        // otherwise the id is looked up, and a failed lookup clears the current group below.
        if (!ChannelUtils.isVipVideo(ch) || !TextUtils.equals(ch.getId(), longVideoId)) {
            ch = LiveChannelManager.getInstance().findChannel(longVideoId, 5);
        }
        if (ch != null) {
            LiveVideoActivity.getPlaybackController(activity).setCurrentGroupOf(ch);
        } else {
            LiveVideoActivity.getPlaybackController(activity).clearCurrentGroup();
        }
        // The background view is created once and attached to the float layer at full size (-1 is
        // MATCH_PARENT) only when not yet attached, so repeated calls reuse one view.
        if (LiveVideoActivity.getChannelBackgroundView(activity) == null) {
            LiveVideoActivity.setChannelBackgroundView(activity, new ChannelBackgroundView(activity));
        }
        if (!LiveVideoActivity.isViewAttached(activity, LiveVideoActivity.getChannelBackgroundView(activity))) {
            LiveVideoActivity.getFloatLayer(activity).addView(LiveVideoActivity.getChannelBackgroundView(activity), new FrameLayout.LayoutParams(-1, -1));
        }
        LiveVideoActivity.getChannelBackgroundView(activity).setLocation("vip_vod");
        LiveVideoActivity.getChannelBackgroundView(activity).setPayLocation("7");
        LiveVideoActivity.getChannelBackgroundView(activity).loadVipVideo(longVideoId);
        // Live playback ends after the overlay has been told to load the VIP video.
        activity.getPlayer().endPlayback();
    }

    @Override
    public void onChannelPayQuery(final String channelId) {
        final ChannelGroupOuterClass.Channel channel = LiveChannelManager.getInstance().findChannel(channelId, 5);
        // A failed lookup shows a toast and returns without querying the pay list.
        if (channel == null) {
            showToast("查询频道失败");
            return;
        }
        PayManager.getInstance().queryChannelPayList(channel, new ChannelPayQuery.Callback() {
            @Override
            public void onPayListLoaded(ChannelListPayResp resp) {
                // A null or empty program list expires the VIP state for the queried id instead of
                // playing.
                if (resp != null && resp.getList() != null && !resp.getList().isEmpty()) {
                    List<ChannelListPayResp.PayProgram> programs = resp.getList();
                    // The first program's start time multiplied by 1000 is the value later passed
                    // to playPaidOrTrial, e.g. 1700 becomes 1700000.
                    final long startSeconds = programs.get(0).getStartTime() * 1000L;
                    // Paid status is checked on ChannelController's current channel, not on the
                    // queried one. When it is paid, the duration check is skipped.
                    boolean paid = PayManager.getInstance().isPaid(ChannelController.getCurrentChannel());
                    if (!paid) {
                        long totalDuration = 0L;
                        // Sum fully available programs, then add the first partial or trial one and stop
                        for (ChannelListPayResp.PayProgram program : programs) {
                            int status = program.getStatus();
                            // E.g. statuses 3 (0 to 600), 3 (600 to 1200), then 1 with fragment
                            // 1200 to 1500 give 600 + 600 + 300 = 1500. A status other than 0, 1
                            // or 3 ends the loop without adding anything.
                            if (status == 3) {
                                totalDuration += program.getEndTime() - program.getStartTime();
                                continue;
                            }
                            if (status == 1) {
                                totalDuration += program.getFragmentEnd() - program.getFragmentStart();
                            } else if (status == 0) {
                                VipTryEntity.VipTryData tryData = PayManager.getInstance().getTryData(channelId);
                                if (tryData != null) {
                                    totalDuration += tryData.getTryWatchTime();
                                }
                            }
                            break;
                        }
                        // A total of zero or less, e.g. when the first program has another status
                        // or no trial data exists, expires the VIP state and skips playback.
                        if (totalDuration <= 0L) {
                            PlaybackManager.getInstance().onVipExpired(channelId);
                            return;
                        }
                    }
                    // Playback resets before restarting at the computed start; hiding the reward
                    // layer is posted to the app handler rather than done inline.
                    final ChannelController player = activity.getPlayer();
                    player.resetPlaybackState();
                    player.playPaidOrTrial(channel, startSeconds);
                    AppHandlerHolder.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            LiveVideoActivity.hideRewardLayer(activity);
                        }
                    });
                } else {
                    PlaybackManager.getInstance().onVipExpired(channelId);
                }
            }
        });
    }

    @Override
    public void showCountdownDialog() {
        // Returns early when a panel is already added, the stream-invalid view is visible, a menu
        // is showing, the activity is subscribed, or the active dialog has request code 1 or
        // lower.
        if (LiveVideoActivity.getLivePlayerHolder(activity) != null && LiveVideoActivity.getLivePlayerHolder(activity).isAdded()) {
            return;
        }
        if (LiveVideoActivity.getStreamInvalidView(activity) != null && LiveVideoActivity.getStreamInvalidView(activity).getVisibility() == View.VISIBLE) {
            return;
        }
        // Paid state is read from ChannelController's current channel.
        boolean isPaid = PayManager.getInstance().isPaid(ChannelController.getCurrentChannel());
        if (activity.isMenuShowing() || activity.isSubscribed()) {
            return;
        }
        if (DialogQueue.isActive()) {
            DialogGuardedAction active = DialogQueue.getActiveDialog();
            if (active != null && active.requestCode <= 1) {
                return;
            }
        }
        // A paid user keeps a countdown of 0 and skips trial data; an unpaid user needs trial data
        // and a positive remainder.
        long countdownSec = 0L;
        if (!isPaid) {
            VipTryEntity.VipTryData tryData = PlaybackManager.getInstance().getTryData();
            if (tryData == null) {
                return;
            }
            long bufferedSec = activity.getPlayer().getBufferedDuration() / 1000L;
            // Show time plus pay time minus buffered seconds, e.g. 10 + 20 with 12 s buffered
            // leaves 18; with 35 s buffered it is -5 and no panel is shown.
            countdownSec = tryData.getGuideShowTime() + tryData.getGuidePayTime() - bufferedSec;
            if (countdownSec <= 0) {
                return;
            }
            PlaybackManager.getInstance().recordTrialStart(activity.getPlayer().getLoopChannel());
        }
        PlaybackManager.getInstance().beginCountdown();
        // A new panel replaces the stored holder; its dismiss listener nulls the reference so the
        // isAdded guard above stops blocking later calls.
        LiveVideoActivity.setLivePlayerHolder(activity, PayCountdownView.create());
        LiveVideoActivity.getLivePlayerHolder(activity).showPanel(true, isPaid);
        LiveVideoActivity.getLivePlayerHolder(activity).setDismissListener(new DismissListener() {
            @Override
            public void onDismiss() {
                LiveVideoActivity.setLivePlayerHolder(activity, null);
            }
        });
        LiveVideoActivity.getLivePlayerHolder(activity).startCountdown(activity.getPlayer().getCurrentPosition(), countdownSec);
        DialogGuardedAction dialogAction = DialogQueue.find("vipvideo_countdown_tip");
        // The queued task is reused only if it still refers to this panel; otherwise a new task
        // keyed vipvideo_countdown_tip with request code 1 is enqueued. Either way it is then
        // shown.
        if (dialogAction == null || dialogAction.ref == null || dialogAction.ref.get() != LiveVideoActivity.getLivePlayerHolder(activity)) {
            dialogAction = new AppointTask("VipVideoCountdownDialog",
                    activity, LiveVideoActivity.getLivePlayerHolder(activity),
                    "vipvideo_countdown_tip", 1) {
                @Override
                public boolean onStart() {
                    return super.onStart();
                }

                @Override
                public boolean onStop() {
                    return super.onStop();
                }
            };
            DialogQueue.enqueue(dialogAction);
        }
        DialogQueue.showDialog(dialogAction);
    }

    @Override
    public void onChannelSeek(String channelId, long timeMs) {
        ChannelGroupOuterClass.Channel channel = LiveChannelManager.getInstance().findChannel(channelId, 5);
        if (channel == null) {
            return;
        }
        // Same reset sequence as onProgramClicked, then plays from the given time.
        PlaybackManager.getInstance().setSwitchingFlag(false);
        activity.getPlayer().resetPlaybackState();
        LiveVideoActivity.hideRewardLayer(activity);
        PlaybackManager.getInstance().setGuideData(null);
        activity.getPlayer().playPaidOrTrial(channel, timeMs);
    }

    @Override
    public void onVipRightsClick() {
        ChannelGroupOuterClass.Channel ch = activity.getPlayer().getLoopChannel();
        // Only a loop channel that is a VIP video goes on to the rights flow.
        if (!ChannelUtils.isVipVideo(ch)) {
            return;
        }
        CommonParams.recordPage("会员内容");
        PlaybackManager.getInstance().markRightsOpened(ch.getId());
        long posMs = activity.getPlayer().getCurrentPosition();
        PlaybackManager.recordVipRights(ch, posMs);
        VipTryEntity.VipTryData tryData = PayManager.getInstance().getTryData(ch.getId());
        // Without trial data the sku and image stay empty and jump type 1 leads to the product
        // dialog.
        String skuCode = "";
        int jumpType = 1;
        String imageUrl = "";
        if (tryData != null) {
            imageUrl = tryData.getRightsImage();
            skuCode = tryData.getSkuCode();
            jumpType = tryData.getJumpType();
        }
        // All three scheduled messages are cancelled so no pending countdown or guide message
        // fires after the click.
        LiveVideoActivity.getHandler(activity).removeMessages(1281);
        LiveVideoActivity.getHandler(activity).removeMessages(1282);
        LiveVideoActivity.getHandler(activity).removeMessages(1283);
        // A paid channel with a countdown panel resumes from history using the panel's remaining
        // value; otherwise only the play start is recorded.
        if (PayManager.getInstance().isPaid(ch) && LiveVideoActivity.getLivePlayerHolder(activity) != null) {
            long remaining = LiveVideoActivity.getLivePlayerHolder(activity) != null ? LiveVideoActivity.getLivePlayerHolder(activity).getRemaining() : 0L;
            PlaybackManager.getInstance().playVipFromHistory(activity, ch.getId(), remaining);
        } else {
            PlaybackManager.getInstance().recordPlayStart(ch, posMs);
        }
        PlaybackManager.getInstance().recordSku(skuCode, posMs);
        PlaybackManager.getInstance().setVipFlag(true);
        // Jump type 2 broadcasts a show-menu intent carrying the sku code, type 1 opens the
        // product dialog, and any other type opens nothing.
        if (jumpType == 2) {
            Intent menuIntent = new Intent("com.ralredor.base.action.SHOW_MENU");
            menuIntent.putExtra("com.ralredor.base.param.MENU_ID", "7-100");
            menuIntent.putExtra("com.ralredor.base.param.AD_POSITION", "会员点播");
            menuIntent.putExtra("com.ralredor.base.param.MENU_PRODUCT_CODE", skuCode);
            LocalBroadcastHelper.getInstance(activity).send(menuIntent);
        } else if (jumpType == 1) {
            activity.showProductDialog(imageUrl, 5, skuCode);
        }
    }

    /**
     * Runs guards like showCountdownDialog's, using isAnyPanelActive, then asks PlaybackManager
     * for a countdown at the current position; only the tick callback acts.
     */
    public final void checkCountdown() {
        if (LiveVideoActivity.getLivePlayerHolder(activity) != null && LiveVideoActivity.getLivePlayerHolder(activity).isAdded()) {
            return;
        }
        if (activity.isAnyPanelActive()) {
            return;
        }
        if (LiveVideoActivity.getStreamInvalidView(activity) != null && LiveVideoActivity.getStreamInvalidView(activity).getVisibility() == View.VISIBLE) {
            return;
        }
        if (DialogQueue.isActive()) {
            DialogGuardedAction active = DialogQueue.getActiveDialog();
            if (active != null && active.requestCode <= 1) {
                return;
            }
        }
        PlaybackManager.getInstance().requestCountdown(new PlaybackManager.CountdownListener() {
            @Override
            public void onCountdownTick(long countdownSeconds) {
                long countdownMs = countdownSeconds * 1000L;
                long bufferedMs = activity.getPlayer().getBufferedDuration();
                // Truncating division gives whole seconds: a 30 s countdown with 31000 ms buffered
                // gives -1000 / 1000 = -1, so the expiry branch runs.
                long remainingSec = (countdownMs - bufferedMs) / 1000L;
                if (remainingSec <= 0) {
                    ChannelGroupOuterClass.Channel ch = activity.getPlayer().getLoopChannel();
                    if (ChannelUtils.isVipVideo(ch)) {
                        PlaybackManager.getInstance().onVipExpired(ch.getId());
                    } else {
                        LiveVideoActivity.getHandler(activity).sendEmptyMessage(1281);
                    }
                } else {
                    // With time left, the trial start is recorded, 1281 is scheduled for when it
                    // runs out, and a new panel counts down from remainingSec.
                    PlaybackManager.getInstance().recordTrialStart(activity.getPlayer().getLoopChannel());
                    LiveVideoActivity.getHandler(activity).sendEmptyMessageDelayed(1281, remainingSec * 1000L);
                    LiveVideoActivity.setLivePlayerHolder(activity, PayCountdownView.create());
                    LiveVideoActivity.getLivePlayerHolder(activity).setDismissListener(new DismissListener() {
                        @Override
                        public void onDismiss() {
                            LiveVideoActivity.setLivePlayerHolder(activity, null);
                        }
                    });
                    LiveVideoActivity.getLivePlayerHolder(activity).startCountdown(activity.getPlayer().getCurrentPosition(), remainingSec);
                    DialogGuardedAction countdownDialog = DialogQueue.find("vipvideo_countdown_tip");
                    if (countdownDialog == null || countdownDialog.ref == null || countdownDialog.ref.get() != LiveVideoActivity.getLivePlayerHolder(activity)) {
                        countdownDialog = new AppointTask("VipVideoCountdownDialog",
                                activity, LiveVideoActivity.getLivePlayerHolder(activity),
                                "vipvideo_countdown_tip", 1) {
                            @Override
                            public boolean onStart() {
                                return super.onStart();
                            }

                            @Override
                            public boolean onStop() {
                                // On stop this task removes the vipvideo_countdown_tip entry
                                // whenever a panel is active.
                                if (activity.isAnyPanelActive()) {
                                    DialogQueue.remove("vipvideo_countdown_tip");
                                }
                                return super.onStop();
                            }
                        };
                        DialogQueue.enqueue(countdownDialog);
                    }
                    DialogQueue.showDialog(countdownDialog);
                }
            }

            @Override
            public void onGuideData(VipTryEntity.VipTryData data) {
                // no-op
            }

            @Override
            public void onGuideTick(long guideSeconds) {
                // no-op
            }
        }, activity.getPlayer().getCurrentPosition());
    }

    /**
     * The toast is posted through AppHandlerHolder rather than shown inline; onChannelPayQuery
     * uses it for a failed lookup.
     */
    public final void showToast(final String message) {
        AppHandlerHolder.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(activity, message);
            }
        });
    }
}
