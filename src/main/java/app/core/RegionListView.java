package app.core;

/**
 * Callbacks a region list host drives for showing, hiding, refreshing and teardown.
 */
public interface RegionListView {
    // The device button's callback (DrainageDialogFragment calls it onDeviceSelected).
    void onDeviceSelected();

    void onCancelClicked();

    void bindCurrentAd();

    void onRefresh();

    void onOkClicked();
}
