/*
 * Converts one value of type T into a String label.
 */
package app.core;

public interface LabelFormatter<T> {
    String format(T input);
}
