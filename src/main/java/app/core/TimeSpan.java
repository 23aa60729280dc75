/*
 * Abstract base that holds a start and end time as long values.
 */
package app.core;

public abstract class TimeSpan {
    /**
     * 开始时间
     */
    public long startTime;
    /**
     * 结束时间
     */
    public long endTime;
}
