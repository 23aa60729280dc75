package app.core;

import org.json.JSONObject;

/** What the EventHub passes on to each registered listener: a plain event, an event with data, an event to record. */
public interface EventHubListener {
    void onEvent(long id, String name);

    void onEventData(long id, String name, JSONObject data);

    void onEventRecord(long id, String name, JSONObject data);
}
