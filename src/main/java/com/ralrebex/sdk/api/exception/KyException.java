package com.ralrebex.sdk.api.exception;

/**
 * An error of the ad SDK (bad state, bad data, player or timeout failure).
 */
public class KyException extends RuntimeException {

    public KyException(String message) {
        super(message);
    }
}
