/*
 * Takes the result of the channel payment QR flow and chooses how playback restarts. A paid result
 * registers a ChannelLoadCallback, so playback waits until PayManager is ready. An unpaid result
 * posts a ChannelFallbackRunnable at once. Both paths read this object's public fields.
 */
package com.ralredor.newlive.home;

import app.ui.AppHandlerHolder;
import app.core.PayManager;
import app.core.PlayerController;

import com.ralredor.newlive.channel.PayChannelQrView;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;

public class ChannelPlayCallback implements PayChannelQrView.PayCallback {

    private final LiveVideoActivity activity;
    public final PlayerController playerController;
    /**
     * Resume point: values above zero are passed to playChannel, and any other value plays without
     * one.
     */
    public final long position;
    public final ChannelGroupOuterClass.Channel channel;

    public ChannelPlayCallback(LiveVideoActivity activity, PlayerController playerController, long position, ChannelGroupOuterClass.Channel channel) {
        this.activity = activity;
        this.playerController = playerController;
        this.position = position;
        this.channel = channel;
    }

    @Override
    public void onPaid(String productId, boolean isPaid) {
        LiveVideoActivity.setChannelSwitching(activity, isPaid);
        // The player state is reset before either path starts playback again.
        playerController.resetState();

        if (isPaid) {
            PayManager.getInstance().addCallback(new ChannelLoadCallback(this));
        } else {
            AppHandlerHolder.getInstance().post(new ChannelFallbackRunnable(this));
        }
    }
}
