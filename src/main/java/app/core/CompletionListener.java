/*
 * Callback interface with one no-argument method, invoked once something finishes.
 */
package app.core;

public interface CompletionListener {
    void onComplete();
}
