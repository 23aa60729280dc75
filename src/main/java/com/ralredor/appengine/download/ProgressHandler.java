package com.ralredor.appengine.download;

/**
 * Receives the bytes written so far and the expected total while HttpRequest loads a file.
 */
interface ProgressHandler {
    void updateProgress(long length, long total);
}
