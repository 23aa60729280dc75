/*
 * Plain holder for one end-of-display report kept while offline.
 */
package com.ralrebex.sdk.ad.controller.net;

public class AdMonitorRecord {
    public int endType;
    public String position;
    public String index;
    public String adId;
    public long showTime;
}
