/*
 * Runs on the controller's handler once a task lookup returns. A null task queues an immediate
 * hide. Otherwise it stores the task, redraws the current tip with it, and schedules a hide.
 */
package app.core;

import com.ralredor.newlive.task.entity.TaskInfo;

/** 已获取任务信息，展示提示 */
public class ApplyTaskRunnable implements Runnable {

    public final TaskLoadListener listener;
    public final TaskInfo loadedTask;

    public ApplyTaskRunnable(TaskLoadListener listener, TaskInfo task) {
        this.listener = listener;
        this.loadedTask = task;
    }

    @Override
    public void run() {
        if (loadedTask == null) {
            listener.handler.sendEmptyMessage(WatchTipController.MSG_HIDE_TIP);
            return;
        }
        listener.handler.owner.currentTask = loadedTask;
        listener.handler.owner.showTip(listener.handler.owner.currentTip);
        // The delay is in milliseconds, so delaySeconds is scaled by 1000; for example, 5 seconds
        // becomes 5000.
        listener.handler.sendEmptyMessageDelayed(WatchTipController.MSG_HIDE_TIP, listener.delaySeconds * 1000);
    }
}
