package com.ralredor.tvcore.epg;

/**
 * Told when loading the channel data has finished.
 */
public interface FinishObserver {
    void onFinish();
}
