package app.core;

/**
 * Callbacks a region list host drives for showing, hiding, refreshing and teardown.
 */
public interface RegionListView {
    void onShow();

    void onHide();

    void onRelease();

    void onRefresh();

    void onDestroy();
}
