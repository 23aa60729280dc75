/*
 * Concrete Segment that only forwards its start, end and duration to the superclass.
 */
package app.core;

public class TimedCounter extends Segment {

    public TimedCounter(int positionStart, int positionEnd, long duration) {
        super(positionStart, positionEnd, duration);
    }

}
