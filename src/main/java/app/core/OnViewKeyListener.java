/*
 * Callback that receives a view's key events as a key code with a down flag, plus a notice when it
 * hides.
 */
package app.core;

import android.view.View;

public interface OnViewKeyListener {
    void onHide();

    boolean onKeyEvent(View view, int keyCode, boolean down);
}
