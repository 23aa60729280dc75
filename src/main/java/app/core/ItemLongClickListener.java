package app.core;

import android.view.View;

/** Told of a long click on a list item; returns true when it consumed the click. */
public interface ItemLongClickListener {
    boolean onItemLongClick(View view, int position, ItemDelegate.ItemViewHolder holder, Object item);

    default boolean onItemLongClick(View view, int position, BaseItemAdapter.BaseViewHolder holder, Object item) {
        return onItemLongClick(view, position, holder instanceof ItemDelegate.ItemViewHolder ? (ItemDelegate.ItemViewHolder) holder : null, item);
    }
}
