/*
 * Runs a countdown driven by a main-looper Handler. start fixes an end time on the
 * elapsed-realtime clock and posts message 1. Each message recomputes the remaining time, calls
 * onTick and reposts itself until time runs out, then calls onFinish. pause saves the remaining
 * time so a later start resumes from it, and cancel stops further ticks. The public methods and
 * the handler callback all lock the same instance.
 */
package app.core;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountdownTimer {
   public long millisInFuture;
   public final long countDownInterval;
   public long stopTimeInFuture;
   public boolean cancelled = false;
   public boolean running = false;
   public boolean paused = false;
   public long millisRemaining;
   @SuppressLint({"HandlerLeak"})
   public final Handler handler = new Handler(Looper.getMainLooper()) {
      @Override
      @SuppressLint({"HandlerLeak"})
      public void handleMessage(Message msg) {
         // The cancelled check drops a message that was already dispatched when cancel ran.
         synchronized (CountdownTimer.this) {
            if (!CountdownTimer.this.cancelled) {
               CountdownTimer.this.millisRemaining = CountdownTimer.this.stopTimeInFuture - SystemClock.elapsedRealtime();
               if (CountdownTimer.this.millisRemaining <= 0L) {
                  CountdownTimer.this.running = false;
                  CountdownTimer.this.onFinish();
               } else {
                  long lastTickStart = SystemClock.elapsedRealtime();
                  CountdownTimer.this.onTick(CountdownTimer.this.millisRemaining);
                  // Subtracting the time onTick took keeps ticks on the interval. With a 1000 ms
                  // interval and a 50 ms onTick, the next message comes after 950 ms; with 300 ms
                  // left it comes after 300 - 50 = 250 ms, floored at 0.
                  long delay = SystemClock.elapsedRealtime() - lastTickStart;
                  if (CountdownTimer.this.millisRemaining < CountdownTimer.this.countDownInterval) {
                     delay = CountdownTimer.this.millisRemaining - delay;
                     if (delay < 0L) {
                        delay = 0L;
                     }
                  } else {
                     delay = CountdownTimer.this.countDownInterval - delay;

                     // 跳过因 onTick 耗时而错过的间隔
                     while (delay < 0L) {
                        delay += CountdownTimer.this.countDownInterval;
                     }
                  }

                  this.sendMessageDelayed(this.obtainMessage(1), delay);
               }
            }
         }
      }
   };

   public CountdownTimer(long millisInFuture, long countDownInterval) {
      this.millisInFuture = millisInFuture;
      this.millisRemaining = millisInFuture;
      this.countDownInterval = countDownInterval;
   }

   public final synchronized void cancel() {
      this.cancelled = true;
      this.running = false;
      this.handler.removeMessages(1);
   }

   public abstract void onTick(long millisUntilFinished);

   public abstract void onFinish();

   public final synchronized void pause() {
      this.paused = true;
      // millisRemaining is refreshed only by the handler, so this is the remaining time as of the
      // last tick.
      this.millisInFuture = this.millisRemaining;
      this.handler.removeMessages(1);
   }

   public final synchronized boolean isPaused() {
      return this.paused;
   }

   public final synchronized boolean isRunning() {
      return this.running;
   }

   public final synchronized CountdownTimer start() {
      this.paused = false;
      this.cancelled = false;
      this.running = true;
      // A zero or negative duration calls onFinish at once on the calling thread and posts no
      // message.
      if (this.millisInFuture <= 0L) {
         this.running = false;
         this.onFinish();
         return this;
      } else {
         this.stopTimeInFuture = SystemClock.elapsedRealtime() + this.millisInFuture;
         this.handler.sendMessage(this.handler.obtainMessage(1));
         return this;
      }
   }
}
