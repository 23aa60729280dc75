package com.dalsaria.euthenia.util.imageloader.download;

import com.dalsaria.euthenia.util.imageloader.core.DownloadOptions;

/**
 * Fetches the bytes of an image from an http(s) URL, a file: URI or a plain file path.
 */
public interface ImageFetcher {
    byte[] fetch(String imageUri, DownloadOptions.SlowDownloadListener slowDownloadListener);
}
