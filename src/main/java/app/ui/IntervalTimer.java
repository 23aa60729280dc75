/*
 * IntervalBase subclass whose start and tick hooks do nothing; the constructor passes its values
 * straight through.
 */
package app.ui;

public class IntervalTimer extends IntervalBase {
    public IntervalTimer(int startValue, int endValue, long duration) {
        super(startValue, endValue, duration);
    }

    public void onIntervalStart(int value) {
    }

    public void onIntervalTick(int value) {
    }
}
