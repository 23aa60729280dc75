package app.core;

import android.app.Activity;
import android.view.ViewGroup;

import com.ralredor.newlive.home.LiveVideoActivity;

import core.ChannelController;

/**
 * Base of the pages of the player's menu. The page keeps its inflated root in container and
 * reaches the player's channel controller through the host activity.
 */
public class BaseMenuFragment extends MenuPageFragment {
    public ViewGroup container;

    /** The channel controller of the player activity, null outside it. */
    public ChannelController getChannelController() {
        Activity activity = getActivity();
        return activity instanceof LiveVideoActivity ? ((LiveVideoActivity) activity).getPlayerController() : null;
    }

    /** Shows, closes and checks the player's main menu. */
    public MainMenuCallbacks getMenuCallbacks() {
        return MainMenuCallbacks.INSTANCE;
    }
}
