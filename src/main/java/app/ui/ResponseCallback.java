package app.ui;

/**
 * Outcome of a ConfigHttpClient request: the response body, or the failure.
 */
public interface ResponseCallback {

    void onSuccess(Object response);

    void onFailure(Throwable th);
}
