/*
 * Click callback carrying the item view, an int type, its presenter holder and bound item.
 */
package com.ixvonex.run.ui.recyclerview.interfaces;

import android.view.View;

import androidx.leanback.widget.Presenter;

public interface OnItemViewClickedListener {
    void onItemClicked(View view, int type, Presenter.ViewHolder viewHolder, Object item);
}
