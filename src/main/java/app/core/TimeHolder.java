/*
 * Mutable holder for a single long timestamp, with a getter and a setter.
 */
package app.core;

public class TimeHolder {
    public long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
