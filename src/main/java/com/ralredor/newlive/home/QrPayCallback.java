/*
 * Handles the result of a QR payment for one channel and restarts that channel through the given
 * PlayerController, at startTime when it is positive. A result is ignored once the controller has
 * moved to another channel. On success the QR and ad views are hidden and rights are rechecked
 * before playback; on failure the channel is replayed directly. Overlay and playback steps are
 * posted through AppHandlerHolder.
 */
package com.ralredor.newlive.home;

import com.ralredor.newlive.channel.PayChannelQrNewView;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;

import app.ui.AppHandlerHolder;
import app.ui.DebugToast;
import app.ui.DialogQueue;
import app.core.PayManager;
import app.core.PlayerController;

/**
 * Handles the pay result reported by {@link PayChannelQrNewView} and
 * resumes playback of the channel afterwards.
 */
public class QrPayCallback implements PayChannelQrNewView.PayResultListener {

    private final LiveVideoActivity activity;
    private final PlayerController payController;
    /**
     * Channel and start time this callback was made for; a start time of zero or less makes
     * playback use playChannel instead of playAtTime.
     */
    private final ChannelGroupOuterClass.Channel channel;
    private final long startTime;

    public QrPayCallback(LiveVideoActivity activity, PlayerController payController, ChannelGroupOuterClass.Channel channel, long startTime) {
        this.activity = activity;
        this.payController = payController;
        this.channel = channel;
        this.startTime = startTime;
    }

    @Override
    public void onPayResult(boolean success) {
        // The switching flag follows the result before the channel check, so it changes even when
        // the result is then ignored.
        LiveVideoActivity.setChannelSwitching(activity, success);
        if (!ChannelUtils.isSame(payController.getChannel(), channel)) {
            return;
        }
        // The controller resets before either branch.
        payController.reset();
        if (success) {
            AppHandlerHolder.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (LiveVideoActivity.getPayChannelQrNewView(activity) != null) {
                        LiveVideoActivity.getPayChannelQrNewView(activity).hidePayQr();
                    }
                    if (LiveVideoActivity.getPayChannelAdView(activity) != null) {
                        LiveVideoActivity.getPayChannelAdView(activity).hide();
                    }
                    payController.release();
                }
            });
            final ChannelGroupOuterClass.Channel capturedChannel = channel;
            final long capturedStartTime = startTime;
            // Once rights are rechecked, a confirmed purchase also hides the QR view and removes
            // the package_produc dialog; playback restarts whether or not it was purchased.
            PayManager.getInstance().checkRights(new PayManager.RightsCheckListener() {
                @Override
                public void onRightsChecked() {
                    final boolean purchased = PayManager.getInstance().hasChannelPurchase(capturedChannel);
                    AppHandlerHolder.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (purchased) {
                                if (LiveVideoActivity.getPayChannelQrNewView(activity) != null) {
                                    LiveVideoActivity.getPayChannelQrNewView(activity).hidePayQr();
                                }
                                DialogQueue.remove("package_produc");
                            }
                            DebugToast.show("频道列表");
                            if (capturedStartTime > 0) {
                                payController.playAtTime(capturedChannel, capturedStartTime);
                            } else {
                                payController.playChannel(capturedChannel);
                            }
                        }
                    });
                }
            });
            return;
        }
        final ChannelGroupOuterClass.Channel capturedChannel = channel;
        final long capturedStartTime = startTime;
        AppHandlerHolder.getInstance().post(new Runnable() {
            @Override
            public void run() {
                DebugToast.show("频道列表");
                // Failure skips the rights check and replays the same channel, at the saved time
                // when it is positive.
                if (capturedStartTime > 0) {
                    payController.playAtTime(capturedChannel, capturedStartTime);
                } else {
                    payController.playChannel(capturedChannel);
                }
            }
        });
    }
}
