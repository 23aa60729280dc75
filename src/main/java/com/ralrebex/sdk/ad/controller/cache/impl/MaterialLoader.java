/*
 * Executes a material download request by reusing an already cached file when its content checks
 * out, otherwise deleting any bad copy and downloading afresh. Requests of the wrong type or
 * already canceled are rejected with RequestError, which TaskDispatcher posts as an error
 * delivery. Success carries CODE_OK with the absolute cache path, and a failed download yields
 * CODE_ERROR with null data, which MaterialRequest.parseResponse turns into an error.
 */
package com.ralrebex.sdk.ad.controller.cache.impl;

import com.ralrebex.sdk.ad.controller.dl.core.ExecutionResult;
import com.ralrebex.sdk.ad.controller.dl.core.PriorityRequest;
import com.ralrebex.sdk.ad.controller.dl.core.RequestError;
import com.ralrebex.sdk.ad.controller.dl.core.RequestExecutor;
import com.ralrebex.sdk.ad.controller.dl.dl.FileDownloader;

public class MaterialLoader implements RequestExecutor {

    @Override
    public ExecutionResult execute(PriorityRequest request) throws RequestError {
        boolean isMaterialRequest = request instanceof MaterialRequest;
        if (!isMaterialRequest) {
            throw new RequestError("request is not instance of MaterialTask");
        }

        MaterialRequest materialRequest = (MaterialRequest) request;
        checkCanceled(materialRequest);
        ResourceFile cacheFile = materialRequest.cacheFile;

        if (cacheFile.exists()) {
            if (cacheFile.isContentValid()) {
                return new ExecutionResult(MaterialRequest.CODE_OK, cacheFile.getFullPath());
            } else {
                // A stale or corrupt copy is removed so the downloader can write a fresh file at
                // the same path.
                cacheFile.delete();
            }
        }

        FileDownloader downloader = new FileDownloader(materialRequest);
        boolean downloaded = downloader.download();
        if (downloaded) {
            return new ExecutionResult(MaterialRequest.CODE_OK, cacheFile.getFullPath());
        }

        return new ExecutionResult(MaterialRequest.CODE_ERROR, null);
    }

    private void checkCanceled(MaterialRequest materialRequest) throws RequestError {
        if (materialRequest.isCanceled()) {
            throw new RequestError("request is canceled");
        }
    }

}
