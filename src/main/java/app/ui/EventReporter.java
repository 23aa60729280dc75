/*
 * Sends a named analytics event to up to two sinks: reportEvent drops empty names, then, depending
 * on its two flags, forwards the parameters as a map through sendEvent and/or as a JSON object
 * through sendJsonEvent. Both paths skip null parameters and parameters with empty keys. A
 * repeated key overwrites the earlier value, because both the map and the JSON object replace on
 * put.
 */
package app.ui;

import android.text.TextUtils;

import com.ralredor.analytics.Moneyball;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import com.ralredor.tvcore.tea.TeaTracker;

public class EventReporter {
    static {
        new ArrayList<String>() {
        };
    }

    /**
     * The moneyball and analyticsEvent flags are independent, so one call can feed both sinks,
     * either one, or neither.
     */
    public static void reportEvent(String eventName, boolean analyticsEvent, boolean moneyball, EventParam... params) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        if (moneyball) {
            sendEvent(eventName, params);
        }

        if (analyticsEvent) {
            // If a put throws, for example on a non-finite double, the exception is only printed
            // and the partly filled object is still sent below.
            JSONObject extensionData = null;
            try {
                extensionData = new JSONObject();
                if (params.length > 0) {
                    for (EventParam pair : params) {
                        if (pair == null || TextUtils.isEmpty(pair.key)) {
                            continue;
                        }
                        extensionData.put(pair.key, pair.value);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // When no usable parameter reached the object, sendJsonEvent falls back to tracking by
            // name only.
            sendJsonEvent(eventName, extensionData);
        }
    }

    /**
     * 发送事件
     */
    public static void sendEvent(String eventId, EventParam... params) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        Map<String, Object> map = new HashMap();
        // Null varargs are tolerated here, so callers may pass an explicit null array.
        if (params != null && params.length > 0) {
            for (EventParam param : params) {
                if (param != null && !TextUtils.isEmpty(param.key)) {
                    map.put(param.key, param.value);
                }
            }
        }
        Moneyball.onEvent(eventId, map);
    }

    public static void sendJsonEvent(String eventId, JSONObject extension) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        try {
            // An object with zero keys is treated like null, so a bare event id is tracked instead
            // of an empty payload.
            if (extension != null && extension.length() > 0) {
                TeaTracker.track(eventId, extension);
            } else {
                TeaTracker.track(eventId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Plain key/value holder. A null or empty key makes both send paths ignore the pair.
     */
    public static class EventParam {

        public String key;

        public Object value;

        public EventParam(String key, Object value) {
            this.key = key;
            this.value = value;
        }
    }
}
