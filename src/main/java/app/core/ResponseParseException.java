package app.core;

/**
 * Thrown when a response body cannot be turned into the expected result.
 */
public class ResponseParseException extends Exception {

    public ResponseParseException(String message) {
        super(message);
    }

    public ResponseParseException(Throwable cause) {
        super(cause);
    }
}
