package app.core;

/**
 * Callback for an asynchronous operation.
 */
public interface AsyncCallback {
    /**
     * Called when the operation succeeds
     */
    public void onSuccess();
    /**
     * Called when the operation fails
     */
    public void onFailure();
}
