package app.core;

import android.graphics.Bitmap;

import java.util.Map;

/**
 * The exclusive-channel QR panel as ExclusivePresenter drives it.
 */
public interface ExclusiveViewListener {
    /** A QR code is ready, with the texts that go with it. */
    void showQrCode(Bitmap qrBitmap, Map<String, String> extraMap);

    /** No QR code could be fetched. */
    void onQrFail();

    /** The scanned code is no longer valid. */
    void onQrInvalid();

    /** The login was not completed in time. */
    void onLoginTimeout();

    void onLoginSuccess();

    /** The panel closes after a successful login. */
    void onLoginDismiss();
}
