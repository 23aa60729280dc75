/*
 * Callback that receives an event from an EventSource together with an untyped payload.
 */
package app.ui;

public interface EventListener extends BaseCallback {
    void onEvent(EventSource source, Object what);
}
