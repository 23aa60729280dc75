package app.core;

/**
 * Receives the QR code a WebRequest fetched, or onCancel when none came.
 */
public interface QrResponseListener {
    void onResult(QrResponse response);

    void onCancel();
}
