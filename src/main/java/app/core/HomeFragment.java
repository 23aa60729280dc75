package app.core;

/**
 * A tab page of the player's main menu that can scroll back to its first row.
 */
public class HomeFragment extends BaseMenuFragment {

    /** Moves the page back to its first row; pages with a list override it. */
    public void scrollToTop() {
    }

    @Override
    public void requestDefaultFocus() {
        scrollToTop();
    }
}
