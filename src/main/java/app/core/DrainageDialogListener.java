package app.core;

/**
 * What DrainageDialogFragment reports: its buttons, the back key, and when to bind the ad.
 */
public interface DrainageDialogListener {
    // The device button's callback (DrainageDialogFragment calls it onDeviceSelected).
    void onDeviceSelected();

    void onCancelClicked();

    void bindCurrentAd();

    void onBackKeyPressed();

    void onOkClicked();
}
