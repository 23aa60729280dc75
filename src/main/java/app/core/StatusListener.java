/*
 * Callback with two completion notifications, one of them carrying a path.
 */
package app.core;

public interface StatusListener {
    void onFinished();

    void onFinished(String path);
}
