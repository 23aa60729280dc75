package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Controls scrolling behavior on a view using a Scroller while fling operation.
 */
public class FlingScrollController {

    public interface ScrollCallback {
        /**
         * Scrolling in way or another has stopped
         */
        void onFinished();

        /**
         * Scrolling in way or another has started
         */
        void onScrollStart();

        void onLongPress2();

        /**
         * The view needs to be scrolled by the specified amount of pixels
         *
         * @param dy amount of pixels to scroll by vertically
         */
        void onScrolled(int dy);

        void onSingleTap(float Y);
    }


    public GestureDetector gestureDetector;

    public Scroller scroller;

    public boolean scrolling;

    public float lastTouchY;
    public int lastY;

    public ScrollCallback callback;

    public Context context;

    public FlingScrollController(Context context, ScrollCallback callback) {
        gestureDetector = new GestureDetector(context, gestureListener);
        scroller = new Scroller(context);
        this.callback = callback;
        this.context = context;
    }

    /**
     * Drives animation frames. Messages with what 0 run the fling or scroll, then stopFling starts
     * a what 1 pass that ends in notifyFinished.
     */
    public Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            // The sign is inverted so animated deltas match the sign of touch moves.
            int delta = lastY - currY;
            lastY = currY;
            if (delta != 0) {
                callback.onScrolled(delta);
            }
            // Within one pixel of the target, the tail is cut short.
            if (Math.abs(currY - scroller.getFinalY()) < 1) {
                scroller.getFinalY();
                scroller.forceFinished(true);
            }
            if (!scroller.isFinished()) {
                // Reposts immediately with the same what until the scroller finishes.
                scrollHandler.sendEmptyMessage(msg.what);
            } else if (msg.what == 0) {
                stopFling();
            } else {
                notifyFinished();
            }
        }
    };

    /**
     * Both message kinds are removed, so only one frame loop runs at a time.
     */
    public final void cancelMessages() {
        scrollHandler.removeMessages(0);
        scrollHandler.removeMessages(1);
    }

    public void notifyFinished() {
        // onFinished fires once per scrolling session.
        if (scrolling) {
            callback.onFinished();
            scrolling = false;
        }
    }

    public final void stopFling() {
            callback.onLongPress2();
        scheduleMessage(1);
    }

    // GestureDetector.OnGestureListener that handles fling of the view - when finger
    // is lifted off the screen and some velocity remains - we asynchronously process
    // vertical scroll while scroller reports x and y values
    public GestureDetector.OnGestureListener gestureListener =
            new GestureDetector.OnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return false;
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    // The fling starts from 0, so deltas are relative to its start.
                    lastY = 0;
                    // Velocity is negated. The Y bounds are effectively unbounded.
                    scroller.fling(0, lastY, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                    scheduleMessage(0);
                    return true;

                }

                @Override
                public void onLongPress(MotionEvent e) {
                        callback.onLongPress2();
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    callback.onSingleTap(e.getY());
                    return true;
                }

                @Override
                public void onShowPress(MotionEvent e) {
                }
            };

    /**
     * Starts asynchronously process a scroll operation on a view by offset amount.
     *
     * @param offset offset, in pixels, to start scrolling on
     */
    public void startScroll(int offset, int duration) {
        scroller.forceFinished(true);
        lastY = 0;
        // A duration of 0 falls back to 400 ms.
        scroller.startScroll(0, 0, 0, offset, duration != 0 ? duration : 400);
        scheduleMessage(0);
        notifyStarted();
    }

    /**
     * Processes on-touch events, controlling scrolling behaviour accordingly
     *
     * @param event motion event
     * @return true if touch was handled
     */
    public boolean onTouch(MotionEvent event) {
        switch (event.getAction()) {
            // A touch stops any running animation so the finger takes over.
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                scroller.forceFinished(true);
                cancelMessages();
                break;
            case MotionEvent.ACTION_MOVE:
                // The truncating cast keeps sub-pixel moves pending: two 0.6 px moves report 1 px
                // on the second.
                int dy = (int) (event.getY() - lastTouchY);
                if (dy != 0) {
                    notifyStarted();
                    callback.onScrolled(dy);
                    lastTouchY = event.getY();
                }
                break;
        }
        // An ACTION_UP that is not consumed as a fling or a tap still ends through stopFling.
        if (!gestureDetector.onTouchEvent(event)) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                stopFling();
            }
        }
        return true;
    }

    /**
     * Set custom interpolator for scrolling behaviour
     *
     * @param interpolator time interpolator
     */
    public void setInterpolator(Interpolator interpolator) {
        scroller.forceFinished(true);
        // Replacing the scroller abandons the current animation. Pending frames read the new one.
        scroller = new Scroller(context, interpolator);
    }

    public final void scheduleMessage(final int what) {
        cancelMessages();
        scrollHandler.sendEmptyMessage(what);
    }

    public final void notifyStarted() {
        // onScrollStart fires once per session.
        if (!scrolling) {
            scrolling = true;
            callback.onScrollStart();
        }
    }

    public void stop() {
        scroller.forceFinished(true);
    }
}
