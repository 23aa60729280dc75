package app.core;

import android.view.View;
import android.view.ViewGroup;

/**
 * A list presenter whose holders are ItemViewHolders. The calls of the hosting adapter arrive
 * through the BaseItemAdapter methods and are passed on, in turn, to each equivalent name a
 * subclass may override.
 */
public abstract class ItemDelegate extends BaseItemAdapter {

    /** The view of one list item. */
    public static class ItemViewHolder extends BaseItemAdapter.BaseViewHolder {
        public ItemViewHolder(View view) {
            super(view);
        }
    }

    private static ItemViewHolder cast(BaseViewHolder holder) {
        return holder instanceof ItemViewHolder ? (ItemViewHolder) holder : null;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    @Override
    public ItemViewHolder createViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    public ItemViewHolder createHolder(ViewGroup parent) {
        throw new UnsupportedOperationException(getClass().getName() + " creates no view holder");
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, Object item) {
        onBindViewHolder(cast(holder), item);
    }

    public void onBindViewHolder(ItemViewHolder holder, Object item) {
        bindViewHolder(holder, item);
    }

    public void bindViewHolder(ItemViewHolder holder, Object item) {
        bindHolder(holder, item);
    }

    public void bindHolder(ItemViewHolder holder, Object item) {
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        onViewRecycled(cast(holder));
    }

    public void onViewRecycled(ItemViewHolder holder) {
        recycleViewHolder(holder);
    }

    public void recycleViewHolder(ItemViewHolder holder) {
        unbindHolder(holder);
    }

    public void unbindHolder(ItemViewHolder holder) {
        recycleHolder(holder);
    }

    public void recycleHolder(ItemViewHolder holder) {
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        onViewAttachedToWindow(cast(holder));
    }

    public void onViewAttachedToWindow(ItemViewHolder holder) {
        onViewAttached(holder);
    }

    public void onViewAttached(ItemViewHolder holder) {
        onAttached(holder);
    }

    public void onAttached(ItemViewHolder holder) {
        onAttachHolder(holder);
    }

    public void onAttachHolder(ItemViewHolder holder) {
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        onViewDetachedFromWindow(cast(holder));
    }

    public void onViewDetachedFromWindow(ItemViewHolder holder) {
        onViewDetached(holder);
    }

    public void onViewDetached(ItemViewHolder holder) {
        onDetached(holder);
    }

    public void onDetached(ItemViewHolder holder) {
    }
}
