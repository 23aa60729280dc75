/*
 * Delivers a TemplateResult to a ResultListener's onSuccess when run, and does nothing for a null
 * listener. Exceptions thrown by the listener are caught and logged through the owning
 * RealTimeTemplateTask's logger, so they never reach the thread that runs this task.
 */
package com.ralrebex.androidtv.lib.core.ad.task;

import com.ralrebex.androidtv.lib.core.ad.api.ResultListener;
import com.ralrebex.androidtv.lib.core.ad.api.TemplateResult;

public class RealTimeSuccessTask implements Runnable {

    public final RealTimeTemplateTask owner;

    public final ResultListener listener;

    public final TemplateResult result;

    public RealTimeSuccessTask(RealTimeTemplateTask owner, ResultListener listener, TemplateResult result) {
        this.owner = owner;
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
            RealTimeTemplateTask.getLogger(owner).d("RealTimeTemplateTask", "post success ：", e);
        }
    }
}
