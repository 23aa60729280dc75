package app.core;

/**
 * A {@link RequestCallback} under the name some callers use.
 */
public interface ResponseCallback extends RequestCallback {
}
