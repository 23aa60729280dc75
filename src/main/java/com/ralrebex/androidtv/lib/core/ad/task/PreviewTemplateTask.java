/*
 * Performs one template check against the server, then asks its listener to schedule the next one.
 * run posts a protobuf CheckRequest listing every stored template code and the UA update time,
 * then parses the reply into AdTemplates. It deletes the codes the reply names, replaces the
 * stored UA map and queues one CdnTemplateDownloadTask per new code on the IO pool. Finally it
 * reports an interval in minutes. The listener is called even after failures, so the check cycle
 * keeps going.
 */
package com.ralrebex.androidtv.lib.core.ad.task;

import com.ralrebex.androidtv.lib.core.ad.AdTemplateManager;
import com.ralrebex.androidtv.lib.core.ad.api.ILog;
import com.ralrebex.androidtv.lib.core.ad.data.AdTemplates;
import com.ralrebex.androidtv.lib.core.ad.data.TemplateProto;
import com.ralrebex.androidtv.lib.core.ad.net.TemplateUrls;
import com.ralrebex.androidtv.lib.core.ad.pref.TemplatePrefs;
import com.ralrebex.androidtv.lib.core.ad.pref.UaPreferences;
import com.ralrebex.androidtv.lib.core.ad.util.HttpClient2;
import com.ralrebex.androidtv.lib.core.ad.util.ThreadPools;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class PreviewTemplateTask implements Runnable {

    public static String TAG = "PreviewTemplateTask";

    public static final int MAX_RETRIES = 2;

    public static final long RETRY_DELAY_MS = 3000;

    public static final int DEFAULT_INTERVAL = 30;

    /**
     * Lower bound on the interval the server sends; it equals DEFAULT_INTERVAL, which is also the
     * fallback.
     */
    public static final int MIN_INTERVAL = 30;

    public ScheduleListener listener;

    /**
     * Starts at DEFAULT_INTERVAL for every new task, so a failed run reschedules after 30 minutes.
     */
    public int interval = DEFAULT_INTERVAL;

    public interface ScheduleListener {

        void onInterval(int minutes);
    }

    public PreviewTemplateTask(ScheduleListener listener) {
        this.listener = listener;
    }

    private void schedule(int minutes) {
        if (listener != null) {
            listener.onInterval(minutes);
        }
    }

    private byte[] buildRequestBody() {
        Set<String> codes = TemplatePrefs.getAllTemplateKeys();
        long lut = UaPreferences.getLastUpdateTime();
        TemplateProto.CheckRequest.Builder builder = TemplateProto.CheckRequest.newBuilder();
        // Keys that are not numbers make parseLong throw; they are logged and left out of the
        // request.
        for (String code : codes) {
            try {
                builder.addCode(Long.parseLong(code));
            } catch (Exception e) {
                getLogger().d(PreviewTemplateTask.TAG, "", e);
            }
        }

        try {
            builder.setLut(lut);
        } catch (Exception e) {
            getLogger().d(PreviewTemplateTask.TAG, "", e);
        }

        // The request is built once for this log line and again for the bytes that are sent.
        getLogger().d(PreviewTemplateTask.TAG, "getParams: " + builder.build());
        return builder.build().toByteArray();
    }

    private byte[] requestTemplates() {
        try {
            byte[] result = new HttpClient2().postBytes(
                TemplateUrls.buildCheckUrl(), null, buildRequestBody());
            // An empty body counts as a failure, just like null or an exception, so it triggers
            // the retry.
            if (result != null && result.length > 0) {
                getLogger().d(PreviewTemplateTask.TAG, "result length: " + result.length);
                return result;
            }

        } catch (Exception e) {
            getLogger().d(PreviewTemplateTask.TAG, "request failed：", e);
        }

        return null;
    }

    private byte[] requestWithRetry() {
        byte[] result = null;
        for (int i = 1; i <= MAX_RETRIES; i++) {
            result = requestTemplates();
            if (result != null) {
                break;
            }
            // Sleeps 3000 ms only between the two attempts; the method returns null when both
            // fail.
            if (i + 1 <= MAX_RETRIES) {
                try {
                    Thread.sleep(RETRY_DELAY_MS);
                } catch (InterruptedException e) {
                    getLogger().d(TAG, "sleep interrupt", e);
                }
            }
        }
        return result;
    }

    @Override
    public void run() {
        byte[] bytes = requestWithRetry();
        if (bytes == null) {
            schedule(interval);
            return;
        }

        AdTemplates t = AdTemplates.parse(bytes);
        // A reply that parses to null skips every update but still reschedules with the current
        // interval.
        if (t != null) {
            deleteTemplates(t.deleteTemplateIDs);
            updateUa(t.ua, t.lastUpdateUATime);
            if (t.newTemplateIDs != null && t.newTemplateIDs.size() > 0) {
                    for (Long code : t.newTemplateIDs) {
                        ThreadPools.executeOnIoPool(new CdnTemplateDownloadTask(code));
                    }
            }
            // A server value of 10 gives 30 minutes, while 120 stays 120. The downloads queued
            // above run independently and may finish after the next check is scheduled.
            interval = Math.max(t.nextCheckInterval, MIN_INTERVAL);
        }
        schedule(interval);
    }

    private void deleteTemplates(List<Long> list) {
        TemplatePrefs.deleteTemplates(list);
    }

    private void updateUa(Map<String, String> ua, long lastUpdateTime) {
        UaPreferences.saveUaMap(ua, lastUpdateTime);
    }

    private ILog getLogger() {
        return AdTemplateManager.getInstance().getLog();
    }
}
