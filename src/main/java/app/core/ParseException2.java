package app.core;

/**
 * Thrown when a response body cannot be turned into the expected result.
 */
public class ParseException2 extends Exception {

    public ParseException2(String message) {
        super(message);
    }

    public ParseException2(Throwable cause) {
        super(cause);
    }
}
