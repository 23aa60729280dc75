package app.core;

import android.view.KeyEvent;

/** Receives the keys an overlay passes on to the player activity. */
public interface ActivityKeyListener {
    void onKeyEvent(KeyEvent event, int keyCode);
}
