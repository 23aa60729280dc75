package app.core;

import android.view.KeyEvent;
import android.view.View;

/** Sees the key events of a list item before the list does; returns true to consume one. */
public interface KeyInterceptor {
    boolean onKeyIntercept(View view, int position, KeyEvent event, int keyCode, BaseItemAdapter.BaseViewHolder holder, Object item);

    default boolean onKey(View view, int position, KeyEvent event, int keyCode, BaseItemAdapter.BaseViewHolder holder, Object item) {
        return onKeyIntercept(view, position, event, keyCode, holder, item);
    }
}
