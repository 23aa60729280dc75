package app.core;

import android.graphics.Bitmap;

import java.util.Map;

/**
 * A QR login panel's callbacks, the same as ILoginView's; nothing uses this interface.
 */
public interface PosterCallback {
    void onLoginFinished();

    void showLoginTimeout();

    void showLoginSuccess();

    int getLoginType();

    void showQrFailed();

    void showLoginError(int retCode, String retMsg);

    void showQrCode(Bitmap bitmap, Map<String, String> data);
}
