package app.core;

/**
 * Checked exception that carries either a message or a wrapped cause.
 */
public final class SdkException extends Exception {
    public SdkException() {
    }

    public SdkException(String message) {
        super(message);
    }

    public SdkException(Throwable cause) {
        super(cause);
    }
}
