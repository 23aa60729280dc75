/*
 * Spreads prioritized requests over a fixed number of slots, each with its own blocking priority
 * queue drained by one TaskDispatcher thread. add stamps a global sequence and sends a request to
 * the slot already holding its id, or else to the slot with the fewest queued plus running
 * requests. Slots learn their running request from the listener callbacks, may cancel it when a
 * newcomer can replace it, and queue it again once its dispatcher reports it finished. start must
 * run before queued requests are processed, and it stops any earlier dispatchers first.
 */
package com.ralrebex.sdk.ad.controller.dl.core;

import android.text.TextUtils;

import com.ralrebex.sdk.common.utils.LogUtils;

import java.util.Collection;
import java.util.PriorityQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestQueue {
    public static final String TAG = "ReplaceableRequestQueue";
    /**
     * Shares the queue-wide lock; enqueue does not lock itself, so add holds the lock around it
     * and onFinish calls it while already holding it.
     */
    public static class RequestQueueSlot implements RequestListener {
        public static final String TAG = "ReplaceableRequestQueue";

        public PriorityBlockingQueue<PriorityRequest> queue = new PriorityBlockingQueue<PriorityRequest>();
        public PriorityRequest currentRequest;
        public Object lock;

        public RequestQueueSlot(Object lock) {
            this.lock = lock;
        }

        public static PriorityBlockingQueue getQueue(RequestQueueSlot slot) {
            return slot.queue;
        }

        @Override
        public void onStart(PriorityRequest request) {
            synchronized (lock) {
                LogUtils.d(TAG, "onStart: " + request.requestId);
                currentRequest = request;
            }
        }

        public void enqueue(PriorityRequest request) {
            LogUtils.d(TAG, "running request: " + (currentRequest != null ? currentRequest.describe() : ""));
            // Marking it finished before cancelling is what makes onFinish queue it again instead
            // of dropping it.
            if (currentRequest != null && needsReplacement(currentRequest, request)) {
                LogUtils.d(TAG, "needInstead");
                currentRequest.markFinished();
                currentRequest.cancel();
            }

            queue.offer(request);
        }

        public boolean hasRequest(String id) {
            if (currentRequest != null && currentRequest.requestId.equals(id)) {
                return true;
            }
            for (PriorityRequest request : queue) {
                if (request.requestId.equals(id)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Queued plus one for a running request; findLeastBusySlot balances on this.
         */
        public int size() {
            return queue.size() + (currentRequest != null ? 1 : 0);
        }

        private boolean needsReplacement(PriorityRequest currentRequest, PriorityRequest request) {
            return currentRequest.isReplaceableBy(request);
        }

        @Override
        public void onFinish(PriorityRequest request) {
            synchronized (lock) {
                LogUtils.d(TAG, "onFinish: " + request.requestId);
                if (request.equals(currentRequest)) {
                    // Only a request marked finished by replacement is reset and re-enqueued with
                    // its old sequence; isReplaceableBy against itself is false, with equal ids
                    // and priorities, so it is not canceled again. A normally completed request
                    // just clears currentRequest.
                    if (currentRequest.isFinished()) {
                        currentRequest.reset();
                        //retry current request
                        enqueue(request);
                    }
                    currentRequest = null;
                }
            }
        }
    }

    public RequestQueueSlot[] slots;
    public final int queueSize;
    public ExecutorFactory executorFactory;
    public ResponseDelivery responseDelivery;
    public TaskDispatcher[] dispatchers;
    public AtomicInteger sequenceGenerator = new AtomicInteger();
    public final Object lock = new Object();

    public RequestQueue(int concurrency, ExecutorFactory executorFactory, ResponseDelivery responseDelivery) {
        this.queueSize = concurrency;
        // Concurrency must be at least 1, since findLeastBusySlot reads slots[0].
        slots = new RequestQueueSlot[queueSize];

        for (int i = 0; i < queueSize; i++) {
            slots[i] = new RequestQueueSlot(lock);
        }

        this.executorFactory = executorFactory;
        // Dispatchers are created only by start, so requests added earlier wait in the slot
        // queues.
        this.dispatchers = new TaskDispatcher[queueSize];

        this.responseDelivery = responseDelivery;
    }

    /**
     * Ties keep the lowest index: sizes [1, 0, 0] choose slot 1.
     */
    private int findLeastBusySlot() {
        int index = 0;
        int min = slots[index].size();

        for (int i = 1; i < slots.length; i++) {
            if (min > slots[i].size()) {
                min = slots[i].size();
                index = i;
            }
        }

        return index;
    }

    private int nextSequence() { return sequenceGenerator.incrementAndGet();}

    public void start() {
        LogUtils.d(TAG, "start");
        stop();
        for (int i = 0; i < dispatchers.length; i++) {
            TaskDispatcher dispatcher = new TaskDispatcher(RequestQueueSlot.getQueue(slots[i]), executorFactory.getExecutor(), responseDelivery, slots[i]);
            dispatchers[i] = dispatcher;
            dispatcher.start();
        }
    }

    public void stop() {
        LogUtils.d(TAG, "stop");
        for (int i = 0; i < dispatchers.length; i++) {
            if (dispatchers[i] != null) {
                dispatchers[i].stopDispatching();
            }
        }
    }

    public void addAll(Collection<? extends PriorityRequest> requests) {
        if (requests == null || requests.size() == 0) {
            return;
        }

        // Batch indices only order this PriorityQueue; add then overwrites each with a global
        // sequence in polled order. Example: A at -6, B at 0 and C at -6 get indices 0, 1, 2 and
        // are added B, A, C.
        PriorityQueue<PriorityRequest> queue = new PriorityQueue<PriorityRequest>(requests.size());

        int index = 0;
        for (PriorityRequest request : requests) {
            request.setSequence(index);
            queue.offer(request);
            index++;
        }

        PriorityRequest request;
        while ((request = queue.poll()) != null) {
            add(request);
        }
    }

    public void add(PriorityRequest request) {
        request.setSequence(nextSequence());
        LogUtils.d(TAG, "add request： new request: " + request.describe());
        synchronized (lock) {
            boolean added = false;

            for (int i = 0; i < slots.length; i++) {
                RequestQueueSlot slot = slots[i];
                // A repeated id goes to the slot already holding it, so that slot's enqueue can
                // weigh it against its running request.
                if (slot.hasRequest(request.requestId)) {
                    slot.enqueue(request);
                    added = true;
                    break;
                }
            }

            if (!added) {
                int index = findLeastBusySlot();
                slots[index].enqueue(request);
            }
        }
    }

    public boolean contains(String requestId) {
        if (TextUtils.isEmpty(requestId)) {
            return false;
        }

        synchronized (lock) {
            for (RequestQueueSlot slot : slots) {
                if (slot.hasRequest(requestId)) {
                    return true;
                }
            }
            return false;
        }
    }

}
