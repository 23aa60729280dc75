/*
 * Checked failure of a request, built from a message or a wrapped exception.
 */
package com.ralrebex.sdk.ad.controller.dl.core;

public class RequestError extends Exception {

    public RequestError(String msg) {
        super(msg);
    }

    public RequestError(Exception e) {
        super(e);
    }
}
