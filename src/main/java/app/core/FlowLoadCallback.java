/*
 * Callback for a load that yields update info or an error.
 */
package app.core;

public interface FlowLoadCallback {
    void onSuccess(UpdateInfo updateInfo);

    void onError(Throwable t);
}
