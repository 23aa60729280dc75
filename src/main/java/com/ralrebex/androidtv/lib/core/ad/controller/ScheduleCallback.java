/*
 * Receives the next-check interval from PreviewTemplateTask and reschedules the scheduler's task.
 */
package com.ralrebex.androidtv.lib.core.ad.controller;

import com.ralrebex.androidtv.lib.core.ad.task.PreviewTemplateTask;

public class ScheduleCallback implements PreviewTemplateTask.ScheduleListener {

    public final AdScheduler scheduler;

    public ScheduleCallback(AdScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onInterval(int minutes) {
        // A null token clears every pending callback and message on this handler, so at most one
        // delayed check stays queued.
        AdScheduler.getHandler(scheduler).removeCallbacksAndMessages(null);
        // Casting to long before multiplying keeps the product in long range; 30 minutes gives
        // 1,800,000 ms.
        AdScheduler.getHandler(scheduler).postDelayed(AdScheduler.getTask(scheduler), (long) minutes * 60 * 1000);
    }
}
