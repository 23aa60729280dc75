package app.core;

import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

/**
 * Contract between playback components and the activity that hosts them.
 */
public interface PlaybackHost {

    FragmentActivity getActivity();

    boolean onKeyEvent(int keyCode, KeyEvent event);

    boolean isPlaying();

    void stopPlayback();

    /** A corner ad/pay view went away: the host takes the focus back (or stops a flow channel's player). */
    void restoreFocus();

}
