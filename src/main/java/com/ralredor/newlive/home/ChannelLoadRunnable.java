/*
 * Plays a channel on the paid path after PayManager is ready. It reaches the channel, position and
 * player through the load callback's ChannelPlayCallback.
 */
package com.ralredor.newlive.home;

import app.ui.DebugToast;

public class ChannelLoadRunnable implements Runnable {

    private final ChannelLoadCallback loadCallback;

    public ChannelLoadRunnable(ChannelLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void run() {
        DebugToast.show("频道列表");
        long toPosition = this.loadCallback.playCallback.position;
        // A strictly positive position is passed to playChannel. Zero or a negative value takes
        // the overload with no position, the same rule as the unpaid path.
        if (toPosition > 0) {
            this.loadCallback.playCallback.playerController.playChannel(this.loadCallback.playCallback.channel, toPosition);
        } else {
            this.loadCallback.playCallback.playerController.playChannel(this.loadCallback.playCallback.channel);
        }
    }
}
