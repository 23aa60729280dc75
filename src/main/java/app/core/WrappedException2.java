/*
 * BaseException subclass that passes its message, and optionally a cause, straight to the
 * superclass.
 */
package app.core;

public class WrappedException2 extends BaseException {
    public WrappedException2(String message) {
        super(message);
    }

    public WrappedException2(String message, Throwable cause) {
        super(message, cause);
    }
}
