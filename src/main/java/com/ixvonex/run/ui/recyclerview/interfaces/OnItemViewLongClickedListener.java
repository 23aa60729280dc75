/*
 * Long-click callback for a list item; unlike the click callback, it returns a boolean.
 */
package com.ixvonex.run.ui.recyclerview.interfaces;

import android.view.View;

import androidx.leanback.widget.Presenter;

public interface OnItemViewLongClickedListener {
    public boolean onItemLongClicked(View view, int type, Presenter.ViewHolder viewHolder, Object item);
}
