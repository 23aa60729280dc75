/*
 * A background thread that repeatedly takes the highest-ranked request from its blocking queue,
 * runs it through the executor and posts the parsed result or error through the delivery. The
 * listener hears onStart before any work and onFinish after every taken request, including skipped
 * and failed ones, which is how a slot tracks and retries its running request. stopDispatching
 * sets quit and interrupts, ending the loop at the next wait or once the current execution
 * returns.
 */
package com.ralrebex.sdk.ad.controller.dl.core;

import android.os.Process;

import com.ralrebex.sdk.common.utils.LogUtils;

import java.io.InterruptedIOException;
import java.nio.channels.ClosedByInterruptException;
import java.util.concurrent.BlockingQueue;

public class TaskDispatcher extends Thread {

    public final BlockingQueue<PriorityRequest> queue;
    public final RequestExecutor executor;
    public final RequestListener listener;
    public final ResponseDelivery delivery;
    public volatile boolean quit = false;

    public TaskDispatcher(BlockingQueue<PriorityRequest> queue, RequestExecutor executor, ResponseDelivery delivery, RequestListener listener) {
        this.queue = queue;
        this.executor = executor;
        this.listener = listener;
        this.delivery = delivery;
    }

    private void notifyStart(PriorityRequest request) {
        if (listener != null) {
            listener.onStart(request);
        }
    }

    private void notifyFinish(PriorityRequest request) {
        if (listener != null) {
            listener.onFinish(request);
        }
    }

    public void stopDispatching() {
        quit = true;
        this.interrupt();
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        LogUtils.d("TaskDispatcher-" + Thread.currentThread().getName(), "start...");
        PriorityRequest request = null;
        while (true) {
            try {
                request = queue.take();
                LogUtils.d("TaskDispatcher-" + Thread.currentThread().getName(), "take request: " + request.describe());
            } catch (InterruptedException e) {
                if (quit) {
                    LogUtils.e("TaskDispatcher-" + Thread.currentThread().getName(), "stop...");
                    return;
                }
                continue;
            }
            try {
                notifyStart(request);

                // A request canceled while still queued is skipped, yet finally still reports it
                // finished.
                if (request.isCanceled()) {
                    continue;
                }

                ExecutionResult result = executor.execute(request);
                // quit is rechecked because stopDispatching may arrive while the executor runs;
                // the result is then dropped, though finally still calls onFinish.
                if (quit) {
                    LogUtils.e("TaskDispatcher-" + Thread.currentThread().getName(), "stop...");
                    return;
                }

                if (!request.isCanceled()) {
                    ParsedResponse<?> response = request.parseResponse(result);
                    delivery.postResponse(request, response);
                }
            } catch (RequestError e) {
                delivery.postError(request, e);
            } catch (Exception e) {
                // Interrupt-type exceptions end the thread only when quit is set; otherwise they,
                // like any other exception, are wrapped and posted as an error.
                if ((e instanceof InterruptedException || e instanceof InterruptedIOException || e instanceof ClosedByInterruptException) && quit) {
                    LogUtils.e("TaskDispatcher-" + Thread.currentThread().getName(), "stop...");
                    return;
                }
                delivery.postError(request, new RequestError(e));
            } finally {
                notifyFinish(request);
            }
        }
    }

}
