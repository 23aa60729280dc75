package app.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ralredor.newlive.home.LiveVideoActivity;

import core.ChannelController;

/**
 * Base of the pages of the player's menu. The page keeps its inflated root in container and
 * reaches the player's channel controller through the host activity.
 */
public class BaseMenuFragment extends Fragment {
    public Context context;
    public ViewGroup container;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public View findView(View root, int id) {
        return root == null ? null : root.findViewById(id);
    }

    /** The channel controller of the player activity, null outside it. */
    public ChannelController getChannelController() {
        Activity activity = getActivity();
        return activity instanceof LiveVideoActivity ? ((LiveVideoActivity) activity).getPlayerController() : null;
    }
}
