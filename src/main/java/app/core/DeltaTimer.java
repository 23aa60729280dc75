/*
 * Reports the change between successive values, starting from 0; e.g. computeDelta(100) returns
 * 100, then advance(30) returns 30.
 */
package app.core;

/**
 * 差量计时器
 */
public class DeltaTimer {

    private long lastValue;

    private long delta;

    public long advance(long range) {
        return computeDelta(lastValue + range);
    }

    public long computeDelta(long tickValue) {
        delta = (tickValue - lastValue);
        this.lastValue = tickValue;
        return delta;
    }

    public long getDelta() {
        return delta;
    }


}
