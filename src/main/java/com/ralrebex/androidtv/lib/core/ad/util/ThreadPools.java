/*
 * Holds process-wide shared executors so callers can route work by kind: disk, network or general.
 * Each pool is created once, when the class loads, and is never shut down here.
 */
package com.ralrebex.androidtv.lib.core.ad.util;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A collection of utilities for managing threads
 */
public class ThreadPools {

    public static Executor ioPool = Executors.newFixedThreadPool(3);
    public static Executor netPool = Executors.newFixedThreadPool(2);

    /**
     * Runs up to 3 core threads and then queues up to 512 tasks. A 4th thread starts only when the
     * queue is full. Once 4 threads are busy and the queue is full, the oldest queued task is
     * silently dropped. With keep-alive 0, the extra thread exits as soon as it goes idle.
     */
    public static ExecutorService workerPool = new ThreadPoolExecutor(3, 4, 0L, TimeUnit.SECONDS,
            new ArrayBlockingQueue<Runnable>(512),
            new ThreadPoolExecutor.DiscardOldestPolicy());

    public static void executeOnIoPool(Runnable runnable) {
        ioPool.execute(runnable);
    }

    public static void executeOnWorkerPool(Runnable runnable) {
        workerPool.execute(runnable);
    }

    /**
     * Bypasses the pools entirely; each call creates an unbounded new thread.
     */
    public static void startNewThread(Runnable runnable) {
        new Thread(runnable).start();
    }

    public static void executeOnNetPool(Runnable runnable) {
        netPool.execute(runnable);
    }

}
