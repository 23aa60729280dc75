/*
 * Turns touch input into vertical scroll deltas for a wheel, reported through ScrollCallback.
 * Drags are reported straight from onTouchEvent, while flings and startScroll run a Scroller that
 * scrollHandler steps one message at a time, each step reporting the change since the last. When a
 * message-0 run ends, finishScroll calls onAdjust and starts a message-1 run, and the end of that
 * run calls notifyFinished. isScrolling pairs each onStart with one onFinished.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WheelScroller {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ScrollCallback callback;
    public Context context;
    public GestureDetector gestureDetector;
    public boolean isScrolling;
    public float lastTouchY;
    public Scroller scroller;
    public int scrollY;
    // Message 0 drives a scroll or fling, message 1 the final adjustment.
    public Handler scrollHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void handleMessage(Message msg) {
            if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 646, new Class[]{Message.class}, Void.TYPE).isSupported) {
                // scrollY holds the previous Scroller position, so delta is previous minus
                // current: with scrollY 0 and currY -50 the callback gets +50, the same sign a
                // downward finger drag gives.
                WheelScroller.this.scroller.computeScrollOffset();
                int currY = WheelScroller.this.scroller.getCurrY();
                int delta = WheelScroller.this.scrollY - currY;
                WheelScroller.this.scrollY = currY;
                if (delta != 0) {
                    WheelScroller.this.callback.onScrollBy(delta);
                }
                // Within a pixel of the target the Scroller is stopped, so the loop ends instead
                // of stepping through tiny remaining moves.
                if (Math.abs(currY - WheelScroller.this.scroller.getFinalY()) < 1) {
                    WheelScroller.this.scroller.getFinalY();
                    WheelScroller.this.scroller.forceFinished(true);
                }
                // The same message is posted again with no delay, so a run steps once per pass of
                // the message queue until the Scroller finishes.
                if (!WheelScroller.this.scroller.isFinished()) {
                    WheelScroller.this.scrollHandler.sendEmptyMessage(msg.what);
                } else if (msg.what == 0) {
                    WheelScroller.this.finishScroll();
                } else {
                    WheelScroller.this.notifyFinished();
                }
            }
        }
    };
    public GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onShowPress(MotionEvent e) {
        }

        // Drag moves are handled in onTouchEvent; the detector is used here only to spot flings,
        // taps and long presses.
        public boolean onDown(MotionEvent e) {
            return false;
        }

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{e1, e2, new Float(velocityX), new Float(velocityY)}, this, changeQuickRedirect, false, 647, new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            // Each fling starts from 0 so the handler's deltas are relative to this fling; the
            // bounds leave the motion vertically unbounded and fix x at 0.
            WheelScroller.this.scrollY = 0;
            WheelScroller.this.scroller.fling(0, WheelScroller.this.scrollY, 0, (int) (-velocityY), 0, 0, -2147483647, Integer.MAX_VALUE);
            WheelScroller.this.startFling(0);
            return true;
        }

        // Returning true reports the move as consumed by the detector.
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return true;
        }

        public void onLongPress(MotionEvent e) {
            if (!PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 649, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
                WheelScroller.this.callback.onAdjust();
            }
        }

        public boolean onSingleTapUp(MotionEvent e) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 648, new Class[]{MotionEvent.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            WheelScroller.this.callback.onTap(e.getY());
            return true;
        }
    };

    public interface ScrollCallback {
        void onFinished();

        void onAdjust();

        void onScrollBy(int delta);

        void onStart();

        void onTap(float y);
    }

    /**
     * gestureListener is a field initializer, so it is already set when the detector is built
     * here.
     */
    public WheelScroller(Context context, ScrollCallback callback) {
        this.gestureDetector = new GestureDetector(context, this.gestureListener);
        this.scroller = new Scroller(context);
        this.callback = callback;
        this.context = context;
    }

    /**
     * Any motion in progress is stopped and not carried over to the new Scroller.
     */
    public void setInterpolator(Interpolator interpolator) {
        if (!PatchProxy.proxy(new Object[]{interpolator}, this, changeQuickRedirect, false, 637, new Class[]{Interpolator.class}, Void.TYPE).isSupported) {
            this.scroller.forceFinished(true);
            this.scroller = new Scroller(this.context, interpolator);
        }
    }

    public void abortScroll() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 639, new Class[0], Void.TYPE).isSupported) {
            this.scroller.forceFinished(true);
        }
    }

    /**
     * A duration of 0 means 400 ms. For startScroll(120, 0) the Scroller runs from 0 to 120, and
     * the handler reports deltas that add up to -120.
     */
    public void startScroll(int distance, int duration) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(distance), Integer.valueOf(duration)}, this, changeQuickRedirect, false, 638, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            this.scroller.forceFinished(true);
            this.scrollY = 0;
            this.scroller.startScroll(0, this.scrollY, 0, distance, duration != 0 ? duration : 400);
            startFling(0);
            notifyStart();
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 640, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        switch (event.getAction()) {
            // ACTION_DOWN: stops a running fling under the finger and drops pending steps, so no
            // stale deltas follow.
            case 0:
                this.lastTouchY = event.getY();
                this.scroller.forceFinished(true);
                cancelMessages();
                break;
            // ACTION_MOVE: the offset is truncated to whole pixels and lastTouchY moves only when
            // a pixel is reported, so small moves add up: 0.4 then 0.8 report nothing, and 1.2
            // reports 1.
            case 2:
                int scrollBy = (int) (event.getY() - this.lastTouchY);
                if (scrollBy != 0) {
                    notifyStart();
                    this.callback.onScrollBy(scrollBy);
                    this.lastTouchY = event.getY();
                    break;
                }
                break;
        }
        // On release the detector returns true only for a fling or a tap; a slow release after a
        // drag falls through to finishScroll.
        if (!this.gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            finishScroll();
        }
        return true;
    }

    /**
     * Clearing both message kinds first keeps at most one stepping loop running.
     */
    public final void startFling(int what) {
        if (!PatchProxy.proxy(new Object[]{new Integer(what)}, this, changeQuickRedirect, false, 641, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            cancelMessages();
            this.scrollHandler.sendEmptyMessage(what);
        }
    }

    public final void cancelMessages() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 642, new Class[0], Void.TYPE).isSupported) {
            this.scrollHandler.removeMessages(0);
            this.scrollHandler.removeMessages(1);
        }
    }

    /**
     * onAdjust runs before the message-1 loop starts; if the Scroller is already finished, that
     * loop calls notifyFinished on its first message.
     */
    public final void finishScroll() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 643, new Class[0], Void.TYPE).isSupported) {
            this.callback.onAdjust();
            startFling(1);
        }
    }

    /**
     * onStart fires once per scroll session, however many drags or steps report motion.
     */
    public final void notifyStart() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 644, new Class[0], Void.TYPE).isSupported && !this.isScrolling) {
            this.isScrolling = true;
            this.callback.onStart();
        }
    }

    /**
     * Does nothing unless a session was started; the flag is cleared only after onFinished
     * returns.
     */
    public void notifyFinished() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 645, new Class[0], Void.TYPE).isSupported && this.isScrolling) {
            this.callback.onFinished();
            this.isScrolling = false;
        }
    }
}
