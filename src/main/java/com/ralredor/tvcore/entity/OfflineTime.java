package com.ralredor.tvcore.entity;

/**
 * One active window of an offline program, [startTime, endTime) in server milliseconds.
 */
public class OfflineTime {
    public long startTime;
    public long endTime;

    public long getStartTime() {
        return this.startTime;
    }

    public long getEndTime() {
        return this.endTime;
    }
}
