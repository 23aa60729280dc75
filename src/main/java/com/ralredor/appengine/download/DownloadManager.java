package com.ralredor.appengine.download;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings({"rawtypes", "unchecked"})
public class DownloadManager {

    private final List<String> mDownloadList = new ArrayList<String>();
    private static DownloadManager sInstance;
    private final ConcurrentHashMap<String, DownloadTask> mTaskMap = new ConcurrentHashMap<String, DownloadTask>(5);

    private DownloadManager(Context context) {
    }

    public static DownloadManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DownloadManager.class) {
                if (sInstance == null) {
                    sInstance = new DownloadManager(context);
                }
            }
        }
        return sInstance;
    }

    public synchronized void startDownload(String uri, String key, String savePath, DownloadCallBack callBack) {
        startDownload(uri, key, null, -1, savePath, true, callBack);
    }

    public synchronized void startDownload(String uri, String key, String md5, long fileLength, String savePath, DownloadCallBack callBack) {
        startDownload(uri, key, md5, fileLength, savePath, true, callBack);
    }

    /**
     * @param uri       资源地址
     * @param key       任务标识，用于取消下载或下载回调
     * @param md5       用于校验文件完整性
     * @param fileLength 用于校验文件完整性
     * @param savePath  存储路径
     * @param autoResume 断点续传
     * @param callBack  回调
     */
    @SuppressWarnings("unchecked")
    public synchronized void startDownload(String uri, String key, String md5, long fileLength, String savePath,
                                           boolean autoResume, DownloadCallBack callBack) {
        if (TextUtils.isEmpty(uri) || TextUtils.isEmpty(savePath)) {
            return;
        }
        // Tasks are matched by save path, not by key. A second request for the same file only adds
        // its callback to the live task, and its key is never stored.
        DownloadTask task = hasTask(savePath);
        if (task != null) {
            task.setCallBack(callBack);
            return;
        }

        task = new DownloadTask(uri, md5, savePath, fileLength, autoResume, callBack);

        if (TextUtils.isEmpty(key)) {
            // Without a key, the current time in milliseconds becomes the key. The caller never
            // receives it, so such a task can be stopped only by position.
            key = "" + System.currentTimeMillis();
        }
        mTaskMap.put(key, task);
        mDownloadList.add(key);

        // The shared pool lets several downloads run in parallel.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public synchronized void stopDownload(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        DownloadTask task = mTaskMap.get(key);
        if (task != null) {
            task.close();
        }

        // The entry is removed even when close() did nothing because the task had already ended.
        mTaskMap.remove(key);
        mDownloadList.remove(key);
    }

    public synchronized void stopDownload(int position) {
        // Position indexes mDownloadList, which holds the tracked keys in insertion order.
        if (position < 0 || position >= mDownloadList.size()) {
            return;
        }
        String key = mDownloadList.get(position);
        stopDownload(key);
    }

    /**
     * 判断该资源任务是否已经在下载队列
     */
    private synchronized DownloadTask hasTask(String savePath) {
        for (final Iterator<String> i = mDownloadList.iterator(); i.hasNext(); ) {
            String key = i.next();
            DownloadTask task = mTaskMap.get(key);
            if (task != null && ((task.getSavePath() + "").equals(savePath))) {
                // Finished, failed or cancelled tasks for this path are dropped from both
                // collections here, so the caller creates a fresh task.
                if (task.isDownloading() || task.isIdle()) {
                    return task;
                }
                else {
                    mTaskMap.remove(key);
                    i.remove();
                }
            }
        }
        return null;
    }
}
