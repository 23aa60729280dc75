/*
 * Specialises LabelFormatter to Throwable values, adding no members of its own.
 */
package app.core;

public interface ThrowableLabelFormatter extends LabelFormatter<Throwable> {
}
