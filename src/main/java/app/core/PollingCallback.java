/*
 * Reports polling success, a result object, or an error code with message.
 */
package app.core;

public interface PollingCallback {
    void onSuccess();

    void onResult(Object aResult);

    void onError(int aCode, String aMsg);
}
