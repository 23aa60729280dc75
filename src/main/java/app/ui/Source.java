/*
 * Combines Publisher and Disposable so one type both supplies values and can be disposed.
 */
package app.ui;

public interface Source<T> extends Publisher<T>, Disposable {
}
