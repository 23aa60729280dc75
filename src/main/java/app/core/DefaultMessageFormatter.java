/*
 * Formats a log record as one line holding timestamp, level name, tag and message, separated by
 * pipes; the three-argument form stamps the current time.
 */
package app.core;

public class DefaultMessageFormatter implements Formatter, MessageFormatter {
    @Override
    public CharSequence format(int priority, String tag, String message) {
        return format(System.currentTimeMillis(), priority, tag, message);
    }

    @Override
    public CharSequence format(long timestamp, int priority, String tag, String message) {
        return Long.toString(timestamp) + '|' + LogLevels.typeName(priority) + '|' + tag + '|' + message;
    }
}
