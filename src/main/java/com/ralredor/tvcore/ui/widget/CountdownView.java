package com.ralredor.tvcore.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shows the seconds left of a countdown, one tick a second. Setting a listener (or start) starts
 * the countdown from the set time; the listener hears each tick and the end.
 */
public class CountdownView extends TextView {
    private static final int DEFAULT_SECONDS = 10;

    public interface CountdownListener {
        void onTick(int secondsLeft);

        void onFinish();
    }

    public interface OnCountdownListener extends CountdownListener {
    }

    private int countdownTime = DEFAULT_SECONDS;
    private int secondsLeft;
    private CountdownListener listener;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            secondsLeft--;
            if (secondsLeft <= 0) {
                running = false;
                setText("0");
                if (listener != null) {
                    listener.onFinish();
                }
                return;
            }
            setText(String.valueOf(secondsLeft));
            if (listener != null) {
                listener.onTick(secondsLeft);
            }
            postDelayed(this, 1000);
        }
    };

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
    }

    /** Seconds of the next countdown. */
    public void setCountdownTime(int seconds) {
        countdownTime = seconds;
        if (!running) {
            setText(String.valueOf(seconds));
        }
    }

    public void start(CountdownListener listener) {
        this.listener = listener;
        removeCallbacks(tick);
        secondsLeft = countdownTime;
        running = true;
        setText(String.valueOf(secondsLeft));
        if (listener != null) {
            listener.onTick(secondsLeft);
        }
        postDelayed(tick, 1000);
    }

    public void startCountdown(CountdownListener listener) {
        start(listener);
    }

    public void setCountdownListener(CountdownListener listener) {
        start(listener);
    }

    public void setOnCountdownListener(CountdownListener listener) {
        start(listener);
    }

    public void setListener(CountdownListener listener) {
        start(listener);
    }

    public void stop() {
        running = false;
        removeCallbacks(tick);
    }

    public void cancel() {
        stop();
    }

    /** Stops and shows the full time again. */
    public void reset() {
        stop();
        setText(String.valueOf(countdownTime));
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
