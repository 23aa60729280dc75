package app.core;

/**
 * An error answer of the backend: its error code and message.
 */
public class ApiException extends Exception {
    public final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }
}
