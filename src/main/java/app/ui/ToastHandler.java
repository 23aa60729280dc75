/*
 * Shows queued toast views one at a time through the window manager, driven by messages on this
 * handler. enqueue adds a toast to a FIFO queue and calls showNext, which peeks at the head and
 * posts a show message. showToast adds the view, then schedules either a dismiss after the
 * duration plus 500 ms or, for duration 0, a next-check after 500 ms. dismissToast removes the
 * head and the view and schedules the next check. Toasts with duration 0 leave the queue in
 * showNext and must be removed with cancelManualToast.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The no-argument Handler constructor binds to the calling thread's Looper, so the first
 * getInstance call decides which thread runs every message.
 */
public class ToastHandler extends Handler {
    public static ToastHandler instance;

    /**
     * The head is the toast being shown or the next one to show. showNext and dismissToast are the
     * ones that take it out.
     */
    public final Queue<ToastInfo> pending = new LinkedBlockingQueue();

    private static final int MSG_SHOW = 4281172;

    private static final int MSG_DISMISS = 5395284;

    private static final int MSG_NEXT = 4477780;

    public static synchronized ToastHandler getInstance() {
        ToastHandler handler;
        synchronized (ToastHandler.class) {
            if (instance != null) {
                handler = instance;
            } else {
                instance = new ToastHandler();
                handler = instance;
            }
        }
        return handler;
    }

    public void enqueue(ToastInfo toastInfo) {
        this.pending.add(toastInfo);
        showNext();
    }

    /**
     * An already-showing toast is ignored. With no window manager, no view is added but the same
     * timers are still scheduled.
     */
    public final void showToast(ToastInfo toastInfo) {
        if (toastInfo.isShowing()) {
            return;
        }
        WindowManager windowManager = toastInfo.getWindowManager();
        View view = toastInfo.getView();
        WindowManager.LayoutParams params = toastInfo.getLayoutParams();
        if (windowManager != null) {
            try {
                // A failed addView is logged, the toast is dropped from the queue and the queue
                // is checked again.
                windowManager.addView(view, params);
            } catch (Exception e) {
                Log.i("wksdk", String.valueOf(e.getMessage()));
                this.pending.remove(toastInfo);
                sendDelayed(toastInfo, MSG_NEXT, 500);
                return;
            }
        }
        // For example, a duration of 2000 dismisses after 2500 ms, while duration 0 stays on
        // screen until cancelManualToast.
        if (toastInfo.getDuration() != 0) {
            sendDelayed(toastInfo, MSG_DISMISS, toastInfo.getDuration() + 500);
        } else {
            sendDelayed(toastInfo, MSG_NEXT, 500);
        }
    }

    /**
     * Duration plus one second. For example, a duration of 2000 re-checks the queue after 3000 ms.
     */
    public final long getToastDelay(ToastInfo toastInfo) {
        return toastInfo.getDuration() + 1000L;
    }

    /**
     * Only duration-0 toasts may be removed this way. It does not touch the queue, because
     * showNext already polled them, and it does nothing if the toast is not showing.
     */
    public void cancelManualToast(ToastInfo toastInfo) {
        if (toastInfo.getDuration() != 0) {
            throw new IllegalArgumentException("cannot manual remove a toast that duration is not manual");
        }
        WindowManager windowManager = toastInfo.getWindowManager();
        View view = toastInfo.getView();
        if (windowManager == null || !toastInfo.isShowing()) {
            return;
        }
        windowManager.removeView(view);
    }

    public void dismissToast(ToastInfo toastInfo) {
        WindowManager windowManager = toastInfo.getWindowManager();
        View view = toastInfo.getView();
        // Removes the queue head rather than this specific entry, relying on the dismissed toast
        // being the head.
        this.pending.poll();
        if (windowManager != null) {
            windowManager.removeView(view);
            if (toastInfo.getDismissListener() != null) {
                toastInfo.getDismissListener().onDismiss(toastInfo.getView());
            }
        }
        sendDelayed(toastInfo, MSG_NEXT, 500);
    }

    public final void sendDelayed(ToastInfo toastInfo, int what, long delay) {
        Message message = obtainMessage(what);
        message.obj = toastInfo;
        sendMessageDelayed(message, delay);
    }

    /**
     * A duration-0 head is polled before it is shown, so it never blocks later toasts. If the head
     * is still showing, the queue is re-checked after getToastDelay.
     */
    public final synchronized void showNext() {
        if (this.pending.isEmpty()) {
            return;
        }
        ToastInfo next = this.pending.peek();
        if (next.getDuration() == 0) {
            this.pending.poll();
        }
        if (!next.isShowing()) {
            Message message = obtainMessage(MSG_SHOW);
            message.obj = next;
            sendMessage(message);
            return;
        }
        sendDelayed(next, MSG_NEXT, getToastDelay(next));
    }

    @Override
    public void handleMessage(Message message) {
        ToastInfo toastInfo = (ToastInfo) message.obj;
        int what = message.what;
        if (what == MSG_SHOW) {
            showToast(toastInfo);
        } else if (what != MSG_DISMISS) {
            if (what != MSG_NEXT) {
                super.handleMessage(message);
            } else {
                showNext();
            }
        } else {
            dismissToast(toastInfo);
        }
    }
}
