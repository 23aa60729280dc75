/*
 * Dispatches the controller's timed messages on the looper it was built with. A show message
 * carries a TipMessage and branches on its type: type 1 shows at once and hides after its show
 * time, type 3 asks TaskManager to complete the pending task and lets the result decide, and other
 * types show and then check for the next tip. Hide clears state, check-next schedules the
 * following tip, and create builds the view ahead of time.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** 看화면提示消息处理器 */
public class TipHandler extends Handler {

    public final WatchTipController owner;

    public TipHandler(WatchTipController owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        int waitSeconds;

        if (WatchTipController.MSG_NOT_LOCK_CONTROLLER == msg.what) {
            TipMessage tip = (TipMessage) msg.obj;
            if (owner.host != null && tip != null) {
                // 免登录时第一时间展示
                if ("1".equals(String.valueOf(tip.type))) {
                    owner.showTip(tip);
                    owner.currentTip = tip;
                    waitSeconds = tip.showTime;
                    // Marks the no-login tip as shown once, so later showNextTip calls return -1
                    // while still logged out.
                    owner.shownOnce = true;
                    LoginStateManager.getInstance(owner.context)
                            .setWatchGwNotLoginTip(ConfigManager.getInstance().getServerTime());
                    // Hides after showTime seconds; for example, 8 becomes 8000 ms.
                    sendEmptyMessageDelayed(WatchTipController.MSG_HIDE_TIP, waitSeconds * 1000);
                } else if ("3".equals(tip.type)) {
                    owner.currentTip = tip;
                    waitSeconds = tip.showTime;
                    // Without a pending task there is nothing to complete, so the tip is hidden
                    // instead of shown.
                    if (owner.pendingTask == null) {
                        // 没有待处理任务，直接隐藏
                        sendEmptyMessage(WatchTipController.MSG_HIDE_TIP);
                        return;
                    }
                    // The show time is passed on as the listener's delay, so a returned task keeps
                    // the tip up for showTime seconds before ApplyTaskRunnable hides it.
                    TaskManager.getInstance().completeTask(owner.pendingTask.getCode(),
                            new TaskLoadListener(this, waitSeconds), 1);
                } else {
                    owner.showTip(tip);
                    owner.currentTip = tip;
                    // Instead of hiding, this waits out the show time and then looks for the next
                    // tip in the sequence.
                    sendEmptyMessageDelayed(WatchTipController.MSG_CHECK_NEXT, tip.showTime * 1000);
                }
            }
        } else if (WatchTipController.MSG_HIDE_TIP == msg.what) {
            if (owner.host != null) {
                owner.clearCurrent();
                owner.host.onHide();
            }
        } else if (WatchTipController.MSG_CHECK_NEXT == msg.what) {
            if (owner.tipView != null) {
                // showNextTip schedules the next show message itself and returns its wait, or -1
                // when no entry qualifies.
                waitSeconds = owner.showNextTip();
                if (waitSeconds < 0) {
                    sendEmptyMessage(WatchTipController.MSG_HIDE_TIP);
                } else {
                    // The countdown length equals the wait before the next show message fires.
                    owner.tipView.startCountdown(waitSeconds);
                }
            }
        } else if (WatchTipController.MSG_CREATE_VIEW == msg.what) {
            // Sent ahead of half-open type 3 tips, so the view exists before they show.
            owner.ensureTipView();
        }
        super.handleMessage(msg);
    }
}
