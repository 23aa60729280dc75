/*
 * Supplies executors; RequestQueue.start asks for one per dispatcher thread.
 */
package com.ralrebex.sdk.ad.controller.dl.core;

public interface ExecutorFactory {
    RequestExecutor getExecutor();
}
