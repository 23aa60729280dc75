/*
 * Runnable that passes a failure message to a result listener's onFailed. RealTimeTemplateTask
 * posts it through a main-looper Handler, so the callback runs on the main thread. A null listener
 * makes it a no-op.
 */
package com.ralrebex.androidtv.lib.core.ad.task;

import com.ralrebex.androidtv.lib.core.ad.api.ResultListener;

public class FailurePoster implements Runnable {

    public final RealTimeTemplateTask task;
    public final String failMessage;
    public final ResultListener listener;

    public FailurePoster(final RealTimeTemplateTask task,
                         final ResultListener listener, String failMessage) {
        this.task = task;
        this.listener = listener;
        this.failMessage = failMessage;
    }

    @Override
    public void run() {
        try {
            if (listener != null) {
                listener.onFailed(failMessage);
            }
        } catch (Exception e) {
            // An exception thrown by the listener is logged through the owning task's logger
            // instead of escaping into the main thread's message loop.
            RealTimeTemplateTask.logOf(task).d(RealTimeTemplateTask.TAG, "post fail ：", e);
        }

    }
}
