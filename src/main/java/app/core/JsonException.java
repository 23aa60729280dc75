package app.core;

/**
 * Malformed or unsupported JSON; DefaultConfig throws it for text it cannot parse.
 */
public class JsonException extends BaseException {

    public JsonException(String message) {
        super(message);
    }

    public JsonException(String message, Throwable cause) {
        super(message, cause);
    }
}
