/*
 * Holds either a parsed result or a RequestError; success only means no error, so a successful
 * result may itself be null.
 */
package com.ralrebex.sdk.ad.controller.dl.core;

public class ParsedResponse<T> {
    public final T result;
    public final RequestError error;

    public ParsedResponse(T result) {
        this.result = result;
        this.error = null;
    }

    public boolean isSuccess() {
        return error == null;
    }

    public ParsedResponse(RequestError error) {
        this.result = null;
        this.error = error;
    }

}
