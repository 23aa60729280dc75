/*
 * Declares one callback receiving a key together with its value.
 */
package app.core;

public interface KeyValueSink {
    void put(String key, Object value);
}
