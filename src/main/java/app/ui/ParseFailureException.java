/*
 * Checked exception that carries only a message, used to report a parse failure.
 */
package app.ui;

public final class ParseFailureException extends Exception {

    public ParseFailureException(String message) {
        super(message);
    }

}
