/*
 * LabelFormatter fixed to String arrays, with no members of its own.
 */
package app.core;

public interface StringArrayFormatter extends LabelFormatter<String[]> {
}
