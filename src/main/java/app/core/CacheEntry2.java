/*
 * Extends Segment with a label, a timestamp, an expiry time and a size. Each is held in a public
 * field with plain getters and setters.
 */
package app.core;

public class CacheEntry2 extends Segment {

    public String label;
    public long timestamp;

    public long expiryTime;
    public long size;


    /**
     * Passes min, max and value straight to Segment, so the added fields start at null or zero.
     */
    public CacheEntry2(int min, int max, long value) {
        super(min, max, value);
    }

    public long getExpiryTime() {
        return expiryTime;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getLabel() {
        return label;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getSize() {
        return size;
    }

    /**
     * Empty hook, and neither setSize nor setExpiryTime invokes it.
     */
    public void onSizeChanged(long newSize) {

    }

    public void onExpiryChanged(long newExpiry) {

    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setExpiryTime(long expiryTime) {
        this.expiryTime = expiryTime;
    }


}
