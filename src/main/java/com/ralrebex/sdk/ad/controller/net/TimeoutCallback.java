/*
 * Wraps a Callback so that its delegate receives at most one outcome: whichever of onSuccess,
 * onError or the main-looper timeout comes first. The timer is posted in the constructor, so the
 * clock starts at construction. Whichever outcome wins removes every pending message from this
 * instance's handler.
 */
package com.ralrebex.sdk.ad.controller.net;

import android.os.Handler;
import android.os.Looper;

import com.ralrebex.sdk.api.exception.KyException;
import com.ralrebex.sdk.common.CommonAdApi;
import com.ralrebex.sdk.common.controller.config.IConfig;

/**
 * Forwards only the first result to the delegate, or a timeout error if none arrives in time.
 */
public class TimeoutCallback<T> implements Callback<T> {
    public static final long TIMEOUT_MS = 3000L;
    public Callback<T> delegate;
    /**
     * Read and set only while holding this object's lock, so two racing results cannot both pass
     * the check.
     */
    public boolean finished;
    public Handler handler;

    public TimeoutCallback(Callback<T> delegate) {
        this.delegate = delegate;
        finished = false;
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onError(new KyException("time out"));
            }
        }, getTimeoutMs());
    }

    @Override
    public void onSuccess(T data) {
        synchronized (this) {
            if (finished) {
                return;
            }
            finished = true;
        }
        // Cancels the pending timeout so it cannot fire after delivery; the delegate is then
        // called outside the lock.
        handler.removeCallbacksAndMessages(null);
        if (delegate != null) {
            delegate.onSuccess(data);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        synchronized (this) {
            if (finished) {
                return;
            }
            finished = true;
        }
        handler.removeCallbacksAndMessages(null);
        if (delegate != null) {
            delegate.onError(throwable);
        }
    }

    /**
     * Reads "ad_timeout" from the config, defaulting to 3000. An unparseable value keeps 3000, and
     * any value under 2000 also falls back to 3000. For example, "1500" gives 3000, "5000" gives
     * 5000, and a missing config gives 3000.
     */
    private long getTimeoutMs() {
        IConfig config = CommonAdApi.getInstance().getConfig();
        if (config == null) {
            return TIMEOUT_MS;
        }
        String str = config.getParam("ad_timeout", TIMEOUT_MS + "");
        long requestInterval = 3000L;
        try {
            requestInterval = Long.parseLong(str);
        } catch (Throwable t) {
            // keep the default when the configured value is not a number
        }
        if (requestInterval < 2000L) {
            return TIMEOUT_MS;
        }
        return requestInterval;
    }
}
