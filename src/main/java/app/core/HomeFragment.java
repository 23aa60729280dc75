package app.core;

import android.content.Context;

import com.ralredor.newlive.home.menu.MainMenuFragment;

/**
 * A tab page of the player's main menu. The menu adds its pages to its child fragment manager,
 * so the page reaches the menu as its parent fragment.
 */
public class HomeFragment extends BaseMenuFragment {
    public MainMenuFragment menuFragment;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof MainMenuFragment) {
            menuFragment = (MainMenuFragment) getParentFragment();
        }
    }

    /** Moves the page back to its first row; pages with a list override it. */
    public void scrollToTop() {
    }
}
