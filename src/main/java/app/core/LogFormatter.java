/*
 * Fixes the superclass formatter to one constant pattern string.
 */
package app.core;

public class LogFormatter extends PatternFormatter {
    public LogFormatter() {
        super("{d} {l}/{t}: {m}");
    }
}
