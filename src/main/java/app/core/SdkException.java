package app.core;

public class SdkException extends Exception {
    /**
     * Every message gets the version suffix, e.g. "Timeout" becomes "Timeout. Version: 2.7.1".
     */
    public SdkException(String message) {
        super(message + ". Version: 2.7.1");
    }

    public SdkException(String message, Throwable cause) {
        super(message + ". Version: 2.7.1", cause);
    }
}
