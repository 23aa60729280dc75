/*
 * Wraps a MaterialInfo as a prioritized download request whose id is the lowercased file name and
 * whose success payload is the cached file path. The nested Priority turns a CacheMode plus the
 * model's priority into the queue's integer priority, and isReplaceableBy lets an incoming show
 * request preempt a running lower-ranked one. After execution, parseResponse converts the raw
 * result, then the delivery calls deliverResponse or deliverError, which forward to the Callback
 * only if one was set.
 */
package com.ralrebex.sdk.ad.controller.cache.impl;

import android.text.TextUtils;

import com.ralrebex.sdk.ad.controller.cache.model.MaterialInfo;
import com.ralrebex.sdk.ad.controller.dl.core.ExecutionResult;
import com.ralrebex.sdk.ad.controller.dl.core.PriorityRequest;
import com.ralrebex.sdk.ad.controller.dl.core.ParsedResponse;
import com.ralrebex.sdk.ad.controller.dl.core.RequestError;
import com.ralrebex.sdk.ad.controller.net.Callback;

public class MaterialRequest extends PriorityRequest<String> {
    public static final int CODE_ERROR = 0;
    public static final int CODE_OK = 1;

    public final MaterialInfo model;
    public final ResourceFile cacheFile;
    public final Priority priority2;
    public String key;
    public Callback<String> listener;

    public MaterialRequest(MaterialInfo model, CacheMode mode) {
        this(model.fileName.toLowerCase(), new Priority(mode, model.priority), model);
    }

    public MaterialRequest setKey(String key) {
        this.key = key;
        return this;
    }

    public MaterialRequest(String requestId, Priority priority2, MaterialInfo info) {
        // The config's filePath holds only the cache file name, with the directory in cacheDir;
        // size comes from the model unchanged.
        super(requestId, Priority.getPriority(priority2), new RequestConfig(info.url, info.fileName, ResourceFile.FilePaths.getCacheDir(), ResourceFile.FilePaths.getCacheFileName(info), info.size));
        this.model = info;
        this.cacheFile = new ResourceFile(info);
        this.priority2 = priority2;
    }

    @Override
    public ParsedResponse<String> parseResponse(ExecutionResult result) {
        // On success the data is the absolute cache path returned by MaterialLoader; any other
        // status becomes a RequestError naming the code.
        if (result.status == CODE_OK) {
            return new ParsedResponse<String>((String) result.data);
        } else {
            return new ParsedResponse<String>(new RequestError("response error code: " + result.status));
        }
    }

    @Override
    public boolean isReplaceableBy(PriorityRequest replaceableRequest) {
        if (!(replaceableRequest instanceof MaterialRequest)) {
            throw new IllegalArgumentException("replaceableRequest need to be MaterialRequest");
        }
        MaterialRequest request = (MaterialRequest) replaceableRequest;

        // Unlike the base rule, a request never yields to one with its own id, nor to one whose id
        // equals this request's key ignoring case.
        if (requestId.equals(request.requestId)) {
            return false;
        }
        boolean notNull = !TextUtils.isEmpty(key);
        if (notNull && key.equalsIgnoreCase(request.requestId)) {
            return false;
        }

        // Example: a running cache request at -6 is replaced by a show request at 0 with another
        // id, because the newcomer is in show mode and -6 < 0.
        return Priority.isShowing(request.priority2) && priority < request.priority;
    }

    @Override
    public void deliverResponse(String response) {
        if (listener != null) {
            listener.onSuccess(response);
        }
    }

    @Override
    public void deliverError(RequestError error) {
        if (listener != null) {
            listener.onError(error);
        }
    }

    public MaterialRequest setListener(Callback<String> listener) {
        this.listener = listener;
        return this;
    }

    public static class Priority {
        public CacheMode mode;
        public int priority;

        public Priority(CacheMode mode, int priority) {
            this.mode = mode;
            this.priority = priority;
        }

        public static int getPriority(Priority priority) {
            return priority.computePriority();
        }

        public static boolean isShowing(Priority priority) {
            return priority.isShowMode();
        }

        // Show requests rank above cache requests; among cache requests a larger value ranks lower.
        private int computePriority() {
            // A cache request with model priority 5 gets -(1 + 5) = -6, while every show request
            // gets 0.
            return mode.getValue() == CacheMode.SHOW.getValue() ? mode.getValue() : -(CacheMode.CACHE.getValue() + priority);
        }

        private boolean isShowMode() {
            return mode.getValue() == CacheMode.SHOW.getValue();
        }

    }
}
