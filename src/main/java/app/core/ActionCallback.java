/*
 * Callback with one method for completion and one for cancellation.
 */
package app.core;

public interface ActionCallback {
    void onComplete();

    void onCancel();
}
