/*
 * Re-arms itself on the scheduler's executor after each run, using the delay of the current
 * segment, and posts handler messages at the computed next time.
 */
package app.core;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

public class RescheduleTask extends ScheduledTask {
    public RescheduleTask(AssetGifDrawable assetGifDrawable) {
        super(assetGifDrawable);
    }

    @Override
    public void doWork() {
        long delay = this.scheduler.segments.getDelay(this.scheduler.cursor);
        // A negative delay stops the cycle: nextTime is set to Long.MIN_VALUE and running is
        // cleared.
        if (delay >= 0) {
            this.scheduler.nextTime = SystemClock.uptimeMillis() + delay;
            if (this.scheduler.isVisible() && this.scheduler.running && !this.scheduler.paused) {
                // Removing this task before scheduling keeps only one queued copy.
                this.scheduler.executor.remove(this);
                this.scheduler.future = this.scheduler.executor.schedule(this, delay, TimeUnit.MILLISECONDS);
            }
            // Fires only at the last segment while pending is non-empty.
            if (!this.scheduler.pending.isEmpty() && this.scheduler.getIndex() == this.scheduler.segments.size() - 1) {
                this.scheduler.handler.sendEmptyMessageAtTime(this.scheduler.getMessageWhat(), this.scheduler.nextTime);
            }
        } else {
            this.scheduler.nextTime = Long.MIN_VALUE;
            this.scheduler.running = false;
        }
        // Posts message -1 once, with time 0 so it is due immediately.
        if (this.scheduler.isVisible() && !this.scheduler.handler.hasMessages(-1)) {
            this.scheduler.handler.sendEmptyMessageAtTime(-1, 0L);
        }
    }
}
