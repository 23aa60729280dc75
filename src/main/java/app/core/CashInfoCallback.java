package app.core;

/**
 * Told whether CashInfoLoader.load got the cash info.
 */
public interface CashInfoCallback {
    void onSuccess();

    void onError();
}
