/*
 * Receives named events, each with a source object and a properties value.
 */
package app.core;

public interface EventSink extends  Marker {
    void onEvent(Object source, String eventName, Object properties);
}
