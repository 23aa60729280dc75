/*
 * A checked exception whose message constructors append a fixed version suffix; the no-argument
 * and cause-only constructors add none.
 */
package app.core;

public class SdkException extends Exception {
    public SdkException() {
    }

    public SdkException(String message) {
        super(message + ". Version: 2.7.1");
    }

    public SdkException(String message, Throwable cause) {
        super(message + ". Version: 2.7.1", cause);
    }

    public SdkException(Throwable cause) {
        super(cause);
    }
}
