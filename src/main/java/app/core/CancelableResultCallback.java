/*
 * Callback contract that delivers either a CallbackInfo result or a cancellation.
 */
package app.core;

public interface CancelableResultCallback {
    void onResult(CallbackInfo callbackInfo);

    void onCancel();
}
