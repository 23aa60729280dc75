/*
 * Places a segment horizontally from the time elapsed since its start: the left edge starts one
 * width before x = 0 and moves right at `speed` per unit of time. update reads the timer's last
 * value, moves the segment and shows it only while the elapsed time is strictly between 0 and the
 * duration. computeRect turns the same x into a bounds rectangle.
 */
package app.core;

/**
 * A segment that moves from left to right across the canvas over its duration.
 */
public class AnimatedSegment extends Segment2 {
    
    public AnimatedSegment(TimeScaler scaler) {
        super(scaler);
    }

    @Override
    public float getLeft() {
        return super.left;
    }

    @Override
    public float getRight() {
        return super.left + super.width;
    }

    @Override
    public float getTop() {
        return super.top;
    }

    @Override
    public float getBottom() {
        return super.top + super.height;
    }
    
    @Override
    public void update(Canvas context, float fX, float fY) {

        if (timer != null) {
            var timeMs = timer.lastValue;

            var delta = timeMs - getStartTime();
            // Both ends are excluded: at delta 0, or at or past the duration, control falls
            // through to setVisible(false).
            if (delta > 0 && delta < limits.duration) {
                left = computeX(context, timeMs);

                // top is taken from fY only while isInitialized() is false, so later calls do not
                // move the segment vertically.
                if (!isInitialized()) {
                    top = fY;
                    setVisible(true);
                }
                return;
            }
        }

        setVisible(false);
    }

    @Override
    public float computeX(Canvas context, long timeMs) {
        var delta = timeMs - getStartTime();
        if (delta >= limits.duration)
            return context.getWidth();
        else {
            // For example, delta 100, speed 2 and width 50 give 150; at delta 0 the left edge is
            // -width, so the right edge sits at x = 0.
            return delta * speed - width;
        }
    }

    @Override
    public float[] computeRect(Canvas context, long time) {
        if (!isVisible())
            return null;

        var x = computeX(context, time);

        // The one bounds array is reused, so each call overwrites the array that earlier calls
        // returned.
        if (bounds == null)
            bounds = new float[4];

        bounds[0] = x;
        bounds[1] = top;
        bounds[2] = bounds[0] + width;
        bounds[3] = bounds[1] + height;
        return bounds;
    }

    @Override
    public int getKind() {
        return 6;
    }
}
