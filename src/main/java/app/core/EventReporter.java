/*
 * Declares a reporter with lifecycle controls that reports events by integer code, by string map,
 * or by map after a delay.
 */
package app.core;

import java.util.Map;

public interface EventReporter {
    void clear();

    void close();

    void flush();

    void open();

    void pause();

    void release();

    void reportEvent(int event);

    void reportEvent(Map<String, String> params);

    void reportEventDelayed(Map<String, String> params, long delayMillis);

    void resume();

    void start();

    void stop();
}
