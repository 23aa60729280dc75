package app.core;

/**
 * A {@link RequestCallback} under the name some callers use.
 */
public interface HttpCallback extends RequestCallback {
}
