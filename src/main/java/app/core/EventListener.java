/*
 * Callback for named events with detail and parameters, plus completion.
 */
package app.core;

import java.util.Map;

public abstract interface EventListener {
    public abstract void onEvent(String event, String detail, Map<String, String> params);

    public abstract void onDone();
}
