package app.core;

/**
 * Carries no data; only success, cancellation or error is reported.
 */
public interface ResultCallback5 {

    void onSuccess();

    void onCancel();

    void onError();

}
