package app.core;

import android.view.View;

/** Told when an item view of a list gains or loses focus. */
public interface FocusChangeListener {
    void onFocusChange(View view, BaseItemAdapter.BaseViewHolder holder, Object item, int position, boolean hasFocus);

    default void onItemFocusChange(View view, BaseItemAdapter.BaseViewHolder holder, Object item, int position, boolean hasFocus) {
        onFocusChange(view, holder, item, position, hasFocus);
    }
}
