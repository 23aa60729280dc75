/*
 * Reports an outcome either as success with no data or as an error with an int code.
 */
package app.core;

public interface SuccessCallback {
    void onSuccess();

    void onError(int code);
}
