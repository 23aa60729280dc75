/*
 * Holds a start and end time as public long fields, which callers can set directly and read
 * through the getters.
 */
package app.core;

import com.meituan.robust.ChangeQuickRedirect;

public class TimeRange {

    public static ChangeQuickRedirect changeQuickRedirect;

    public long startTime;

    public long endTime;

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }
}
