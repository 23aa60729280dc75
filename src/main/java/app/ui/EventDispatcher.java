/*
 * Fans each event and status callback out to every registered listener in turn, passing the same
 * arguments through unchanged.
 */
package app.ui;

import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public class EventDispatcher implements EventListener {

    /**
     * A copy-on-write set lets listeners be added or removed during a dispatch. Each loop iterates
     * the set as it was when the loop began, and adding a listener twice has no effect.
     */
    public final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();

    @Override
    public void onEvent(long elapsedRealtime, String event, JSONObject data) {
        for (EventListener listener : listeners) {
            listener.onEvent(elapsedRealtime, event, data);
        }
    }

    @Override
    public void onStatus(long elapsedRealtime, String data) {
        for (EventListener listener : listeners) {
            listener.onStatus(elapsedRealtime, data);
        }
    }
}
