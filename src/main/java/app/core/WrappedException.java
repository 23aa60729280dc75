/*
 * Unchecked exception whose only role is to carry another throwable as its cause.
 */
package app.core;

public class WrappedException extends RuntimeException {
    public WrappedException(final Throwable cause) {
        super(cause);
    }
}
