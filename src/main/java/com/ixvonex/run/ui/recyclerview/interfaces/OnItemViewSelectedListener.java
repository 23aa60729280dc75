/*
 * Selection callback passing the selected item's holder, the item and two position ints.
 */
package com.ixvonex.run.ui.recyclerview.interfaces;

import androidx.leanback.widget.Presenter;

public interface OnItemViewSelectedListener {
    void onItemSelected(Presenter.ViewHolder viewHolder, Object item, int focusPosition, int relativeVistorPosition);
}
