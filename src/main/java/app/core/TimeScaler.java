/*
 * Holds a base time and a scaled copy equal to base times speed, truncated to long; e.g. base 1000
 * at speed 1.5 gives 1500. setSpeed recomputes only when the speed actually changes.
 */
package app.core;

public class TimeScaler implements Cloneable {

    private long baseTime;

    private long scaledTime;

    private float speed = 1.0f;

    public TimeScaler(long time) {
        baseTime = time;
        scaledTime = time;
    }

    public void setBaseTime(long time) {
        baseTime = time;
        scaledTime = (long) (baseTime * speed);
    }

    public void setSpeed(float speed) {
        if (this.speed != speed) {
            this.speed = speed;
            scaledTime = (long) (baseTime * speed);
        }
    }
}
