package app.core;

import android.content.res.Resources;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * A utility class that implements edge scrolling, a technique commonly seen in drag and drop
 * scenarios. Users can attach this helper to a view via {@link View#setOnTouchListener(View.OnTouchListener)}.
 * If the view is touched in an area determined to be an edge, the view will be continuously
 * scrolled until the touch is released. User must implement the {@link #canTargetScrollHorizontally(int)},
 * {@link #canTargetScrollVertically(int)}, and {@link #scrollTargetBy(int, int)} abstract methods.
 */

public abstract class EdgeScrollHelper implements View.OnTouchListener {
    public static final int tapTimeout = ViewConfiguration.getTapTimeout();
    public final ClampedScroller scroller = new ClampedScroller();
    public final View target;
    public Runnable scrollRunnable;
    public final Interpolator edgeInterpolator = new AccelerateInterpolator();
    public float[] relativeEdges = {0.0f, 0.0f};
    public float[] maximumEdges = {Float.MAX_VALUE, Float.MAX_VALUE};
    public float[] relativeVelocity = {0.0f, 0.0f};
    public float[] minimumVelocity = {0.0f, 0.0f};
    public float[] maximumVelocity = {Float.MAX_VALUE, Float.MAX_VALUE};
    public boolean enabled;
    public boolean animating;
    public boolean exclusive;
    public boolean needsCancelEvent;
    public boolean delayPosted;
    public boolean startPending;
    public int edgeType;
    public int activationDelay;

    public EdgeScrollHelper(View target) {
        this.target = target;
        final DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // Defaults are 1575 and 315 dp per second converted to pixels and rounded to nearest, so
        // density 2.0 gives 3150 and 630 px/s.
        final int maxVelocityDps = (int) (1575.0f * metrics.density + 0.5f);
        final int minVelocityDps = (int) (315.0f * metrics.density + 0.5f);
        setMaximumVelocity(maxVelocityDps, maxVelocityDps);
        setMinimumVelocity(minVelocityDps, minVelocityDps);
        setEdgeType(1);
        setMaximumEdges(Float.MAX_VALUE, Float.MAX_VALUE);
        setRelativeEdges(0.2f, 0.2f);
        setRelativeVelocity(1.0f, 1.0f);
        setActivationDelay(tapTimeout);
        setRampUpDuration(500);
        setRampDownDuration(500);
    }

    /**
     * Sets the relative size of the horizontal and vertical edge areas. This value is relative
     * to the size of the target view. For example, if you want the edge area to be one third of
     * the height, you should set the args to {@code (0.333f, 0.333f)}
     *
     * @param horizontalOffset The edge area size relative to the width
     * @param verticalOffset The edge area size relative to the height
     * @return {@code this}
     */
    public EdgeScrollHelper setRelativeEdges(float horizontalOffset, float verticalOffset) {
        relativeEdges[0] = horizontalOffset;
        relativeEdges[1] = verticalOffset;
        return this;
    }

    /**
     * Sets the relative horizontal and vertical scrolling velocity.
     * This value is relative to the size of the target view. For example, if you want the edge
     * area to scroll at a velocity of 0.5x the view's width and height per second, you should
     * set the values to {@code (0.5f, 0.5f)}.
     *
     * @param horizontalAmount The relative horizontal velocity
     * @param verticalAmount The relative vertical velocity
     * @return {@code this}
     */
    public EdgeScrollHelper setRelativeVelocity(float horizontalAmount, float verticalAmount) {
        // Kept per millisecond so that multiplying by target size and then by elapsed milliseconds
        // yields pixels; 1.0 becomes 0.001.
        relativeVelocity[0] = horizontalAmount / 1000.0f;
        relativeVelocity[1] = verticalAmount / 1000.0f;
        return this;
    }

    /**
     * Sets the minimum velocity for this view in pixels per second.
     *
     * @param horizontalAmount Minimum horizontal velocity in pixels per second
     * @param verticalAmount Minimum vertical velocity in pixels per second
     * @return {@code this}
     */
    public EdgeScrollHelper setMinimumVelocity(float horizontalAmount, float verticalAmount) {
        minimumVelocity[0] = horizontalAmount / 1000.0f;
        minimumVelocity[1] = verticalAmount / 1000.0f;
        return this;
    }

    /**
     * Sets the maximum velocity for this view in pixels per second.
     *
     * @param horizontalAmount Maximum horizontal velocity in pixels per second
     * @param verticalAmount Maximum vertical velocity in pixels per second
     * @return {@code this}
     */
    public EdgeScrollHelper setMaximumVelocity(float horizontalAmount, float verticalAmount) {
        maximumVelocity[0] = horizontalAmount / 1000.0f;
        maximumVelocity[1] = verticalAmount / 1000.0f;
        return this;
    }

    /**
     * Controls whether this helper is enabled.
     *
     * @param value {@code true} to enable touch scrolling
     * @return {@code this}
     */
    public EdgeScrollHelper setEnabled(boolean value) {
        // Only a change from enabled to disabled stops a running scroll; other calls just store
        // the flag.
        if (enabled && !value) {
            stop();
        }
        enabled = value;
        return this;
    }

    /**
     * Sets the absolute maximum size of the edge areas in pixels.
     *
     * @param horizontalMax Maximum horizontal edge area size in pixels
     * @param verticalMax Maximum vertical edge area size in pixels
     * @return {@code this}
     */
    public EdgeScrollHelper setMaximumEdges(float horizontalMax, float verticalMax) {
        maximumEdges[0] = horizontalMax;
        maximumEdges[1] = verticalMax;
        return this;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!enabled) {
            return false;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture re-arms the one-time cancel event and the activation delay.
                needsCancelEvent = true;
                delayPosted = false;
                // Fall through to continue calculating velocity.
            case MotionEvent.ACTION_MOVE:
                // Edge position is measured against the touched view's size, while scroll speed
                // scales with the target's size.
                final float vX = computeTargetVelocity(0, event.getX(),
                        v.getWidth(), target.getWidth());
                final float vY = computeTargetVelocity(1, event.getY(),
                        v.getHeight(), target.getHeight());
                scroller.setVelocity(vX, vY);
                // Scrolling starts only if the current velocity points in a direction the target
                // can still scroll.
                if (!animating && shouldAnimate()) {
                    startAnimating();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stop();
        }

        // The event is consumed only in exclusive mode and while scrolling; otherwise the touched
        // view still handles it.
        return exclusive && animating;
    }

    /**
     * Sets the duration for interpolating between the current scroll velocity and the maximum
     * scroll velocity after touch has entered an edge area and scrolling has started. This value
     * should be the number of milliseconds it should take for your view to reach the maximum scroll
     * velocity if you were to hold your finger in the edge area the whole time.
     *
     * @param durationMillis Number of milliseconds between initial scroll and reaching maximum
     *                       scroll velocity
     * @return {@code this}
     */
    public EdgeScrollHelper setRampUpDuration(int durationMillis) {
        scroller.setRampUpDuration(durationMillis);
        return this;
    }

    /**
     * Sets the longest duration for slowing the scroll down after touch has been released and
     * scrolling should stop.
     *
     * @param durationMillis Maximum number of milliseconds for the scroll to come to a stop
     * @return {@code this}
     */
    public EdgeScrollHelper setRampDownDuration(int durationMillis) {
        scroller.setRampDownDuration(durationMillis);
        return this;
    }

    /**
     * Sets the type of edge to use. By default this value is {@code 1}.
     *
     * @param edgeType Type of edge, {@code 0}, {@code 1} or {@code 2}
     * @return {@code this}
     */
    public EdgeScrollHelper setEdgeType(int edgeType) {
        this.edgeType = edgeType;
        return this;
    }

    /**
     * Sets the amount of time from touch edge entry to scroll start
     *
     * @param delayMillis Number of milliseconds from edge touch to scroll start
     * @return {@code this}
     */
    public EdgeScrollHelper setActivationDelay(int delayMillis) {
        activationDelay = delayMillis;
        return this;
    }

    public final void stop() {
        // Before the runnable's first run the scroller was never started, so clearing animating
        // makes the pending run return at once; otherwise the scroller ramps down.
        if (startPending) {
            animating = false;
        } else {
            scroller.requestStop();
        }
    }

    public final void startAnimating() {
        if (scrollRunnable == null) {
            scrollRunnable = new EdgeScrollRunnable();
        }
        animating = true;
        startPending = true;
        // The activation delay applies only to the first start in a gesture; a restart within the
        // same gesture begins at once.
        if (!delayPosted && activationDelay > 0) {
            AnimationPoster.postOnAnimationDelayed(target, scrollRunnable, activationDelay);
        } else {
            scrollRunnable.run();
        }
        delayPosted = true;
    }

    /**
     * Returns whether the helper should animate scrolling
     *
     * @return {@code true} if the target can scroll in the current scroll direction
     */
    public boolean shouldAnimate() {
        final ClampedScroller scroller = this.scroller;
        final int verticalDirection = scroller.getVerticalDirection();
        final int horizontalDirection = scroller.getHorizontalDirection();
        // A zero velocity yields direction 0, so that axis is skipped.
        return (verticalDirection != 0 && canTargetScrollVertically(verticalDirection)) ||
                (horizontalDirection != 0 && canTargetScrollHorizontally(horizontalDirection));
    }

    /**
     * Calculates a velocity for either the vertical or horizontal direction based on touch
     * coordinates.
     *
     * @param direction {@code 0} for horizontal or {@code 1} for vertical
     * @param coordinate The X or Y coordinate of the touch
     * @param size Width or height of the helper view
     * @param targetSize Width or height of the attached view
     * @return A velocity value clamped between the minimum and maximum velocities
     */
    public final float computeTargetVelocity(int direction, float coordinate, float size,
                                        float targetSize) {
        final float relativeEdge = relativeEdges[direction];
        final float originalScroll = computeScrollValue(relativeEdge, size,
                maximumEdges[direction], coordinate);
        if (originalScroll == 0) {
            return 0; // Touch isn't in scroll areas.
        }

        final float relativeVelo = relativeVelocity[direction];
        final float minimum = minimumVelocity[direction];
        final float maximum = maximumVelocity[direction];
        // Example: edge factor 0.5, target size 1000 px and relative velocity 1.0 (0.001 per ms)
        // give 0.5 px/ms before limiting to the minimum and maximum.
        final float scroll = originalScroll * (targetSize * relativeVelo);

        // The magnitude is clamped and the sign restored, so the minimum speed applies in both
        // directions.
        if (originalScroll > 0) {
            return clamp(scroll, minimum, maximum);
        } else {
            return -clamp(-scroll, minimum, maximum);
        }
    }

    /**
     * Dispatches a cancel event to the target view.
     */
    public void cancelTargetTouch() {
        long eventTime = SystemClock.uptimeMillis();
        // A synthetic cancel at (0, 0) makes the target abandon its own handling of the gesture
        // once edge scrolling takes over; the event is recycled after dispatch.
        MotionEvent event = MotionEvent.obtain(eventTime, eventTime, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        target.onTouchEvent(event);
        event.recycle();
    }

    /**
     * Returns the calculated velocity given the range of the view and the position of the touch
     * event.
     *
     * @param value Relative size of the edge area
     * @param size Size of the view in pixels
     * @param maximum Maximum edge area size in pixels
     * @param coordinate Horizontal or vertical coordinate of the touch event
     * @return {@code 0} if the touch is not in the edge area, otherwise the relative velocity
     *         capped between {@code -1} and {@code 1}
     */
    public final float computeScrollValue(float value, float size, float maximum, float coordinate) {
        // Edge area size in pixels: relative size times view size, capped at the maximum; 0.2 of
        // 1000 px gives 200 px.
        final float offset = clamp(value * size, 0, maximum);
        final float lower = computeEdgeFactor(coordinate, offset);
        final float upper = computeEdgeFactor(size - coordinate, offset);
        // Touches near the far edge give a positive total, near the near edge a negative one.
        // Example: size 1000, edge 200, touch at 900 gives lower 0, upper 0.5 and total 0.5, which
        // the accelerating interpolator turns into 0.25.
        final float total = upper - lower;
        return clamp(total < 0 ? -edgeInterpolator.getInterpolation(-total) :
                total > 0 ? edgeInterpolator.getInterpolation(total) : 0, -1, 1);
    }

    /**
     * Returns how far the touch reaches into an edge area.
     *
     * @param offset Distance of the touch from the edge of the view
     * @param edge Size of the edge area in pixels
     * @return {@code 0} if the touch is not in the edge area, otherwise the edge factor
     */
    public final float computeEdgeFactor(float offset, float edge) {
        // A zero-size edge area never scrolls, and this avoids dividing by zero.
        if (edge == 0) {
            return 0;
        }
        switch (edgeType) {
            case 0:
            case 1:
                // Types 0 and 1 act inside the view: factor 1 at the border, falling linearly to 0
                // at the inner boundary of the area.
                if (offset < edge) {
                    if (offset >= 0) {
                        return 1 - offset / edge;
                    } else if (animating && edgeType == 1) {
                        return 1;
                    }
                }
                break;
            case 2:
                // Type 2 acts only outside the view and grows with distance past the border; 100
                // px out with a 200 px edge gives 0.5, and the caller caps the result at 1.
                if (offset < 0) {
                    return offset / -edge;
                }
                break;
            default:
                break;
        }
        return 0;
    }

    /**
     * Returns a limited velocity value. If {@code value} is less than {@code min},
     * {@code min} is returned. Similarly, if {@code value} is greater than {@code max},
     * {@code max} is returned.
     *
     * @param value Velocity value to limit to {@code min} and {@code max}
     * @param min Minimum clamp value
     * @param max Maximum clamp value
     * @return Value limited to {@code min} and {@code max}
     */
    public static float clamp(float value, float min, float max) {
        // When min exceeds max, max is returned.
        return value > max ? max : value < min ? min : value;
    }

    /**
     * Returns a limited velocity value. If {@code value} is less than {@code min},
     * {@code min} is returned. Similarly, if {@code value} is greater than {@code max},
     * {@code max} is returned.
     *
     * @param value Velocity value to limit to {@code min} and {@code max}
     * @param min Minimum clamp value
     * @param max Maximum clamp value
     * @return Value limited to {@code min} and {@code max}
     */
    public static int clamp(int value, int min, int max) {
        return value > max ? max : value < min ? min : value;
    }

    /**
     * Attempt to scroll the target view by the horizontal and vertical scroll distances.
     *
     * @param x Horizontal scroll distance in pixels
     * @param y Vertical scroll distance in pixels
     */
    public abstract void scrollTargetBy(int x, int y);

    /**
     * Whether the target view is able to scroll up or down.
     *
     * @param direction Negative to check scrolling up, positive to check scrolling down.
     * @return {@code true} if the target view is able to scroll in the given direction.
     */
    public abstract boolean canTargetScrollVertically(int direction);

    /**
     * Whether the target view is able to scroll left or right.
     *
     * @param direction Negative to check scrolling left, positive to check scrolling right.
     * @return {@code true} if the target view is able to scroll in the given direction.
     */
    public abstract boolean canTargetScrollHorizontally(int direction);

    /**
     * Time-based speed scale for the scroll: rises from rest to full over the ramp-up duration and
     * falls back to rest after requestStop.
     */
    public static class ClampedScroller {
        /**
         * stopTime -1 means no stop has been requested; lastUpdateTime 0 means start() has not
         * been called.
         */
        public long startTime = Long.MIN_VALUE;
        public long stopTime = -1;
        public long lastUpdateTime = 0;

        public int deltaX = 0;
        public int deltaY = 0;

        public float velocityX;
        public float velocityY;

        public float dampingValue;

        public int rampUpDuration;
        public int rampDownDuration;
        public int effectiveRampDown;

        public int getHorizontalDirection() {
            // Returns -1, 0 or 1; zero velocity gives NaN, which casts to 0.
            return (int) (velocityX / Math.abs(velocityX));
        }

        public int getVerticalDirection() {
            return (int) (velocityY / Math.abs(velocityY));
        }

        public int getDeltaX() {
            return deltaX;
        }

        public int getDeltaY() {
            return deltaY;
        }

        public void setRampUpDuration(int rampUpDuration) {
            this.rampUpDuration = rampUpDuration;
        }

        public void setRampDownDuration(int rampDownDuration) {
            this.rampDownDuration = rampDownDuration;
        }

        public void setVelocity(float velocityX, float velocityY) {
            this.velocityX = velocityX;
            this.velocityY = velocityY;
        }

        /**
         * Each start resets the ramp, any earlier stop and the pending deltas.
         */
        public void start() {
            startTime = AnimationUtils.currentAnimationTimeMillis();
            stopTime = -1;
            lastUpdateTime = startTime;
            dampingValue = 0.5f;
            deltaX = 0;
            deltaY = 0;
        }

        public void requestStop() {
            final long currentTime = AnimationUtils.currentAnimationTimeMillis();
            // A short scroll ramps down no longer than it ran: after 200 ms with a 500 ms
            // ramp-down it stops over 200 ms.
            final int timeMillis = (int) (currentTime - startTime);
            effectiveRampDown = clamp(timeMillis, 0, rampDownDuration);
            // Must be read before stopTime is set, while getValue still uses the ramp-up branch,
            // so the ramp-down begins at the current speed.
            dampingValue = getValue(currentTime);
            stopTime = currentTime;
        }

        public boolean isFinished() {
            // Never finished before a stop has been requested.
            return stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() >
                    stopTime + effectiveRampDown;
        }

        public void computeScrollDelta() {
            if (lastUpdateTime == 0) {
                throw new RuntimeException("Cannot compute scroll delta before calling start()");
            }

            final long currentTime = AnimationUtils.currentAnimationTimeMillis();
            final float value = getValue(currentTime);
            // The damped curve is 0 at values 0 and 1 and peaks at 1 when the value is 0.5.
            final float scale = dampedCurve(value);
            final long timeMillis = currentTime - lastUpdateTime;

            lastUpdateTime = currentTime;

            // Pixels are elapsed ms times scale times px/ms, truncated toward zero; 16 ms at scale
            // 1 and 0.5 px/ms gives 8 px.
            deltaX = (int) ((timeMillis * scale) * velocityX);
            deltaY = (int) ((timeMillis * scale) * velocityY);
        }

        public final float getValue(long currentTime) {
            if (currentTime < startTime) {
                return 0;
            }

            if (stopTime < 0 || currentTime < stopTime) {
                final long timeMillis = currentTime - startTime;
                // Ramp-up maps 0..rampUpDuration to 0..0.5, so the damped curve rises from 0 to
                // its peak.
                return 0.5f * clamp(timeMillis / (float) rampUpDuration, 0, 1);
            } else {
                final long timeMillis = currentTime - stopTime;

                // Ramp-down goes from 1 - dampingValue to 1, mirroring the ramp-up point; stopping
                // at 0.25 (scale 0.75) resumes here at 0.75, the same scale, then falls to 0.
                return 1.0f - dampingValue + dampingValue * clamp(timeMillis / (float) effectiveRampDown, 0, 1);
            }
        }

        public final float dampedCurve(float time) {
            return -4 * time * time + 4 * time;
        }
    }

    /**
     * Runs once per frame: starts the scroller on its first run, scrolls by that frame's delta and
     * posts itself again until the scroller finishes or the target can't scroll further.
     */
    public class EdgeScrollRunnable implements Runnable {
        @Override
        public void run() {
            if (!animating) {
                return;
            }

            if (startPending) {
                // The scroller's clock starts here, after any activation delay, not when the touch
                // entered the edge.
                startPending = false;
                scroller.start();
            }

            final ClampedScroller scroller = EdgeScrollHelper.this.scroller;

            if (scroller.isFinished() || !shouldAnimate()) {
                animating = false;
                return;
            }

            // The target gets one cancel per gesture, just before the first actual scroll.
            if (needsCancelEvent) {
                needsCancelEvent = false;
                EdgeScrollHelper.this.cancelTargetTouch();
            }

            scroller.computeScrollDelta();

            final int x = scroller.getDeltaX();
            final int y = scroller.getDeltaY();

            scrollTargetBy(x, y);
            AnimationPoster.postOnAnimation(target, this);
        }
    }
}
