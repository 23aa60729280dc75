package com.dalsaria.euthenia.util.imageloader.core;

/**
 * Options of an image download.
 */
public class DownloadOptions {
    /**
     * Told once when a download takes longer than the downloader's threshold or fails.
     */
    public interface SlowDownloadListener {
        void onSlow();
    }
}
