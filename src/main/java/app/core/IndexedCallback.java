/*
 * Single-method callback that takes an integer index together with an Element.
 */
package app.core;

@FunctionalInterface
public interface IndexedCallback {
    void accept(int index, Element element);
}
