package com.ralredor.tvcore.banner.listener;

/**
 * Told the data and the data index of a clicked banner page.
 */
public interface OnBannerListener<T> {
    void OnBannerClick(T data, int position);
}
