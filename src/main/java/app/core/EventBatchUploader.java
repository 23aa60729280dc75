/*
 * Packs pending analytics events into one upload record and posts it together with records stored
 * earlier. trySend first reports a play_session event if the SessionManager supplies one. It then
 * copies the data source payload, rewrites its oaid field as a string, lets the configured sink
 * adjust it, and passes the new record to enqueueEvent. enqueueEvent is gated by a
 * DowngradeTracker that is raised on retryable responses and lowered on successes, and it sorts
 * the results into done and failed records for the store.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public final class EventBatchUploader extends BaseSender {

    public static final long[] DEFAULT_DELAYS = {10000};

    public final EventPayloadSource dataSource;
    public final AppConfig appConfig;

    public final EventSender store;
    public DowngradeTracker sender;

    public EventBatchUploader(Context context, EventPayloadSource dataSource, AppConfig appConfig, EventSender store) {
        super(context);
        this.store = store;
        this.dataSource = dataSource;
        this.appConfig = appConfig;
        sender = new DowngradeTracker("sender_", appConfig);
    }

    @Override
    public final String getEventTag() {
        return "p";
    }

    @Override
    public final boolean trySend() {
        boolean isSent = false;

        final long now = System.currentTimeMillis();

        //add play session
        SessionManager mSessionManager = EventDispatcher.getSessionManager();

        if (mSessionManager != null) {
            // The session bundle is built from the current time and a 50 000 ms value; a null
            // bundle means no session event is sent.
            final Bundle sessionEvent = mSessionManager.getSessionBundle(now, 50 * 1000);
            if (sessionEvent != null) {
                Analytics.trackEvent("play_session", sessionEvent);
                Analytics.flush();
            }
        }

        JSONObject payload;

        // Nothing is built when the source holds no events, and trySend then returns false.
        if (dataSource.getEventCount() != 0) {
            payload = dataSource.getPayload();

            if (payload != null) {

                JSONObject customPayload = new JSONObject();

                JsonUtils.merge(customPayload, payload);

                try {
                    final JSONObject oaidJo = customPayload.optJSONObject("oaid");
                    String oaidStr = OaidHelper.formatOaid(oaidJo);
                    // The oaid entry is replaced only when formatting gives a non-empty string;
                    // any exception is logged and the upload still goes ahead.
                    if (!TextUtils.isEmpty(oaidStr)) {
                        customPayload.put("oaid", oaidStr);
                    }
                } catch (Exception e) {
                   LogUtil.reject(e);
                }


                final AnalyticsSink sink = Analytics.getConfig();
                if (sink != null) {
                    sink.apply(customPayload);
                }

                enqueueEvent(store.createEvent(customPayload));

                isSent = true;
            } else {
               LogUtil.reject((Throwable) null);
            }
        }

        return isSent;
    }

    @Override
    public final long getBatchInterval() {
        // Falls back to 30 000 ms when batch_event_interval is not configured.
        return appConfig.appConfig.getLong("batch_event_interval", 30 * 1000);
    }

    /**
     * 连同已存储的事件一并上传，并按响应码归档为完成或失败事件
     */
    public final void enqueueEvent(final EventRecord event) {

        // When the tracker refuses, neither the new record nor the stored ones are sent in this
        // call.
        if (!sender.tryAcquire()) {
            return;
        }

        ArrayList<EventRecord> events = store.takeEvents();
        if (event != null) {
            event.markSending();
            events.add(event);
        }

        if (events.size() > 0) {
            ArrayList<EventRecord> doneEvents = new ArrayList<>(events.size());
            ArrayList<EventRecord> failEvents = new ArrayList<>(events.size());

            String[] upload_urls = ArrayHelper.toStringArray(context, dataSource.getPayload());

            for (EventRecord evt : events) {
                int rspCode = ConfigHelper.postEvents(upload_urls, evt.eventData, appConfig);

                // A retryable code raises the tracker and stops the loop, so later records in the
                // batch are not posted in this pass.
                if (ConfigHelper.isRetryable(rspCode)) {//重试
                    sender.upgrade();
                    break;
                } else if (rspCode == 200) {//上传完成
                    sender.downgrade();
                    // Only the record created in this call is marked done here; the others are
                    // settled through updateEvents.
                    if (evt == event) store.markDoneEvent(evt, null, false);
                    doneEvents.add(evt);
                } else {//上传失败，归档为失败事件
                    // Any other code, for example 400, is stored on the record, and the record is
                    // filed as failed.
                    evt.statusCode = rspCode;
                    failEvents.add(evt);
                }
            }

            if (doneEvents.size() > 0 || failEvents.size() > 0) {
                store.updateEvents(doneEvents, failEvents);
            }

           // Logs the tag, the done count and the batch size; 3 done out of 5 prints "p3 5".
           LogUtil.info(getEventTag() + doneEvents.size() + " " + events.size(), null);
        }
    }

    @Override
    public final long[] getRetryDelays() {
        return DEFAULT_DELAYS;
    }
}
