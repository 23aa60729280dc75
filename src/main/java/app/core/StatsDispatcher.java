/*
 * Acts as one StatsListener that forwards each report, in either form, to every registered
 * listener. Listeners are kept as weak keys of a WeakHashMap, so one no longer referenced
 * elsewhere drops out without being unregistered.
 */
package app.core;

import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

public class StatsDispatcher implements StatsListener {
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile StatsDispatcher instance;
    public Map<StatsListener, Object> listeners = new WeakHashMap<>();

    public static StatsDispatcher getInstance() {
        if (instance == null) {
            synchronized (StatsDispatcher.class) {
                if (instance == null) {
                    instance = new StatsDispatcher();
                }
            }
        }
        return instance;
    }

    @Override
    public void report(String event, String category, String label, long value, long duration, String extra) {
        // Each listener gets the same six arguments unchanged, in the map's iteration order.
        for (StatsListener statsListener : this.listeners.keySet()) {
            statsListener.report(event, category, label, value, duration, extra);
        }
    }

    @Override
    public void report(String event, JSONObject data) {
        for (StatsListener statsListener : this.listeners.keySet()) {
            statsListener.report(event, data);
        }
    }
}
