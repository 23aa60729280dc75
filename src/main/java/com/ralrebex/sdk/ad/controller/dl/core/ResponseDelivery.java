package com.ralrebex.sdk.ad.controller.dl.core;

/**
 * Passes a finished request's outcome to its deliver methods, on a thread the implementation
 * chooses.
 */
public interface ResponseDelivery {
    void postResponse(PriorityRequest<?> request, ParsedResponse<?> response);

    void postError(PriorityRequest<?> request, RequestError error);
}
