package app.core;

import android.view.View;
import android.view.ViewGroup;

/**
 * Root of the list presenters: creates and binds the view of one list item. The hosting adapter
 * calls onCreateViewHolder, onBindViewHolder, onViewRecycled and the window attach hooks; each
 * passes on to the equivalent name a subclass may override instead.
 */
public class BaseItemAdapter {

    /** The view of one list item. */
    public static class BaseViewHolder {
        public final View view;
        public final View itemView;

        public BaseViewHolder(View view) {
            this.view = view;
            this.itemView = view;
        }
    }

    public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    public BaseViewHolder createViewHolder(ViewGroup parent) {
        throw new UnsupportedOperationException(getClass().getName() + " creates no view holder");
    }

    public void onBindViewHolder(BaseViewHolder holder, Object item) {
        bindViewHolder(holder, item);
    }

    public void bindViewHolder(BaseViewHolder holder, Object item) {
    }

    /** The holder is about to be reused for other data. */
    public void onViewRecycled(BaseViewHolder holder) {
    }

    public void onViewAttachedToWindow(BaseViewHolder holder) {
    }

    public void onViewDetachedFromWindow(BaseViewHolder holder) {
    }
}
