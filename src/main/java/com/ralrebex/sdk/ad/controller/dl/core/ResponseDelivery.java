package com.ralrebex.sdk.ad.controller.dl.core;

/**
 * Passes a finished request's outcome to its deliver methods, on a thread the implementation
 * chooses.
 */
public interface ResponseDelivery {
    void postResponse(Request2<?> request, Response2<?> response);

    void postError(Request2<?> request, RequestError error);
}
