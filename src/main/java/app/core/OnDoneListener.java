/*
 * Callback interface with a single no-argument method, onDone.
 */
package app.core;

public interface OnDoneListener {
    void onDone();
}
