/*
 * Counts down on a java.util.Timer thread and reports each tick on the main thread. start cancels
 * any earlier run, builds a new TimerTask and schedules it at a fixed rate, with the first tick
 * one period after start. Each tick decrements remaining and posts message 1 to TickHandler, which
 * passes the value to the TickListener. The task cancels itself once remaining reaches zero or
 * below.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Timer;
import java.util.TimerTask;

public class RepeatingTimer {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TickHandler handler;// 此handler是在主线程汇总刷新UI的handler
    public Timer timer;// 计时器 定时器
    public TimerTask task; // 计时的任务
    /**
     * In milliseconds, used as both the initial delay and the tick spacing; the one-argument
     * constructor uses 1000.
     */
    public int period; // 间隔时间
    public int remaining; // 剩余时间

    public TickListener listener; // 在各个时间的回调
    /**
     * Set by stop and by the last tick; run checks it, so a tick that fires after stopping does
     * nothing.
     */
    public boolean stopped;

    public RepeatingTimer(int remaining) {
        this(remaining, 1000);
    }

    public RepeatingTimer(int remaining, int period) {
        this.remaining = remaining;
        this.period = period;
        this.handler = new TickHandler();
    }

    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 714, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stopping first keeps a restarted timer from running beside the old one.
        stop();
        initTask();
        this.timer = new Timer();
        this.timer.scheduleAtFixedRate(this.task, (long) this.period, (long) this.period);
        this.stopped = false;
    }

    public final void initTask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 715, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.task = new TimerTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 717, new Class[0], Void.TYPE).isSupported || stopped) {
                    return;
                }
                // For example, starting from 3 with a period of 1000, ticks at 1, 2 and 3 seconds
                // leave 2, 1 and 0, and the third tick stops the timer.
                remaining--;
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
                if (remaining <= 0) {
                    timer.cancel();
                    task.cancel();
                    stopped = true;
                }
            }
        };
    }

    public void setRemaining(int remaining) {
        this.remaining = remaining;
    }

    public void setListener(TickListener listener) {
        this.listener = listener;
    }

    public void stop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 716, new Class[0], Void.TYPE).isSupported) {
            if (this.timer != null) {
                this.timer.cancel();
            }
            if (this.task != null) {
                this.task.cancel();
            }
            this.stopped = true;
        }
    }

    public interface TickListener {
        void onTick(int remaining);
    }

    public class TickHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        public TickHandler() {
            super(Looper.getMainLooper());
        }

        public void handleMessage(Message msg) {
            if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 718, new Class[]{Message.class}, Void.TYPE).isSupported && msg.what == 1) {
                // Reads remaining when the message is handled, not when it was posted; the
                // listener must be set before the first tick arrives.
                RepeatingTimer.this.listener.onTick(remaining);
            }
        }
    }
}
