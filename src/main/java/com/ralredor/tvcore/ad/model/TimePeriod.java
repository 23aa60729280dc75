package com.ralredor.tvcore.ad.model;

/**
 * A daily delivery period of an ad, as times of day ("HH:mm").
 */
public class TimePeriod {
    public String beginTime;
    public String endTime;

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
