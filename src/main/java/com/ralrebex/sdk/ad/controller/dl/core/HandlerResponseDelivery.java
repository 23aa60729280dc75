package com.ralrebex.sdk.ad.controller.dl.core;

import android.os.Handler;

/**
 * Runs callbacks on the handler's thread instead of on the dispatcher thread.
 */
public class HandlerResponseDelivery implements ResponseDelivery {

    public final Handler handler;

    public HandlerResponseDelivery(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void postResponse(PriorityRequest<?> request, Response2<?> response) {
        handler.post(new ResponseRunnable(request, response));
    }

    @Override
    public void postError(PriorityRequest<?> request, RequestError error) {
        // The error is wrapped in a Response2 so one runnable handles both outcomes.
        Response2<?> response = new Response2<Object>(error);
        handler.post(new ResponseRunnable(request, response));
    }

    public class ResponseRunnable implements Runnable {

        public final PriorityRequest request;
        public final Response2 response;

        public ResponseRunnable(PriorityRequest request, Response2 response) {
            this.request = request;
            this.response = response;
        }

        @Override
        public void run() {
            // Rechecked on the handler thread, so a request canceled after execution gets no
            // callback.
            if (request.isCanceled()) {
                return;
            }

            if (response.isSuccess()) {
                request.deliverResponse(response.result);
            } else {
                request.deliverError(response.error);
            }

        }
    }

}
