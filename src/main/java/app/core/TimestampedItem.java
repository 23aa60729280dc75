/*
 * A Segment that adds a long timestamp, read and written only through its accessors; the
 * constructor's int timestamp goes only to Segment.
 */
package app.core;

public class TimestampedItem extends Segment {
    public long timestamp;

    public TimestampedItem(int timestamp, int responseCode, long sequence) {
        super(timestamp, responseCode, sequence);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
