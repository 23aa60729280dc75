/*
 * Receives the outcome of a task completion call and posts it as a runnable to the controller's
 * handler, so the tip view is touched on that handler's looper. A result becomes ApplyTaskRunnable
 * and an error becomes NotifyFailRunnable.
 */
package app.core;

import com.ralredor.newlive.task.entity.TaskInfo;

/** 任务加载回调监听 */
public class TaskLoadListener implements TaskInfoCallback {

    public final TipHandler handler;
    public final int delaySeconds;

    public TaskLoadListener(TipHandler handler, int delaySeconds) {
        this.handler = handler;
        this.delaySeconds = delaySeconds;
    }

    @Override
    public void onResult(TaskInfo task) {
        handler.owner.handler.post(new ApplyTaskRunnable(this, task));
    }

    @Override
    public void onError() {
        handler.owner.handler.post(new NotifyFailRunnable(this));
    }
}
