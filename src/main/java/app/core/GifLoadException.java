/*
 * Wraps a GIF loading failure, passing message and cause unchanged to SdkException.
 */
package app.core;

public class GifLoadException extends SdkException {
    public GifLoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
