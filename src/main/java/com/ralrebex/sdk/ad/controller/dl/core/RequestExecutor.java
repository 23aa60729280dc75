/*
 * Performs one request on a dispatcher thread, returning a raw result or throwing RequestError.
 */
package com.ralrebex.sdk.ad.controller.dl.core;

public interface RequestExecutor {
    public ExecutionResult execute(PriorityRequest request) throws RequestError;
}
