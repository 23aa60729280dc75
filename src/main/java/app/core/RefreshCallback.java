/*
 * A callback with a single method, called with no arguments to signal an update.
 */
package app.core;

public interface RefreshCallback {
    void onUpdate();
}
