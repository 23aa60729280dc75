/*
 * Downloads the APK that a Drainage item's jump target names, then installs it, reporting
 * whole-percent progress to an optional ProgressListener. One listener object is built on the
 * first download call and reused for every later one. It updates the shared downloading flag, and
 * download checks that flag to ignore calls while a transfer runs. The destination file comes from
 * CacheCleaner, and a null file cancels the request.
 */
package app.core;

import android.content.Context;

import com.ralredor.appengine.download.DownloadManager;
import com.ralredor.tvcore.ad.model.Drainage;

import java.io.File;

public class DrainageDownloader {

    public static DrainageDownloader instance = new DrainageDownloader();
    /**
     * Built lazily on the first download call and then reused, so the Context it captures is the
     * one from that first call.
     */
    public FileDownloadListener downloadCallback;
    /**
     * Set before the transfer starts and again by onStart; cleared on cancel, success and error.
     */
    public boolean downloading;
    public ProgressListener progressListener;

    public static DrainageDownloader getInstance() {
        return instance;
    }

    public interface ProgressListener {
        void onProgress(int progress);
    }

    public void download(final Context context, Drainage drainage) {
        if (downloadCallback == null) {
            downloadCallback = new FileDownloadListener() {
                // Last percent sent to the listener, kept so repeated byte updates within the same
                // percent are not reported again.
                private int progress = 0;

                @Override
                public void onCancel() {
                    downloading = false;
                    progress = 0;
                    if (progressListener != null) {
                        progressListener.onProgress(progress);
                    }
                }

                @Override
                public void onStart() {
                    downloading = true;
                }

                @Override
                public void onProgress(long curBytes, long totalBytes) {
                    // Float division avoids integer truncation to zero: 512 of 2048 bytes gives
                    // 0.25 * 100 = 25.
                    int tmpProgress = (int) ((float) curBytes / totalBytes * 100);
                    if (progress != tmpProgress) {
                        progress = tmpProgress;
                        if (progressListener != null) {
                            progressListener.onProgress(progress);
                        }
                    }
                }

                @Override
                public void onSuccess(File result) {
                    downloading = false;
                    if (progressListener != null) {
                        // Reports 100 on completion even if the last byte update rounded below it.
                        progressListener.onProgress(100);
                    }
                    // Hands the finished file to PackageUtils for installation, using the Context
                    // captured when the listener was built.
                    PackageUtils.installApk(context, result);
                }

                @Override
                public void onError(Throwable t) {
                    downloading = false;
                }
            };
        }
        String url = AdJumpUtils.getApkUrl(drainage.getJump());
        final String name = AdJumpUtils.getApkName(drainage.getJump());
        long size = AdJumpUtils.getApkSize(drainage.getJump());
        // A second call made while a download is running is ignored.
        if (downloading) {
            return;
        }
        File file = CacheCleaner.getInstance().getFile(drainage);
        if (file == null){
            return;
        }
        // Set here rather than waiting for onStart, so a repeat call arriving before the transfer
        // begins is also rejected.
        downloading = true;
        DownloadManager.getInstance(context).startDownload(url, name, name, size, file.getAbsolutePath(), true, downloadCallback);
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }
}
