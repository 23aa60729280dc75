/*
 * Signals an instant that falls in a time-zone offset gap. The message names a zone and adds the
 * caller's detail in parentheses only when that detail is non-null.
 */
package app.core;

public class IllegalInstantException extends IllegalArgumentException {
    public IllegalInstantException(long instant, String message) {
        super(buildMessage(instant, message));
    }

    public IllegalInstantException(String message) {
        super(message);
    }

    public static String buildMessage(long instant, String message) {
        return "Illegal instant due to time zone offset transition (daylight savings time 'gap'): " + ZoneProvider.getZone("").getName(new Instant(instant)) + (message != null ? " (" + message + ")" : "");
    }
}
