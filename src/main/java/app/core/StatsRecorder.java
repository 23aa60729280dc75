/*
 * Keeps a per-URL summary of a request's one-way time and total size in a synchronized map, with
 * one shared instance reached through getInstance.
 */
package app.core;

import anet.channel.util.StringUtils;

import java.util.Collections;
import java.util.Map;

public class StatsRecorder implements StatsSink {

    public Map<String, String> summaries;

    public static class Holder {
        public static StatsRecorder instance = new StatsRecorder();
    }

    public static StatsRecorder getInstance() {
        return Holder.instance;
    }

    public StatsRecorder() {
        summaries = Collections.synchronizedMap(new SummaryMap(this));
    }

    @Override
    public void record(String url, RequestStats stat) {
        if (StringUtils.isBlank(url)) {
            return;
        }
        StringBuilder s = new StringBuilder(48);
        // For oneWayTime 12 and totalSize 300 this yields {"oneWayTime" : 12, "totalSize" : 300}.
        s.append("{\"oneWayTime\" : ").append(stat.oneWayTime).append(", \"totalSize\" : ").append(stat.totalSize).append("}");
        summaries.put(url, s.toString());
    }

}
