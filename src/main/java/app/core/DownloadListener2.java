package app.core;

import java.io.File;

/**
 * Progress gives current and total; onSuccess hands over the resulting File.
 */
public abstract class DownloadListener2 {
    public abstract void onCancel();

    public abstract void onError(Throwable throwable);

    public abstract void onProgress(long current, long total);

    public abstract void onStart();

    public abstract void onSuccess(File file);
}
