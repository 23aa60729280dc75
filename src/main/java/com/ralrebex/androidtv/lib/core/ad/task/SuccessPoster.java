/*
 * Runnable that hands a TemplateResult to a listener's onSuccess. RealTimeTemplateTask posts it
 * through a main-looper Handler, so the callback runs on the main thread. A null listener makes it
 * a no-op.
 */
package com.ralrebex.androidtv.lib.core.ad.task;

import com.ralrebex.androidtv.lib.core.ad.api.ResultListener;
import com.ralrebex.androidtv.lib.core.ad.api.TemplateResult;

public class SuccessPoster implements Runnable {

    public final RealTimeTemplateTask task;
    public final TemplateResult result;
    public final ResultListener listener;

    public SuccessPoster(final RealTimeTemplateTask task,
                         final ResultListener listener, TemplateResult result) {
        this.task = task;
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            if (listener != null) {
                listener.onSuccess(result);
            }
        } catch (Exception e) {
            // An exception thrown by the listener is logged through the task's logger rather than
            // thrown inside the main thread's loop.
            RealTimeTemplateTask.logOf(task).d(RealTimeTemplateTask.TAG, "post success ：", e);
        }

    }
}
