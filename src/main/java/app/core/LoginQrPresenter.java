package app.core;

/**
 * The QR login of the login right-side ad (LoginQrAdView): QrCodePresenter's login, bound to the ad
 * view and stopped when the ad goes.
 */
public class LoginQrPresenter extends QrCodePresenter {

    /** The view gets the QR images and the login results; size is the side of each QR bitmap. */
    public void bind(ResultCallback view, int size, boolean needAnim) {
        onComplete(view, size, needAnim);
    }

    /** Stops showing new codes and drops the login session of the current scene. */
    public void stop() {
        onStart();
    }
}
