/*
 * Task carrying a listener pair, a short code, and start and end times through plain getters and
 * setters; setPriority and setFlags accept a value but store nothing.
 */
package app.core;

public class ScheduledEvent extends IntBaseTask {
    public StringPair listener;
    public short code;
    public long endTime;
    public long startTime;

    /**
     * The arguments go to IntBaseTask; this class's own startTime field stays 0 until setStartTime
     * is called, and getStartTime returns that field.
     */
    public ScheduledEvent(final int type, final int priority, final long startTime) {
        super(type, priority, startTime);
    }

    public long getEndTime() {
        return this.endTime;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public short getCode() {
        return this.code;
    }

    public StringPair getListener() {
        return this.listener;
    }

    public void setPriority(final int n) {
    }

    public void setEndTime(final long endTime) {
        this.endTime = endTime;
    }

    public void setListener(final StringPair listener) {
        this.listener = listener;
    }

    public void setCode(final short code) {
        this.code = code;
    }

    public void setStartTime(final long startTime) {
        this.startTime = startTime;
    }

    public void setFlags(final short n) {
    }
}
