package app.core;

import android.view.KeyEvent;

/**
 * Receives the keys an ad panel does not use itself, and the confirm key on it.
 */
public interface AdKeyListener {
    void onKeyEvent(int keyCode, KeyEvent event);

    void onConfirm();
}
