/*
 * Runnable posted on the scheduler's handler. Each run creates a fresh PreviewTemplateTask, whose
 * interval starts at the default, and runs it on a new thread so the network work stays off the
 * main looper.
 */
package com.ralrebex.androidtv.lib.core.ad.controller;

import com.ralrebex.androidtv.lib.core.ad.task.PreviewTemplateTask;
import com.ralrebex.androidtv.lib.core.ad.util.ThreadPools;

public class CheckTaskRunnable implements Runnable {

    public final AdScheduler scheduler;

    public CheckTaskRunnable(AdScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void run() {
        ThreadPools.startNewThread(new PreviewTemplateTask(AdScheduler.getCallback(scheduler)));
    }
}
