/*
 * Delivers a failure message to a ResultListener when run, and does nothing for a null listener.
 * Any exception the listener throws is caught and logged through the owning RealTimeTemplateTask,
 * so it never escapes into the thread that runs this task.
 */
package com.ralrebex.androidtv.lib.core.ad.task;

import com.ralrebex.androidtv.lib.core.ad.api.ResultListener;

public class RealTimeFailTask implements Runnable {

    public final RealTimeTemplateTask owner;

    public final ResultListener listener;

    public final String message;

    public RealTimeFailTask(RealTimeTemplateTask owner, ResultListener listener, String message) {
        this.owner = owner;
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            if (listener != null) {
                listener.onFailed(message);
            }
        } catch (Exception e) {
            RealTimeTemplateTask.logOf(owner).d("RealTimeTemplateTask", "post fail ：", e);
        }
    }
}
