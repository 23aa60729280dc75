/*
 * Declares a single no-argument completion hook for callers to implement.
 */
package app.ui;

public interface Callback {
    void onComplete();
}
