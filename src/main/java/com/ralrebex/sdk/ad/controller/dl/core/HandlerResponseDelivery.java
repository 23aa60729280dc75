/*
 * Moves outcomes from dispatcher threads onto the thread behind an Android Handler, where the
 * request's deliver methods run. Successes and errors alike become a ResponseRunnable posted to
 * the handler.
 */
package com.ralrebex.sdk.ad.controller.dl.core;

import android.os.Handler;

public class HandlerResponseDelivery implements ResponseDelivery {

    public final Handler handler;

    public HandlerResponseDelivery(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void postResponse(PriorityRequest<?> request, ParsedResponse<?> response) {
        handler.post(new ResponseRunnable(request, response));
    }

    @Override
    public void postError(PriorityRequest<?> request, RequestError error) {
        // The error is wrapped in a ParsedResponse so one runnable handles both outcomes.
        ParsedResponse<?> response = new ParsedResponse<Object>(error);
        handler.post(new ResponseRunnable(request, response));
    }

    public class ResponseRunnable implements Runnable {

        public final PriorityRequest request;
        public final ParsedResponse response;

        public ResponseRunnable(PriorityRequest request, ParsedResponse response) {
            this.request = request;
            this.response = response;
        }

        @Override
        public void run() {
            // Checked when the runnable runs, so a cancel made after execution but before the
            // handler gets to it still suppresses both callbacks.
            if (request.isCanceled()) {
                return;
            }

            if (response.isSuccess()) {
                // A failed parse arrives here as an error even though it was posted through
                // postResponse.
                request.deliverResponse(response.result);
            } else {
                request.deliverError(response.error);
            }

        }
    }

}
