/*
 * Focus-change callback for a list item, where hasFocus tells whether focus arrived or left.
 */
package com.ixvonex.run.ui.recyclerview.interfaces;

import android.view.View;

import androidx.leanback.widget.Presenter;

public interface OnItemViewFocusedListener {
    public void onItemFocusChanged(View view, Presenter.ViewHolder viewHolder, Object item, int type, boolean hasFocus);
}
