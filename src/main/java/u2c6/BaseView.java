package u2c6;

/**
 * Marker base of the view contracts in this package.
 */
public interface BaseView {
    void onDestroy();
}
