package app.core;

/**
 * Turns an HTTP response into a T, or throws ParseException2.
 */
public interface Producer<T> {

    T produce(HttpResponse response) throws ParseException2;
}
