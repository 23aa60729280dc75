/*
 * Second stage of a two-step post. When it runs, it reads the channel switch task and channel held
 * by the wrapped ChannelPostRunnable, looks up the activity's hint TextView, and starts an
 * animation set built from that channel and the task's channel key.
 */
package com.ralredor.newlive.home;

import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ChannelAnimationRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The switch task and channel are read from this reference at run time rather than copied in
     * at construction.
     */
    public final ChannelPostRunnable postRunnable;

    public ChannelAnimationRunnable(ChannelPostRunnable postRunnable) {
        this.postRunnable = postRunnable;
    }


    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1349, new Class[0], void.class).isSupported) {
            return;
        }
        TextView textView = LiveVideoActivity.getHintText(postRunnable.switchTask.activity);
        // Starting a new animation on the same TextView replaces any animation already running on
        // it.
        textView.startAnimation(LiveVideoActivity.createAnimationSet(postRunnable.switchTask.activity, postRunnable.channel, postRunnable.switchTask.channelKey));
    }
}
