/*
 * Holds a label and a millisecond time. toString returns the label, and attach ignores its
 * listener.
 */
package app.core;

public class CacheEntry {

  public String label;
  public long timeMillis;

  public void attach(AppointListener view) {
  }

  public long getTimeMillis() {
    return timeMillis;
  }

  public void setTimeMillis(long timeMillis) {
    this.timeMillis = timeMillis;
  }

  @Override public String toString() {
    return label;
  }
}
