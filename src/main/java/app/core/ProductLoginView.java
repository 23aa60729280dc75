package app.core;

/**
 * What ProductLoginPresenter reports about the product-page login QR.
 */
public interface ProductLoginView {
    /** A QR url is ready to be shown, with its title. */
    void onQrReady(String qrUrl, String title);

    /** Getting the QR url failed. */
    void onQrFailed();

    /** The QR was scanned and the login succeeded. */
    void onLoginSuccess();

    /** The login wait timed out. */
    void onTimeout();

    /** The login failed (QR invalid). */
    void onLoginFailed();
}
