/*
 * Plays a channel once its payment result comes back unpaid. It reads the channel, start position
 * and player from the ChannelPlayCallback it was built with.
 */
package com.ralredor.newlive.home;

import app.ui.DebugToast;

public class ChannelFallbackRunnable implements Runnable {

    private final ChannelPlayCallback playCallback;

    public ChannelFallbackRunnable(ChannelPlayCallback playCallback) {
        this.playCallback = playCallback;
    }

    @Override
    public void run() {
        DebugToast.show("频道列表");
        long toPosition = this.playCallback.position;
        // Only a position above zero is passed on. For example, 0 or -1 takes the overload that
        // has no position.
        if (toPosition > 0) {
            this.playCallback.playerController.playChannel(this.playCallback.channel, toPosition);
        } else {
            this.playCallback.playerController.playChannel(this.playCallback.channel);
        }
    }
}
