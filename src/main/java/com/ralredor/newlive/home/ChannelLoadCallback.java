/*
 * Waits for PayManager to report readiness after a paid result. It then posts a
 * ChannelLoadRunnable through AppHandlerHolder to start playback.
 */
package com.ralredor.newlive.home;

import app.ui.AppHandlerHolder;
import app.core.PayManager;

public class ChannelLoadCallback implements PayManager.Callback {

    /**
     * Public so that ChannelLoadRunnable can reach the channel state.
     */
    public final ChannelPlayCallback playCallback;

    public ChannelLoadCallback(ChannelPlayCallback playCallback) {
        this.playCallback = playCallback;
    }

    @Override
    public void onReady() {
        AppHandlerHolder.getInstance().post(new ChannelLoadRunnable(this));
    }
}
