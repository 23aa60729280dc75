/*
 * Base type for queued work: each request carries an id, an integer priority where larger runs
 * first, a download config, and a sequence that breaks ties. Subclasses parse an ExecutionResult
 * and deliver outcomes, while the queue and dispatcher use the canceled and finished flags to stop
 * or retry a running request. setSequence must be called before the request is compared or its
 * sequence read.
 */
package com.ralrebex.sdk.ad.controller.dl.core;

public abstract class PriorityRequest<T> implements Comparable<PriorityRequest> {
    public final String requestId;
    public final int priority;
    public final RequestConfig config;
    /**
     * Boxed so an unset sequence can be detected; compareTo unboxes it and throws
     * NullPointerException while it is unset.
     */
    public Integer sequence;
    public boolean canceled = false;
    public boolean finished = false;

    public PriorityRequest(String requestId, int priority, RequestConfig config) {
        this.requestId = requestId;
        this.priority = priority;
        this.config = config;
    }

    public final PriorityRequest setSequence(int sequence) {
        this.sequence = sequence;
        return this;
    }

    abstract public ParsedResponse<T> parseResponse(ExecutionResult result);

    abstract public void deliverResponse(T response);

    abstract public void deliverError(RequestError error);

    public boolean isReplaceableBy(PriorityRequest replaceableRequest) {
        if (replaceableRequest == null) {
            return false;
        }
        // By default only a request with the same id and a strictly higher priority replaces this
        // one, and null never does.
        return requestId.equals(replaceableRequest.requestId) && priority < replaceableRequest.priority;
    }

    public void cancel() {
        canceled = true;
    }

    public final int getSequence() {
        if (sequence == null) {
            throw new IllegalStateException("getSequence called before setSequence");
        }
        return sequence;
    }

    public final void markFinished() {
        finished = true;
    }

    public final boolean isFinished() {
        return finished;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public String describe() {
        StringBuilder builder = new StringBuilder();
        builder.append("ID: ");
        builder.append(requestId);
        builder.append("; ");
        builder.append("mPriority: ");
        builder.append(priority);
        builder.append("; ");
        builder.append("mSequence: ");
        builder.append(sequence);
        return builder.toString();
    }

    public final void reset() {
        finished = false;
        canceled = false;
    }

    @Override
    public int compareTo(PriorityRequest o) {
        if (priority == o.priority) {
            // Example: equal priorities with sequences 3 and 7 give -4, so the earlier sequence is
            // taken first.
            return sequence - o.sequence;
        }
        // Reversed subtraction puts the larger priority first: a 0 request compared with a -6 one
        // gives -6, so it leads.
        return o.priority - priority;
    }

    public static class RequestConfig {
        public final String url;
        public final String key;
        public final String cacheDir;
        public final String filePath;
        public final long size;

        public RequestConfig(String url, String key, String cacheDir, String filePath, long size) {
            this.url = url;
            this.key = key;
            this.cacheDir = cacheDir;
            this.filePath = filePath;
            this.size = size;
        }
    }
}
