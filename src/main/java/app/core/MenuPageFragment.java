package app.core;

import android.content.Context;
import android.view.View;

import com.ralredor.newlive.home.menu.MainMenuFragment;

/**
 * A tab page of the player's main menu. The menu adds its pages to its child fragment manager,
 * hands each page its arguments with setArgs and moves focus into it with requestDefaultFocus;
 * the page gives focus back to the menu column with focusMenu.
 */
public class MenuPageFragment extends BaseFragment {
    public MainMenuFragment menuFragment;
    /** The inflated page, kept across view recreations. */
    public View rootView;
    public String args;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof MainMenuFragment) {
            menuFragment = (MainMenuFragment) getParentFragment();
        }
    }

    public void setArgs(String args) {
        this.args = args;
    }

    /** Pages with a list override it to put focus on the given row. */
    public void setFocusPosition(int position) {
    }

    /** The menu's right tip was clicked while this page is shown. */
    public void onRightTipClick(View view) {
    }

    public void onSelectedMenu(int value) {
    }

    /** RIGHT from the menu column: the page's first control takes the focus; pages override it to choose another. */
    @Override
    public void requestDefaultFocus() {
        if (getView() != null) {
            getView().requestFocus();
        }
    }

    public void focusMenu() {
        if (menuFragment != null) {
            menuFragment.requestDefaultFocus();
        }
    }
}
