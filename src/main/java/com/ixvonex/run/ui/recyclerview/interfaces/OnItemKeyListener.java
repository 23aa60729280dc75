/*
 * Callback for key events on a list item, given the view, its presenter holder and bound item; it
 * returns a boolean.
 */
package com.ixvonex.run.ui.recyclerview.interfaces;

import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.widget.Presenter;

public interface OnItemKeyListener {
    public boolean onKeyEvent(View view, int type, KeyEvent event, int keyCode, Presenter.ViewHolder presenterViewHolder, Object item);
}
