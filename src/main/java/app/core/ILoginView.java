package app.core;

import android.graphics.Bitmap;

import java.util.Map;

/**
 * The QR login panel as LoginPresenter drives it. getLoginType returns the panel's login
 * type (10 WeChat, 20 mobile), which the presenter uses as the key of its cached codes.
 */
public interface ILoginView {
    /** The code was scanned and the login went through. */
    void showLoginSuccess();

    /** The login timed out. */
    void showLoginTimeout();

    /** The login ended with a server error code and message. */
    void showLoginError(int retCode, String retMsg);

    int getLoginType();

    /** A QR code is ready, with the texts that go with it. */
    void showQrCode(Bitmap bitmap, Map<String, String> data);

    /** No QR code could be fetched. */
    void showQrFailed();

    /** The login result was handled; the panel closes. */
    void onLoginFinished();
}
