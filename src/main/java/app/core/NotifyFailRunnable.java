/*
 * Posted when a task lookup reports an error; it only queues an immediate hide of the tip.
 */
package app.core;

/** 任务加载失败 */
public class NotifyFailRunnable implements Runnable {

    public final TaskLoadListener listener;

    public NotifyFailRunnable(TaskLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.handler.sendEmptyMessage(WatchTipController.MSG_HIDE_TIP);
    }
}
