/*
 * Adapts the DownloadCallBack interface to simpler abstract hooks. Started, loading and cancelled
 * events are forwarded to onStart, onProgress and onCancel, while subclasses implement onError and
 * onSuccess directly.
 */
package app.core;

import com.ralredor.appengine.download.DownloadCallBack;

import java.io.File;

public abstract class FileDownloadListener implements DownloadCallBack {
    public abstract void onCancel();

    public abstract void onError(Throwable throwable);

    public abstract void onProgress(long current, long total);

    public abstract void onStart();

    public abstract void onSuccess(File file);

    // DownloadTask reports under the DownloadCallBack names.
    @Override
    public void onStarted() {
        onStart();
    }

    @Override
    public void onLoading(long current, long total) {
        onProgress(current, total);
    }

    @Override
    public void onCancelled() {
        onCancel();
    }
}
