/*
 * Shows a per-second countdown in a coupon tip text view inside a given root view and tells a
 * listener when it reaches zero. The constructor finds the text view; start writes the tip with
 * the full seconds, then a CountDownTimer ticking every second rewrites it with the remaining
 * whole seconds, and onFinish calls finishListener. start and cancelTimer share the timer field,
 * so a restart cancels any running timer first.
 */
package app.core;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.ralredor.tvcore.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CouponCountdown {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public int seconds;
    public TextView countdownText;
    public CountDownTimer timer;
    public OnFinishListener finishListener;

    public void setFinishListener(OnFinishListener listener) {
        this.finishListener = listener;
    }

    public CouponCountdown(Context context, View rootView, int seconds) {
        this.context = context;
        this.seconds = seconds;
        // May be null if the root view lacks this id, in which case start does nothing.
        countdownText = (TextView) rootView.findViewById(R.id.tv_count_down);
    }

    public void cancelTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5252, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (this.timer != null) {
            // Nulling the field makes repeated cancels harmless and lets start see that no timer
            // is running.
            this.timer.cancel();
            this.timer = null;
        }
    }

    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5251, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (countdownText == null) return;

        // Prevents two timers from writing to the same text view when start is called again.
        cancelTimer();
        String coupon_tip = this.context.getString(R.string.coupon_tip, this.seconds);
        countdownText.setText(coupon_tip);

        // Total length in milliseconds with a one-second interval, e.g. 30 seconds gives 30000 ms
        // and about 30 ticks.
        timer = new CountDownTimer(seconds * 1000, 1000) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTick(long millisUntilFinished) {
                if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 5253, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                // Integer division truncates, so 29980 ms remaining is shown as 29.
                int countdownSeconds = (int) (millisUntilFinished / 1000);
                String coupon_tip = context.getString(R.string.coupon_tip, countdownSeconds);
                countdownText.setText(coupon_tip);
            }

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5254, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                // The listener is optional; without one the text simply stops updating.
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
        };
        timer.start();
    }

    public interface OnFinishListener {

        void onFinish();
    }

}
