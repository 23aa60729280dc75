/*
 * Queues toast records and shows them one at a time through a WindowManager, driving each step
 * with delayed messages sent to itself as a Handler. showNext inspects the queue head and either
 * posts a display message or checks again later; displayToast adds the view and schedules a hide
 * or the next check; hideToast removes the view, drops the head and schedules the next check. A
 * duration of 0 marks a manual toast.
 */
package app.core;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class ToastManager extends Handler {
    /**
     * Lazily created singleton; the implicit Handler constructor binds it to the Looper of
     * whichever thread first calls getInstance.
     */
    public static ToastManager instance;
    public final Queue<ToastRecord> queue = new LinkedBlockingQueue<>();

    public static synchronized ToastManager getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new ToastManager();
        return instance;
    }

    public void hideToast(ToastRecord toastRecord) {
        WindowManager windowManager = toastRecord.getWindowManager();
        View view = toastRecord.getView();
        // Drops the queue head so the following record becomes the one showNext inspects.
        this.queue.poll();
        if (windowManager != null) {
            windowManager.removeView(view);
            if (toastRecord.getListener() != null) {
                toastRecord.getListener().onHide(toastRecord.getView());
            }
        }
        // Example: a 2000 ms toast is hidden 2500 ms after display, and the next check runs 500 ms
        // after that.
        sendDelayed(toastRecord, 4477780, 500L);
    }

    @Override
    public void handleMessage(Message message) {
        ToastRecord toastRecord = (ToastRecord) message.obj;
        // Message codes: 4281172 displays a record, 5395284 hides it, 4477780 runs showNext again.
        switch (message.what) {
            case 4281172:
                displayToast(toastRecord);
                return;
            case 4477780:
                showNext();
                return;
            case 5395284:
                hideToast(toastRecord);
                return;
            default:
                super.handleMessage(message);
                return;
        }
    }

    public void removeManualToast(ToastRecord toastRecord) {
        // Only manual toasts may be removed here; showNext already polled them from the queue, so
        // only the view is taken down.
        if (toastRecord.getDuration() != 0) {
            throw new IllegalArgumentException("cannot manual remove a toast that duration is not manual");
        }
        WindowManager windowManager = toastRecord.getWindowManager();
        View view = toastRecord.getView();
        if (windowManager != null && toastRecord.isShowing()) {
            windowManager.removeView(view);
        }
    }

    public final long getDisplayDelay(ToastRecord toastRecord) {
        // Re-check interval while the head is still showing, e.g. 3000 ms for a 2000 ms toast.
        return toastRecord.getDuration() + 1000L;
    }

    public void enqueue(ToastRecord toastRecord) {
        this.queue.add(toastRecord);
        showNext();
    }

    public final synchronized void showNext() {
        if (!this.queue.isEmpty()) {
            ToastRecord peek = this.queue.peek();
            // A manual toast is polled at once so it does not hold the queue while it stays on
            // screen.
            if (peek.getDuration() == 0) {
                this.queue.poll();
            }
            if (!peek.isShowing()) {
                Message obtainMessage = obtainMessage(4281172);
                obtainMessage.obj = peek;
                sendMessage(obtainMessage);
                return;
            }
            // Head already visible: look again after its duration plus one second instead of
            // posting another display.
            sendDelayed(peek, 4477780, getDisplayDelay(peek));
        }
    }

    public final void displayToast(ToastRecord toastRecord) {
        if (!toastRecord.isShowing()) {
            WindowManager windowManager = toastRecord.getWindowManager();
            View view = toastRecord.getView();
            WindowManager.LayoutParams layoutParams = toastRecord.getLayoutParams();
            if (windowManager != null) {
                try {
                    windowManager.addView(view, layoutParams);
                } catch (Exception e) {
                    Log.i("wksdk", String.valueOf(e.getMessage()));
                    // A record whose view cannot be added is dropped from the queue, and the next
                    // one is tried after 500 ms.
                    this.queue.remove(toastRecord);
                    sendDelayed(toastRecord, 4477780, 500L);
                    return;
                }
            }
            if (toastRecord.getDuration() != 0) {
                sendDelayed(toastRecord, 5395284, toastRecord.getDuration() + 500);
            } else {
                // Manual toasts get no hide message; the queue moves on after 500 ms.
                sendDelayed(toastRecord, 4477780, 500L);
            }
        }
    }

    public final void sendDelayed(ToastRecord toastRecord, int what, long delayMillis) {
        Message obtainMessage = obtainMessage(what);
        obtainMessage.obj = toastRecord;
        sendMessageDelayed(obtainMessage, delayMillis);
    }
}
