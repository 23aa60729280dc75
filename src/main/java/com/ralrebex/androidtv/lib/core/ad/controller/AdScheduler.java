/*
 * Drives the periodic template check. manual() clears the CDN download directory and posts task on
 * the main looper. task starts a PreviewTemplateTask on a new thread. That task reports the next
 * interval to callback, which posts task again after that delay, so the cycle repeats.
 */
package com.ralrebex.androidtv.lib.core.ad.controller;

import android.os.Handler;
import android.os.Looper;

import com.ralrebex.androidtv.lib.core.ad.task.PreviewTemplateTask;
import com.ralrebex.androidtv.lib.core.ad.task.TemplateFiles;
import com.ralrebex.androidtv.lib.core.ad.util.FileUtils;

public class AdScheduler {

    /**
     * Bound to the main looper, so every check starts on the main thread even when a worker thread
     * reschedules it.
     */
    public Handler handler     = new Handler(Looper.getMainLooper());
    
    public PreviewTemplateTask.ScheduleListener callback = new ScheduleCallback(this);

    public Runnable task = new CheckTaskRunnable(this);

    public static Handler getHandler(AdScheduler scheduler) {
        return scheduler.handler;
    }

    public static Runnable getTask(AdScheduler scheduler) {
        return scheduler.task;
    }

    public static PreviewTemplateTask.ScheduleListener getCallback(AdScheduler scheduler) {
        return scheduler.callback;
    }

    public void manual() {
        FileUtils.deleteDir(TemplateFiles.getTemplateDir(), false);
        handler.post(task);
    }
}
