/*
 * Lets a drag that starts on a view carry on into a popup's list. onTouch watches the gesture
 * through handleTouchEvent until the pointer leaves the view by more than the touch slop and
 * canForward agrees. It then sends the view a cancel and switches to forwarding. While forwarding,
 * each event is moved from the view's coordinates into the list's through screen coordinates and
 * handed to onForwardedEvent. This continues until the list stops handling events or an up or
 * cancel arrives, and then the popup is dismissed.
 */
package app.core;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.appcompat.widget.DropDownListView;

public abstract class ForwardingTouchListener implements View.OnTouchListener, View.OnAttachStateChangeListener {
    public int activePointerId;
    public boolean forwarding;
    public Runnable forwardRunnable;
    public final int longPressTimeout;
    public Runnable disallowRunnable;
    public final int tapTimeout;
    public final float touchSlop;
    /**
     * Scratch buffer shared by convertToScreen and convertToView; each call overwrites it and
     * reads it straight away.
     */
    public final int[] location = new int[2];
    public final View view;

    public abstract boolean canForward();

    public abstract ListPopup getPopup();

    public ForwardingTouchListener(View view) {
        this.view = view;
        view.setLongClickable(true);
        view.addOnAttachStateChangeListener(this);
        ViewConfiguration config = ViewConfiguration.get(view.getContext());
        this.touchSlop = config.getScaledTouchSlop();
        this.tapTimeout = ViewConfiguration.getTapTimeout();
        // Midpoint of the tap and long-press timeouts, used as the delay before ForwardRunnable
        // runs; with 100 ms and 500 ms it is 300 ms.
        this.longPressTimeout = (this.tapTimeout + ViewConfiguration.getLongPressTimeout()) / 2;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public void onViewAttachedToWindow(View view) {
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public void onViewDetachedFromWindow(View view) {
        // Clearing the flag and pointer id makes the next gesture start again in handleTouchEvent.
        this.forwarding = false;
        this.activePointerId = -1;
        if (this.disallowRunnable != null) {
            this.view.removeCallbacks(this.disallowRunnable);
        }
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        boolean forwarding;
        boolean wasForwarding = this.forwarding;
        if (wasForwarding) {
            // dismissPopup always returns true, so forwarding lasts exactly as long as
            // forwardTouchEvent succeeds, and the popup is dismissed only on the event that ends
            // it.
            boolean stillForwarding = forwardTouchEvent(event) || !dismissPopup();
            forwarding = stillForwarding;
        } else {
            boolean startForwarding = handleTouchEvent(event) && canForward();
            forwarding = startForwarding;
            if (forwarding) {
                long now = SystemClock.uptimeMillis();
                // Action 3 is ACTION_CANCEL: the view drops its own press state before events go
                // to the popup.
                MotionEvent cancelEvent = MotionEvent.obtain(now, now, 3, 0.0f, 0.0f, 0);
                this.view.onTouchEvent(cancelEvent);
                cancelEvent.recycle();
            }
        }
        this.forwarding = forwarding;
        // The event that ends forwarding is still reported as consumed, because wasForwarding is
        // true for it.
        return forwarding || wasForwarding;
    }

    public class DisallowInterceptRunnable implements Runnable {
        @Override // java.lang.Runnable
        public void run() {
            ViewParent parent = ForwardingTouchListener.this.view.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    // Returns true once the pointer leaves the view (plus touch slop), which starts forwarding
    public final boolean handleTouchEvent(MotionEvent event) {
        if (!this.view.isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case 0:
                this.activePointerId = event.getPointerId(0);
                if (this.disallowRunnable == null) {
                    this.disallowRunnable = new DisallowInterceptRunnable();
                }
                // Both callbacks are reused across gestures and cancelled by up, cancel or leaving
                // the view, so a quick tap never runs them.
                this.view.postDelayed(this.disallowRunnable, this.tapTimeout);
                if (this.forwardRunnable == null) {
                    this.forwardRunnable = new ForwardRunnable();
                }
                this.view.postDelayed(this.forwardRunnable, this.longPressTimeout);
                break;
            case 1:
            case 3:
                cancelPendingRunnables();
                break;
            case 2:
                int pointerIndex = event.findPointerIndex(this.activePointerId);
                if (pointerIndex >= 0 && !isPointInView(this.view, event.getX(pointerIndex), event.getY(pointerIndex), this.touchSlop)) {
                    cancelPendingRunnables();
                    ViewParent parent = this.view.getParent();
                    // Once forwarding starts, the parent must not take over the rest of the
                    // gesture.
                    parent.requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return false;
    }

    public class ForwardRunnable implements Runnable {
        @Override // java.lang.Runnable
        public void run() {
            ForwardingTouchListener.this.sendCancel();
        }
    }

    public void sendCancel() {
        cancelPendingRunnables();
        View src = this.view;
        // Continues only for an enabled, non-long-clickable view when canForward agrees; the
        // constructor sets long-clickable, so this needs that flag cleared later.
        if (!src.isEnabled() || src.isLongClickable() || !canForward()) {
            return;
        }
        src.getParent().requestDisallowInterceptTouchEvent(true);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, 3, 0.0f, 0.0f, 0);
        src.onTouchEvent(event);
        event.recycle();
        this.forwarding = true;
    }

    public final void cancelPendingRunnables() {
        if (this.forwardRunnable != null) {
            this.view.removeCallbacks(this.forwardRunnable);
        }
        if (this.disallowRunnable != null) {
            this.view.removeCallbacks(this.disallowRunnable);
        }
    }

    public boolean dismissPopup() {
        ListPopup popup = getPopup();
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
            return true;
        }
        return true;
    }

    public final boolean forwardTouchEvent(MotionEvent event) {
        View src = this.view;
        ListPopup popup = getPopup();
        if (popup == null || !popup.isShowing()) {
            return false;
        }
        // The cast requires the popup's list to be an AppCompat DropDownListView, which accepts
        // forwarded events.
        DropDownListView dst = (DropDownListView) popup.getListView();
        if (dst == null || !dst.isShown()) {
            return false;
        }
        // A history-free copy is shifted, leaving the caller's event untouched. For example, a
        // touch at (5, 80) in a view at screen (10, 200) becomes (15, 280) on screen, then (5, 20)
        // in a list at (10, 260).
        MotionEvent dstEvent = MotionEvent.obtainNoHistory(event);
        convertToScreen(src, dstEvent);
        convertToView(dst, dstEvent);
        boolean handled = dst.onForwardedEvent(dstEvent, this.activePointerId);
        dstEvent.recycle();
        int action = event.getActionMasked();
        // ACTION_UP and ACTION_CANCEL end forwarding even when the list handled them.
        boolean keepForwarding = (action == 1 || action == 3) ? false : true;
        return handled && keepForwarding;
    }

    public static boolean isPointInView(View view, float localX, float localY, float slop) {
        // Local coordinates, widened by slop on every side: a 100-pixel-wide view with slop 8
        // accepts x from -8 up to, but not including, 108.
        return localX >= (-slop) && localY >= (-slop) && localX < ((float) (view.getRight() - view.getLeft())) + slop && localY < ((float) (view.getBottom() - view.getTop())) + slop;
    }

    public final boolean convertToScreen(View view, MotionEvent event) {
        int[] location = this.location;
        view.getLocationOnScreen(location);
        event.offsetLocation(location[0], location[1]);
        return true;
    }

    public final boolean convertToView(View view, MotionEvent event) {
        int[] location = this.location;
        view.getLocationOnScreen(location);
        event.offsetLocation(-location[0], -location[1]);
        return true;
    }
}
