package com.ralredor.appengine.download;

import java.io.File;

/**
 * Told about one DownloadTask on the main thread: started, progress (bytes so far, total),
 * the finished file, a failure, or cancellation.
 */
public interface DownloadCallBack {
    void onStarted();

    void onLoading(long current, long total);

    void onSuccess(File file);

    void onError(Throwable throwable);

    void onCancelled();
}
