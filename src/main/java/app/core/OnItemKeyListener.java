package app.core;

import android.view.View;

/** A FocusMoveListener for lists whose holders are ItemDelegate.ItemViewHolders. */
public interface OnItemKeyListener extends FocusMoveListener {
    boolean onItemKey(View view, ItemDelegate.ItemViewHolder holder, int direction);

    @Override
    default boolean onFocusMove(View view, BaseItemAdapter.BaseViewHolder holder, int direction) {
        return onItemKey(view, holder instanceof ItemDelegate.ItemViewHolder ? (ItemDelegate.ItemViewHolder) holder : null, direction);
    }
}
