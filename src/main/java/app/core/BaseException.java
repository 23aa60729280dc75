package app.core;

/**
 * A failure while reading or writing JSON (see DefaultConfig), e.g. malformed text.
 */
public class BaseException extends RuntimeException {

    public BaseException(String message) {
        super(message);
    }

    public BaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
