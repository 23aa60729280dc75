/*
 * Pairs an executor's status code with its payload, such as a cached file path.
 */
package com.ralrebex.sdk.ad.controller.dl.core;

public class ExecutionResult {
    public final int status;
    public final Object data;

    public ExecutionResult(int status, Object data) {
        this.status=status;
        this.data = data;
    }
}
