/*
 * Converts raw deserialized values into java.sql.Date, or into java.sql.Timestamp when the
 * timestamp flag is set, in which case deserialize hands off to toTimestamp. Both paths accept
 * null, java.util.Date, BigDecimal, other Numbers and Strings, and throw BaseException for any
 * other type. A string is tried first with DateScanner, then with the context's DateFormat, and
 * finally with Long.parseLong as epoch milliseconds. The scanner is closed in a finally block on
 * every string path. DATE and TIMESTAMP are shared instances for the two modes.
 */
package app.core;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;

public class DateTypeAdapter extends BaseTypeAdapter implements JsonDeserializer {
    public static final DateTypeAdapter DATE = new DateTypeAdapter();
    public static final DateTypeAdapter TIMESTAMP = new DateTypeAdapter(true);

    /**
     * Public and mutable, so changing it on the shared DATE or TIMESTAMP instance changes the
     * result for every caller of that instance.
     */
    public boolean      timestamp = false;

    @Override
    public int getPriority() {
        return 2;
    }

    public DateTypeAdapter(){

    }

    public DateTypeAdapter(boolean timestamp){
        this.timestamp = timestamp;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T deserialize(DeserializeContext context, Type type, Object fieldName,
                             Object value) {
        // Timestamp mode skips the whole Date path, including its null check; toTimestamp runs its
        // own null check.
        if (timestamp) {
            return (T) toTimestamp(context, type, fieldName, value);
        }

        if (value == null) {
            return null;
        }
        if (value instanceof java.util.Date) {
            return (T) new Date(((java.util.Date) value).getTime());
        }
        // BigDecimal is tested before the general Number branch because it is itself a Number; it
        // goes through BigDecimalUtil.toMillis instead of longValue.
        if (value instanceof BigDecimal) {
            return (T) new Date(BigDecimalUtil.toMillis((BigDecimal) value));
        }
        if (value instanceof Number) {
            // Numbers are read as epoch milliseconds, so 1500 gives 1.5 seconds after the epoch;
            // longValue drops any fraction of a Double or Float.
            return (T) new Date(((Number) value).longValue());
        }
        if (value instanceof String) {
            String str = (String) value;
            // An empty string gives null rather than an error.
            if (str.length() == 0) {
                return null;
            }
            long longDate;
            DateScanner scanner = new DateScanner(str);

            try{

                if (scanner.matchesCalendar()) {
                    longDate = scanner.getCalendar()
                                      .getTimeInMillis();
                } else {
                    // Strings the scanner does not match are parsed with the context DateFormat.
                    // If that throws ParseException, the string is read as epoch milliseconds, so
                    // "1500" gives 1500 ms. A non-numeric string then fails with
                    // NumberFormatException from parseLong.
                    DateFormat dateFormat = context.getDateFormat();
                    try {
                        java.util.Date date = dateFormat.parse(str);
                        return (T) new Date(date.getTime());
                    } catch (ParseException e) {
                        longDate = Long.parseLong(str);
                    }
                }
            } finally{
                // Runs even when parseLong throws, so the scanner is always closed.
                scanner.close();
            }
            return (T) new Date(longDate);
        }
        // Any other value type, such as a Boolean, is rejected with the value in the message.
        throw new BaseException("parse error : " + value);
    }

    @SuppressWarnings("unchecked")
    public <T> T toTimestamp(DeserializeContext context, Type type, Object fieldName,
                             Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof java.util.Date) {
            java.util.Date date = (java.util.Date) value;
            return (T) new Timestamp(date.getTime());
        }
        if (value instanceof BigDecimal) {
            return (T) new Timestamp(BigDecimalUtil.toMillis((BigDecimal) value));
        }
        if (value instanceof Number) {
            return (T) new Timestamp(((Number) value).longValue());
        }
        if (value instanceof String) {
            String str = (String) value;
            if (str.length() == 0) {
                return null;
            }

            long longTime;
            DateScanner scanner = new DateScanner(str);

            try{

                // Here the scanner check is scanCalendar(false), whereas the Date path uses
                // matchesCalendar.
                if (scanner.scanCalendar(false)) {
                    longTime = scanner.getCalendar()
                                      .getTimeInMillis();
                } else {

                    // a string as long as a nanosecond timestamp is parsed directly when the default format is in use
                    String defaultTimesamp = "yyyy-MM-dd HH:mm:ss.SSSSSSSSS";
                    // Only a string exactly as long as this pattern (29 characters) can take the
                    // Timestamp.valueOf shortcut, which keeps nanoseconds that the DateFormat
                    // route would cut to milliseconds. The shortcut also needs the context
                    // timestamp string to be the very DEFAULT_DATE_FORMAT object, compared by
                    // reference, and to have a length other than 29.
                    if (str.length() == defaultTimesamp.length()) {
                        String tsString = context.getTimestampString();
                        if (tsString.length() != defaultTimesamp.length()) {
                            if (tsString == DefaultConfig.DEFAULT_DATE_FORMAT) {
                                return (T) Timestamp.valueOf(str);
                            }
                        }
                    }

                    // Otherwise this uses the same DateFormat-then-epoch-milliseconds fallback as
                    // deserialize, wrapped as a Timestamp.
                    DateFormat dateFormat = context.getDateFormat();
                    try {
                        java.util.Date date = dateFormat.parse(str);
                        Timestamp timestamp = new Timestamp(date.getTime());
                        return (T) timestamp;
                    } catch (ParseException e) {
                        longTime = Long.parseLong(str);
                    }
                }
            } finally{
                scanner.close();
            }
            return (T) new Timestamp(longTime);
        }
        // Unlike in deserialize, this message does not include the rejected value.
        throw new BaseException("parse error");
    }
}
