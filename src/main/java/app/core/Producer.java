package app.core;

/**
 * Turns an HTTP response into a T, or throws ResponseParseException.
 */
public interface Producer<T> {

    T produce(HttpResponse response) throws ResponseParseException;
}
