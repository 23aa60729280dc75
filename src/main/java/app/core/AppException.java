/*
 * Unchecked exception for application errors, carrying a message and an optional cause.
 */
package app.core;

/**
 * app异常类
 */
public class AppException extends RuntimeException {

    public AppException(String msg) {
        super(msg);
    }

    public AppException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
