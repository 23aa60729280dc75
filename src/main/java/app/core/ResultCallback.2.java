package app.core;

/**
 * Delivers either a result carrying CallbackInfo or a cancellation.
 */
public interface ResultCallback {
    void onResult(CallbackInfo callbackInfo);

    void onCancel();
}
