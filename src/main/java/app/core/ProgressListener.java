/*
 * Reports progress as current and total counts.
 */
package app.core;

public interface ProgressListener {
    void onProgress(long current, long total);
}
