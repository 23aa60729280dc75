package app.core;

/**
 * The product page as UnPayProductViewManager drives it: hide the native content, give focus back
 * to the pay list, the fragment manager for its dialogs, and full screen on or off.
 */
public interface PlaybackController {

    void hideContent();

    void restorePayFocus();

    androidx.fragment.app.FragmentManager getCurrentSource();

    void setFullScreen(boolean isFull);
}
