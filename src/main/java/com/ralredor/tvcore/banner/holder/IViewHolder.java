package com.ralredor.tvcore.banner.holder;

import android.view.ViewGroup;

/**
 * Creates and binds the page views of a banner adapter.
 */
public interface IViewHolder<T, VH> {
    VH onCreateHolder(ViewGroup parent, int viewType);

    void onBindView(VH holder, T data, int position, int size);
}
