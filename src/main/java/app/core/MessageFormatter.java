/*
 * Turns a log entry's time, level, tag and message into display text.
 */
package app.core;

public interface MessageFormatter {
    CharSequence formatMessage(long time, int level, String tag, String message);
}
