/*
 * Spreads download requests across a fixed number of queues, one per worker. A request whose url
 * is already running or pending somewhere joins that same queue, and any other request goes to the
 * queue with the fewest entries. Each RequestQueue pairs a priority-ordered pending queue with the
 * request currently running, and tracks that request through its onStart and onFinish callbacks. A
 * newly added request may cancel the running one and mark it for retry; onFinish then puts it back
 * into the pending queue. All queues share one lock, which guards placement, url lookups and
 * running-request updates.
 */
package com.ralrebex.sdk.ad.controller.dl.core;

import android.text.TextUtils;

import com.ralrebex.sdk.common.utils.LogUtils;

import java.util.Collection;
import java.util.PriorityQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 不同的request（url）分散到不同的请求队列中，相同的request会放到一个请求队列中
 */
public class ReplaceableRequestQueue
{
    public static final String TAG = "ReplaceableRequestQueue";

    /** Used for generating monotonically-increasing sequence numbers for requests. */
    public AtomicInteger requestIdCounter = new AtomicInteger();

    /** The request queues to use for the network */
    public RequestQueue[] requestQueues;

    /** Number of request queues */
    public final int queueCount;

    /** The factory for creating download downloader. */
    public DownloaderFactory delivery;

    /** The network workers for processing the requests. */
    public DownloadWorker[] workers;

    /** For posting responses and errors. */
    public ResponseDelivery downloaderFactory;

    /**
     * Single lock handed to every RequestQueue, so placement in addRequest, hasRequest and the
     * onStart and onFinish updates never interleave with each other.
     */
    public final Object lock = new Object();

    /**
     * Create the request queue with specific number of work threads.
     *
     * @param queueCount The number of work threads.
     * @param delivery the downloader factory.
     * @param downloaderFactory the response delivery.
     */
    public ReplaceableRequestQueue(int queueCount, DownloaderFactory delivery, ResponseDelivery downloaderFactory)
    {
        // queueCount sets both the number of queues and the number of workers. findLeastBusyQueue
        // reads index 0, so there must be at least one queue before any request is added.
        this.queueCount = queueCount;
        this.requestQueues = new RequestQueue[this.queueCount];
        for(int i = 0; i < this.queueCount; i++)
        {
            this.requestQueues[i] = new RequestQueue(this.lock);
        }

        this.delivery = delivery;
        this.workers = new DownloadWorker[this.queueCount];
        this.downloaderFactory = downloaderFactory;
    }

    /**
     * Starts the dispatchers in this queue.
     */
    public void start()
    {
        LogUtils.d(TAG, "start");

        // Stopping first means a second call to start quits the earlier workers before their array
        // slots are overwritten with new ones.
        stop(); // Make sure any currently running workers are stopped.

        // Create a worker for each request queue and start it.
        for (int i = 0; i < this.workers.length; i++)
        {
            PriorityBlockingQueue<DownloadRequest> networkQueue = RequestQueue.getQueue(this.requestQueues[i]);
            DownloadWorker worker =
                new DownloadWorker(networkQueue, delivery.createDownloader(), downloaderFactory, this.requestQueues[i]);
            this.workers[i] = worker;
            worker.start();
        }
    }

    /**
     * Stops the dispatchers in this queue.
     */
    public void stop()
    {
        LogUtils.d(TAG, "stop");
        for (int i = 0; i < this.workers.length; i++)
        {
            // Slots stay null until start has run, so calling stop before start does nothing.
            if(this.workers[i] !=null)
            {
                this.workers[i].quit();
            }
        }
    }

    /**
     * Adds the requests in priority order.
     *
     * @param requests the requests to add.
     */
    public void addRequests(Collection<? extends DownloadRequest> requests)
    {
        if(requests == null || requests.size() ==0)
        {
            return;
        }

        // 按priority排序
        PriorityQueue<DownloadRequest> sortedRequests = new PriorityQueue<DownloadRequest>(requests.size());
        // The input position is written as the sequence before offering, so ordering inside the
        // PriorityQueue sees those values. addRequest later overwrites each one with a value from
        // the global counter, in the order the requests are polled.
        int index = 0;
        for(DownloadRequest request : requests)
        {
            request.setSequence(index);
            sortedRequests.offer(request);
            index++;
        }

        // 逐个添加任务
        DownloadRequest request;
        while ((request = sortedRequests.poll()) != null)
        {
            addRequest(request);
        }
    }

    /**
     * 添加任务，并在添加过程中合并或取代重复任务。
     */
    public void addRequest(DownloadRequest request)
    {
        // Assign a sequence number to the request.
        request.setSequence(nextRequestId());

        LogUtils.d(TAG, "add request：" + " new request: " + request.describe());

        boolean find = false;

        synchronized (this.lock)
        {
            // 尝试将请求插入到相同任务队列或合适的队列
            for(int i = 0; i < requestQueues.length; i++)
            {
                RequestQueue queue = requestQueues[i];
                // The first queue holding the same url, whether running or pending, wins, so all
                // requests for one url stay on a single queue and its worker.
                if (queue.hasRequest(request.url))
                {
                    // instead or merge or push into wait queue
                    queue.addRequest(request);
                    find = true;
                    break;
                }
            }
            // 如果没有相同的或合适的任务队列,放到最空闲的队列中
            if(!find)
            {
                int minIndex = findLeastBusyQueue();
                requestQueues[minIndex].addRequest(request);
            }
        }
    }

    /**
     * A null or empty url is reported as absent without taking the lock.
     */
    public boolean hasRequest(String url){
        if (TextUtils.isEmpty(url)){
            return  false;
        }
        synchronized (this.lock)
        {
            for (RequestQueue requestQueue : requestQueues){
                if (requestQueue.hasRequest(url)){
                    return  true;
                }
            }
        }
        return  false;
    }
    /**
     * 查找任务数量最少的队列
     * @return 索引
     */
    private int findLeastBusyQueue()
    {
        // Sizes count pending requests plus the running one. Ties keep the lowest index because
        // the comparison is strict, e.g. sizes [2,1,1] give index 1.
        int queueIndex = 0;
        int minSize = requestQueues[0].size();
        for(int i = 1; i < requestQueues.length; i++)
        {
            if(minSize > requestQueues[i].size())
            {
                queueIndex = i;
                minSize = requestQueues[i].size();
            }
        }
        return queueIndex;
    }

    /**
     * Gets a sequence number.
     */
    private int nextRequestId()
    {
        // incrementAndGet makes the first id 1 and keeps ids distinct across threads.
        return this.requestIdCounter.incrementAndGet();
    }

    /**
     * 具有相同url的任务会被添加到一个队列中
     */
    public static class RequestQueue implements DownloadListener2
    {
        public static final String TAG = "ReplaceableRequestQueue";

        /** The queue of download requests that are waiting to be executed. */
        public PriorityBlockingQueue<DownloadRequest> pendingQueue = new PriorityBlockingQueue<DownloadRequest>();

        public DownloadRequest runningRequest;

        public Object lock;

        public RequestQueue(Object lock)
        {
            this.lock = lock;
        }

        /**
         * Raw-typed accessor that start uses to hand each pending queue to its worker.
         */
        public static PriorityBlockingQueue getQueue(RequestQueue queue)
        {
            return queue.pendingQueue;
        }

        @Override
        public void onStart(DownloadRequest request)
        {
            // Recorded under the shared lock, so the lookups and replacements the outer queue
            // performs under that same lock see a consistent running request.
            synchronized (this.lock)
            {
                LogUtils.d(TAG, "onStart: " + request.url);
                // 专注于相同的任务
                runningRequest = request;
            }
        }

        /**
         * Callers in this file hold the shared lock. If the running request should be replaced by
         * the new one, it is marked for retry and cancelled. The new request is queued either way,
         * and the cancelled one returns only through onFinish.
         */
        public void addRequest(DownloadRequest request)
        {
            LogUtils.d(TAG, "running request: " + (runningRequest != null ? runningRequest.describe() : ""));
            if (runningRequest != null)
            {
                if (needsReplace(runningRequest, request))
                {
                    LogUtils.d(TAG, "needInstead");
                    // 停止当前runningRequest任务
                    runningRequest.markRetry();
                    runningRequest.cancel();
                }
            }

            pendingQueue.offer(request);
        }

        /**
         * 检测当前队列是否存在指定任务
         */
        public boolean hasRequest(String url){
            // Not synchronized itself; the outer queue calls it while holding the shared lock. The
            // urls of queued requests are compared with equals, so they must be non-null.
            if (runningRequest != null && runningRequest.url.equals(url))
            {
                return true;
            }
            for (DownloadRequest request : pendingQueue){
                if (request.url.equals(url))
                {
                    return true;
                }
            }
            return false;
        }

        public int size()
        {
            // A running request counts as one entry, e.g. 3 pending plus a running download gives
            // 4.
            return pendingQueue.size() + (runningRequest != null ? 1 : 0);
        }

        private boolean needsReplace(DownloadRequest runningRequest, DownloadRequest newRequest)
        {
            return runningRequest.shouldBeReplacedBy(newRequest);
        }

        @Override
        public void onFinish(DownloadRequest request)
        {
            synchronized (this.lock)
            {
                LogUtils.d(TAG, "onFinish: " + request.url);

                // Finish events for any request other than the running one are ignored and leave
                // runningRequest as it was.
                if (request.equals(runningRequest))
                {
                    if (runningRequest.needsRetry())
                    {
                        // 尝试执行相同的请求
                        runningRequest.clearRetry();
                        // The retry flag is cleared before re-queuing, so the request is not
                        // retried again unless a later replacement marks it. runningRequest is
                        // still set during this call, so addRequest checks the request against
                        // itself.
                        addRequest(request);
                    }
                    runningRequest = null;
                }
            }
        }
    }

}
