package app.core;

import java.io.File;

/**
 * Progress and result of one file download.
 */
public interface DownloadCallback {
    void onStart();

    void onProgress(long current, long total);

    void onSuccess(File file);

    void onError(Throwable ex);

    void onCancel();
}
