package app.core;

import android.view.View;

/** A FocusChangeListener for lists whose holders are ItemDelegate.ItemViewHolders. */
public interface ItemFocusListener extends FocusChangeListener {
    void onItemFocusChange(View view, ItemDelegate.ItemViewHolder holder, Object item, int position, boolean hasFocus);

    @Override
    default void onFocusChange(View view, BaseItemAdapter.BaseViewHolder holder, Object item, int position, boolean hasFocus) {
        onItemFocusChange(view, holder instanceof ItemDelegate.ItemViewHolder ? (ItemDelegate.ItemViewHolder) holder : null,
                item, position, hasFocus);
    }
}
