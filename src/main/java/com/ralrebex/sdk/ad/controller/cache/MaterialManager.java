/*
 * Manages the on-disk cache of ad material files, each a main file plus an optional cover, and
 * their downloads through one shared request queue. Background caching first deletes every cached
 * file not named in the new material list, then queues CACHE-mode requests for missing or corrupt
 * files. fetchForShow resolves cached files at once or queues SHOW-mode requests. A
 * MaterialFetchTask gathers the one or two results on the main thread and calls back once. The
 * queue is created lazily on first use and stopped by release.
 */
package com.ralrebex.sdk.ad.controller.cache;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.ralrebex.sdk.ad.controller.cache.impl.CacheMode;
import com.ralrebex.sdk.ad.controller.cache.impl.MaterialLoader;
import com.ralrebex.sdk.ad.controller.cache.impl.MaterialRequest;
import com.ralrebex.sdk.ad.controller.cache.impl.ResourceFile;
import com.ralrebex.sdk.ad.controller.cache.model.MaterialInfo;
import com.ralrebex.sdk.ad.controller.dl.core.ExecutorFactory;
import com.ralrebex.sdk.ad.controller.dl.core.HandlerResponseDelivery;
import com.ralrebex.sdk.ad.controller.dl.core.RequestExecutor;
import com.ralrebex.sdk.ad.controller.dl.core.RequestQueue;
import com.ralrebex.sdk.ad.controller.dl.dl.FileDownloader;
import com.ralrebex.sdk.ad.controller.net.Callback;
import com.ralrebex.sdk.ad.entity.AdMaterial;
import com.ralrebex.sdk.ad.entity.MaterialType;
import com.ralrebex.sdk.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Ad material cache
 * 1) show/cache ; 2) update cache; 3)clear cache
 *
 */
public class MaterialManager {

    public static final String TAG = "AdMaterialManager";

    public List<String> getCachedMd5s() {

        return ResourceFile.listFileNames();
    }

    /**
     * Returns up to two entries keyed by MaterialInfo file name, one for the main file and one for
     * the cover. A part is left out when its url or md5 is empty or its file does not exist.
     */
    public Map<String, String> getMaterialPaths(AdMaterial material) {
        Map<String, String> result = new HashMap<>();
        if (!TextUtils.isEmpty(material.url) && !TextUtils.isEmpty(material.md5)) {

            MaterialInfo info = new MaterialInfo(material.url, material.md5, material.expTime, material.priority);
            ResourceFile destFile = new ResourceFile(info);
            if (destFile.exists()) {
                result.put(info.fileName, destFile.getFullPath());
            }
        }

        if (!TextUtils.isEmpty(material.coverUrl) && !TextUtils.isEmpty(material.coverMd5)) {
            MaterialInfo info = new MaterialInfo(material.coverUrl, material.coverMd5, material.expTime, material.priority);
            ResourceFile destFile = new ResourceFile(info);
            if (destFile.exists()) {
                result.put(info.fileName, destFile.getFullPath());
            }
        }

        return result;
    }

    /**
     * Creating an instance builds and starts the static queue. Its results are delivered through a
     * main-thread Handler, and the factory returns a new MaterialLoader each time it is asked for
     * an executor.
     */
    public static class QueueHolder {

        public static RequestQueue queue;

        public QueueHolder() {
            LogUtils.d("Holder", "create queue...");
            Handler handler = new Handler(Looper.getMainLooper());
            HandlerResponseDelivery responseDelivery = new HandlerResponseDelivery(handler);
            queue = new RequestQueue(4, new ExecutorFactory() {
                @Override
                public RequestExecutor getExecutor() {
                    return new MaterialLoader();
                }
            }, responseDelivery);
            queue.start();
        }

        public static RequestQueue getQueue() {
            return queue;
        }

        /**
         * Does nothing if no queue was ever created.
         */
        public static void stopQueue() {
            if (queue != null) {
                queue.stop();
            }
        }
    }

    /**
     * The holder field is initialised when this class is first loaded, so the queue is created on
     * the first getQueue here rather than at startup.
     */
    public static class QueueHolderRef {
        public static QueueHolder holder = new QueueHolder();

        public static RequestQueue getQueue() {
            return QueueHolder.getQueue();
        }
    }

    /**
     * Deletes the local files no longer needed, then downloads the missing ones.
     */
    public void cacheMaterials(List<AdMaterial> materials) {
        LogUtils.d(TAG, "cache: ");
        // Deletion runs first against the new list, so files still needed stay and only the
        // missing ones are downloaded next.
        deleteInvalidFiles(materials);
        downloadMissingMaterials(materials);
    }

    private void downloadMissingMaterials(List<AdMaterial> materials) {
        LogUtils.d(TAG, "downloadMaterialsIfNotExists: ");
        if (materials == null || materials.isEmpty()) {
            return;
        }
        List requests = new ArrayList<>();
        for (AdMaterial material : materials) {
            if (!TextUtils.isEmpty(material.url) && !TextUtils.isEmpty(material.md5)) {
                MaterialInfo info = new MaterialInfo(material.url, material.md5, material.expTime, material.priority);
                ResourceFile destFile = new ResourceFile(info);
                // A file that exists but fails the content check is downloaded again.
                if (!destFile.exists() || !destFile.isContentValid()) {
                    MaterialRequest request = new MaterialRequest(info, CacheMode.CACHE);
                    requests.add(request);
                }
            }

            // 下载视频的截图
            if (!TextUtils.isEmpty(material.coverUrl) && !TextUtils.isEmpty(material.coverMd5)) {
                MaterialInfo info = new MaterialInfo(material.coverUrl, material.coverMd5, material.expTime, material.priority);
                ResourceFile destFile = new ResourceFile(info);
                if (!destFile.exists() || !destFile.isContentValid()) {
                    MaterialRequest request = new MaterialRequest(info, CacheMode.CACHE);
                    requests.add(request);
                }
            }
        }
        // Requests are handed to the queue in one batch, and the queue is touched only when
        // something is missing.
        if (requests.size() > 0) {
            QueueHolderRef.getQueue().addAll(requests);
        }
    }

    private void deleteInvalidFiles(List<AdMaterial> materials) {
        LogUtils.d(TAG, "deleteLocalInvalidMaterialFiles: ");
        List<String> materialFileNames = new ArrayList<>();
        // With a null or empty list no names are collected, so the loop below deletes every cached
        // file.
        if (materials != null && !materials.isEmpty()) {
            for (AdMaterial material : materials) {
                if (!TextUtils.isEmpty(material.url) && !TextUtils.isEmpty(material.md5)) {
                    materialFileNames.add(material.md5.toLowerCase());
                }
                if (!TextUtils.isEmpty(material.coverUrl) && !TextUtils.isEmpty(material.coverMd5)) {
                    materialFileNames.add(material.coverMd5.toLowerCase());
                }
            }
        }

        List<ResourceFile> destFiles = ResourceFile.listCacheFiles();
        for (ResourceFile file : destFiles) {
            // Names are compared in lower case on both sides, so differences in md5 case do not
            // cause deletion.
            String fileName = file.getFileName().toLowerCase();
            if (!materialFileNames.contains(fileName)) {
                LogUtils.d(TAG, "delete file: " + file.getFullPath());
                file.delete();
            }
        }
    }

    /**
     * If material does not exist, download it with 'show' priority
     */
    public void fetchForShow(AdMaterial material, Callback<Map<String, String>> callback) {
        LogUtils.d(TAG, "fetchForShow: " + material.toString());
        boolean hasImage = false;
        // Only videos expect a cover; other types wait for a single result.
        if (material.type == MaterialType.VIDEO.getValue()) {
            // a video also needs its cover image
            hasImage = true;
        }
        MaterialFetchTask task = new MaterialFetchTask(hasImage ? 2 : 1, callback);
        MaterialInfo materialInfo = new MaterialInfo(material.url, material.md5, material.expTime, material.priority);
        // Each fetch passes the other part's md5 as the request key: the main file gets the cover
        // md5, and the cover gets the main md5.
        fetchMaterial(materialInfo, material.coverMd5, task);
        if (hasImage) {
            materialInfo = new MaterialInfo(material.coverUrl, material.coverMd5, material.expTime, material.priority);
            fetchMaterial(materialInfo, material.md5, task);
        }
    }

    /**
     * Collects results for one fetchForShow call. All updates run on the main thread via handler,
     * so finished and results need no locking.
     */
    public static class MaterialFetchTask {
        public boolean finished;
        public final int expectedCount;
        public Callback<Map<String, String>> callback;
        public Map<String, String> results;
        public static final String KEY_PATH = "path";
        public static final String KEY_MD5 = "md5";
        public static final int WHAT_RESULT = 2;
        public static final int WHAT_ERROR = 1;
        public Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case WHAT_ERROR:
                        // The first error ends the task, and any later result or error is ignored
                        // because finished is set.
                        if (!finished && callback != null) {
                            finished = true;
                            callback.onError((Throwable) msg.obj);
                        }
                        break;
                    case WHAT_RESULT:
                        Bundle data = msg.getData();
                        results.put(data.getString(KEY_MD5), data.getString(KEY_PATH));
                        // A video expects 2: the first result makes the size 1 and waits, and the
                        // second makes it 2 and calls onSuccess once.
                        if (results.size() == expectedCount) {
                            if (!finished && callback != null) {
                                finished = true;
                                callback.onSuccess(results);
                            }
                        }
                        break;
                }
            }
        };

        public MaterialFetchTask(int expectedCount, Callback<Map<String, String>> callback) {
            this.expectedCount = expectedCount;
            this.callback = callback;
            this.results = new HashMap<>(expectedCount);
        }

        /**
         * Results for files already on disk are posted too, so the callback runs on the main
         * thread after fetchForShow returns.
         */
        public void onMaterialResult(MaterialInfo materialInfo, String filePath) {
            LogUtils.d(TAG, "addResultCall: " + materialInfo.fileName + "   " + filePath);
            Message msg = handler.obtainMessage(WHAT_RESULT);
            Bundle data = new Bundle();
            data.putString(KEY_MD5, materialInfo.fileName);
            data.putString(KEY_PATH, filePath);
            msg.setData(data);
            handler.sendMessage(msg);
        }

        public Callback<String> createCallback(MaterialInfo materialInfo) {
            return new Callback<String>() {
                @Override
                public void onSuccess(String content) {
                    onMaterialResult(materialInfo, content);
                }

                @Override
                public void onError(Throwable e) {
                    handler.sendMessage(handler.obtainMessage(WHAT_ERROR, e));
                }
            };
        }
    }

    private void fetchMaterial(MaterialInfo info, String otherMd5, MaterialFetchTask task) {
        ResourceFile destFile = new ResourceFile(info);
        // A file already present is reported directly without a content check. Otherwise a
        // SHOW-mode request is queued, and its callback feeds the task.
        if (destFile.exists()) {
            task.onMaterialResult(info, destFile.getFullPath());
        } else {
            MaterialRequest request = new MaterialRequest(info, CacheMode.SHOW);
            Callback<String> callback = task.createCallback(info);
            request.setListener(callback);
            request.setKey(otherMd5);
            QueueHolderRef.getQueue().add(request);
        }
    }

    public void cancelDownloads() {
        // Delegated entirely to FileDownloader.
        FileDownloader.cleanUp();
    }

    public void release() {
        QueueHolder.stopQueue();
    }

}
