/*
 * Abstract base presenter that binds an ad view to its model, turns remote-control keys into skip
 * requests and relays countdown progress to the view and to an AdEventListener. attach stores the
 * model and runs bind, which calls the subclass's setupView, registers this presenter as the
 * view's key listener and notifies the listener. A subclass later calls updateView, which reads
 * the model's flags, focuses the view and starts the CountDown. The countdown then calls
 * onProgress on each tick and onCountDownFinished at the end, and detach stops it and releases the
 * view.
 */
package com.ralrebex.sdk.ad.ui.presenter;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.ralrebex.sdk.ad.ui.AdEventListener;
import com.ralrebex.sdk.ad.ui.model.AdModel;
import com.ralrebex.sdk.ad.ui.presenter.countdown.CountDown;
import com.ralrebex.sdk.ad.ui.view.AdView;
import com.ralrebex.sdk.api.exception.KyException;
import com.ralrebex.sdk.common.utils.LogUtils;

import java.lang.ref.WeakReference;

public abstract class AdPresenter<V extends AdView, M extends AdModel> implements View.OnKeyListener {
    public static final String TAG = AdPresenter.class.getSimpleName();

    /**
     * Held weakly so the presenter does not keep the view alive; getView returns null before bind
     * or once the view is collected.
     */
    public WeakReference<V> viewRef;

    public AdEventListener listener;

    public boolean showCountDown;
    public boolean showSkip;
    /**
     * Reset to false by updateView and set true by onProgress once playTime reaches the model's
     * skip time; resolveKeyAction only allows a skip while it is true.
     */
    public boolean nowCanSkip;

    public CountDown countDown;

    public M model;

    public abstract V createView(Context context);

    public abstract boolean setupView(V view, M model);

    public abstract void unbindView(V view);

    public void onBound() {
    }

    public void setCountDown(CountDown countDown) {
        this.countDown = countDown;
    }

    public V getView() {
        return this.viewRef == null ? null : this.viewRef.get();
    }

    private void bind(V view, M model) {
        this.viewRef = new WeakReference(view);
        // A false result becomes a KyException, which attach catches and passes to
        // listener.onError, so the key listener, onViewBound and onBound are not reached.
        if (!this.setupView(view, model)) {
            throw new KyException("Target bind error.");
        } else {
            view.setOnKeyListener(this);
            if (this.listener != null) {
                this.listener.onViewBound(view, model);
                this.listener.onAdInfo(model.getAdInfo());
            }

            this.onBound();
        }
    }

    /**
     * Needs model set by attach first; each call resets nowCanSkip and restarts the countdown from
     * zero.
     */
    public void updateView() {
        this.showCountDown = this.model.isShowCountDown();
        this.showSkip = this.model.isShowSkip();
        this.nowCanSkip = false;
        LogUtils.d(TAG, "showCountDown = " + this.showCountDown + ", showSkip = " + this.showSkip + ", nowCanSkip = " + this.nowCanSkip);
        V view = (V) this.getView();
        if (view != null) {
            // Focus is taken only when keys are enabled, so that DPAD events reach onKey.
            if (this.isModelActive()) {
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                view.requestFocus();
            }

            view.updateControls(this.showCountDown, this.showSkip, this.nowCanSkip);
        }

        if (this.countDown != null) {
            this.countDown.start(this, this.model.getTotalTime());
        }

    }

    private boolean isModelActive() {
        return this.model != null && !this.model.isKeyDisabled();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (this.listener == null) {
            // Without a listener no key is consumed, so the event goes on to other handlers.
            return false;
        } else {
            int action = event.getAction();
            LogUtils.d(TAG, "keyCode = " + keyCode + ", action = " + action);
            boolean[] results = this.resolveKeyAction(keyCode, action);
            if (results[0]) {
                this.listener.onSkip();
            }

            return results[1];
        }
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    // Returns {skip requested, key consumed}; DPAD_RIGHT (22) is consumed, a skip fires on its ACTION_UP (1).
    private boolean[] resolveKeyAction(int keyCode, int action) {
        boolean down;
        boolean skip;
        // Example: with keys enabled, a DPAD_RIGHT ACTION_DOWN gives {false, true} and is consumed
        // without skipping; the matching ACTION_UP skips only if showSkip and nowCanSkip are both
        // true.
        if (!this.model.isKeyDisabled()) {
            down = keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
            skip = this.showSkip && this.nowCanSkip && down && action == KeyEvent.ACTION_UP;
        } else {
            down = false;
            skip = false;
        }

        return new boolean[]{skip, down};
    }

    public final void attach(V view, M model) {
        // Any Throwable from bind, including one thrown by a listener callback, is reported
        // through onError and is dropped when no listener is set.
        try {
            this.model = model;
            this.bind(view, model);
        } catch (Throwable throwable) {
            if (this.listener != null) {
                this.listener.onError(throwable);
            }
        }

    }

    public void onCountDownFinished() {
        LogUtils.d(TAG, "finishCountDown");
        if (this.listener != null) {
            this.listener.onComplete("ad play completed");
        }

    }

    public final void detach(V view) {
        // The countdown is stopped before the view is released, so later ticks do not reach it.
        if (this.countDown != null) {
            this.countDown.stop();
        }

        this.unbindView(view);
    }

    public void onProgress(int totalTime, int playTime) {
        V view = (V) this.getView();
        if (view != null) {
            int skipTime = this.model.getSkipTime();
            // Example with skipTime 5 and showSkip true: ticks with playTime 0 to 4 leave
            // nowCanSkip false, and the tick at 5 sets it and calls enableSkip once. After that
            // the check is skipped, so enableSkip is not called again.
            if (this.showSkip && !this.nowCanSkip) {
                this.nowCanSkip = playTime >= skipTime;
                LogUtils.d(TAG, "now can skip = " + this.nowCanSkip);
                if (this.nowCanSkip) {
                    LogUtils.d(TAG, "now can skip ad");
                    view.enableSkip();
                }
            }

            view.updateProgress(totalTime, skipTime, playTime);
        }
    }
}
