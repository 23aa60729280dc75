package app.core;

/**
 * Receives the parsed result of a request sent through {@link HttpHelper} (requestWithType,
 * requestClassAsync, requestProto), on the main thread. A failure (network, HTTP status or parse)
 * arrives at onFailure, which passes it on to onError; a listener overrides the one it needs.
 */
public interface RequestCallback {

    void onSuccess(Object result);

    default void onFailure(Exception e) {
        onError(e);
    }

    default void onError(Exception e) {
    }
}
