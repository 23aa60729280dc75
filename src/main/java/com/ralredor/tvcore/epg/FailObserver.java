package com.ralredor.tvcore.epg;

/**
 * Told when loading the channel data fails.
 */
public interface FailObserver {
    void onLoadFail(int dataPosition);
}
