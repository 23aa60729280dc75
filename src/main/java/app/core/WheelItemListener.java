package app.core;

import android.view.View;

/** An ItemClickListener for lists whose holders are ItemDelegate.ItemViewHolders. */
public interface WheelItemListener extends ItemClickListener {
    void onItemClick(View view, int position, ItemDelegate.ItemViewHolder holder, Object item);

    @Override
    default void onItemClick(View view, int position, BaseItemAdapter.BaseViewHolder holder, Object item) {
        onItemClick(view, position, holder instanceof ItemDelegate.ItemViewHolder ? (ItemDelegate.ItemViewHolder) holder : null, item);
    }
}
