/*
 * Counts whole seconds of play time against a total and reports them to an AdPresenter through the
 * AdScheduler. start records the start time and posts the tick at once. Each tick recomputes
 * playTime; below the total it posts itself again one second later and calls onProgress, and at
 * the total it calls onCountDownFinished. stop clears the presenter and removes any pending tick.
 */
package com.ralrebex.sdk.ad.ui.presenter.countdown;

import android.os.SystemClock;

import com.ralrebex.sdk.ad.ui.presenter.AdPresenter;
import com.ralrebex.sdk.ad.utils.AdScheduler;
import com.ralrebex.sdk.common.utils.LogUtils;

public class CountDown {
    public static final String TAG = "a";
    public static final int INTERVAL_MS = 1000;

    public long startTime;
    public int totalTime;
    public int playTime;
    public AdPresenter presenter;

    public CountDown() {
    }

    public void stop() {
        this.presenter = null;
        AdScheduler.getInstance().remove(this.tickRunnable);
    }

    public void start(AdPresenter presenter, int totalTime) {
        LogUtils.d(TAG, "start countdown, total time is " + totalTime);
        // For a zero or negative total nothing is scheduled, so the presenter is never told that
        // the countdown finished.
        if (totalTime <= 0) {
            LogUtils.d(TAG, "start countdown, total time is 0");
        } else {
            this.presenter = presenter;
            this.totalTime = totalTime;
            this.playTime = 0;
            this.startTime = SystemClock.elapsedRealtime();
            AdScheduler.getInstance().post(this.tickRunnable);
        }
    }

    public Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            CountDown.this.refreshTime();
            if (CountDown.this.playTime < CountDown.this.totalTime) {
                // The next tick is queued before onProgress runs, one INTERVAL_MS later.
                AdScheduler.getInstance().postDelayed(CountDown.this.tickRunnable, 1000L);
                LogUtils.d(CountDown.TAG, "totalTime = " + CountDown.this.totalTime + ", playTime = " + CountDown.this.playTime);
                CountDown.this.presenter.onProgress(CountDown.this.totalTime, CountDown.this.playTime);
            } else {
                CountDown.this.presenter.onCountDownFinished();
                AdScheduler.getInstance().remove(CountDown.this.tickRunnable);
            }

        }
    };

    public void refreshTime() {
        // Time comes from elapsed realtime rather than from counting ticks, so late ticks do not
        // add drift. Example: 2600 ms gives 2.6 F, which rounds to 3; with a total of 15, the tick
        // near 15 s finishes the countdown.
        float timeSec = (float)(SystemClock.elapsedRealtime() - this.startTime) / 1000.0F;
        this.playTime = Math.round(timeSec);
        LogUtils.d(TAG, "refreshTime, playTime = " + this.playTime);
    }
}
