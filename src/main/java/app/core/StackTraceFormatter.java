/*
 * A LabelFormatter specialised to format arrays of stack trace elements.
 */
package app.core;

public interface StackTraceFormatter extends LabelFormatter<StackTraceElement[]> {
}
