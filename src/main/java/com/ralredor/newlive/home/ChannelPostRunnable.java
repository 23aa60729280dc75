/*
 * Carries a channel switch task and its target channel. When run, it does not animate directly; it
 * posts a ChannelAnimationRunnable to the activity's handler, so the animation starts on a later
 * pass of that handler's queue.
 */
package com.ralredor.newlive.home;

import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ChannelPostRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final LiveVideoActivity.ChannelSwitchTask switchTask;
    public final ChannelGroupOuterClass.Channel channel;

    public ChannelPostRunnable(LiveVideoActivity.ChannelSwitchTask switchTask, ChannelGroupOuterClass.Channel channel) {
        this.switchTask = switchTask;
        this.channel = channel;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1348, new Class[0], void.class).isSupported) {
            return;
        }
        // Passing this lets the posted runnable reach both the switch task and the channel, and
        // the task's activity supplies the handler.
        LiveVideoActivity.getHandler(switchTask.activity).post(new ChannelAnimationRunnable(this));
    }
}
