/*
 * Setters for the touch-click, click, long-click and focus callbacks that an item list adapter
 * forwards; ItemTypeListAdapter implements all four.
 */
package com.ixvonex.run.ui.recyclerview.interfaces;

public interface IClickFocusInterface {
    public void setOnItemViewTouchClickListener(OnItemViewClickedListener listener);

    public void setOnItemViewClickedListener(OnItemViewClickedListener listener);

    public void setOnItemViewLongClickedListener(OnItemViewLongClickedListener listener);

    public void setOnItemViewFocusedListener(OnItemViewFocusedListener listener);
}
