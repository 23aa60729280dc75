/*
 * Generic single-method function that maps a value of type T to a result of type R.
 */
package app.ui;

public interface ValueMapper<T, R> {
    R apply(T value);
}
