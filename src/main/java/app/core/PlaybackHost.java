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

}
