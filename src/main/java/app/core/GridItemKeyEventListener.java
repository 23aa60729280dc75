package app.core;

import android.view.KeyEvent;
import android.view.View;

/** A KeyInterceptor for lists whose holders are ItemDelegate.ItemViewHolders. */
public interface GridItemKeyEventListener extends KeyInterceptor {
    boolean onKeyEvent(View view, int position, KeyEvent event, int keyCode, ItemDelegate.ItemViewHolder holder, Object item);

    @Override
    default boolean onKeyIntercept(View view, int position, KeyEvent event, int keyCode, BaseItemAdapter.BaseViewHolder holder, Object item) {
        return onKeyEvent(view, position, event, keyCode,
                holder instanceof ItemDelegate.ItemViewHolder ? (ItemDelegate.ItemViewHolder) holder : null, item);
    }
}
