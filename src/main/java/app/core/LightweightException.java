/*
 * Base exception whose stack trace is never captured, keeping creation cheap.
 */
package app.core;

public abstract class LightweightException extends Exception {
    @Override // java.lang.Throwable
    public final Throwable fillInStackTrace() {
        return null;
    }
}
