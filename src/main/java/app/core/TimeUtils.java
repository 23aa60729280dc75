package app.core;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Day and time-of-day helpers in the device time zone; "now" is the server-corrected clock. */
public class TimeUtils {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static long now() {
        return ConfigManager.getInstance().getServerTime();
    }

    private static Calendar calendarAt(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }

    /** Local days since the epoch, to compare the days of two times. */
    public static int getDayIndex(long time) {
        Calendar calendar = calendarAt(time);
        long offset = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        return (int) Math.floorDiv(time + offset, DAY_MILLIS);
    }

    public static boolean isToday(long time) {
        return getDayIndex(time) == getDayIndex(now());
    }

    public static boolean isYesterday(long time) {
        return getDayIndex(time) == getDayIndex(now()) - 1;
    }

    /** Weekday of time, e.g. "周一". */
    public static String getDayName(long time) {
        return WEEKDAYS[calendarAt(time).get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** "HH:mm". */
    public static String formatTime(long time) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time));
    }

    public static int getHourOfDay(long time) {
        return calendarAt(time).get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(long time) {
        return calendarAt(time).get(Calendar.MINUTE);
    }

    /** 00:00:00.000 of today. */
    public static long getTodayStart() {
        Calendar calendar = calendarAt(now());
        clearFields(calendar, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND);
        return calendar.getTimeInMillis();
    }

    /** 23:59:59.999 of the day of time. */
    public static long getEndOfDay(long time) {
        Calendar calendar = calendarAt(time);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }

    public static void clearFields(Calendar calendar, int... fields) {
        for (int field : fields) {
            calendar.set(field, 0);
        }
    }

    /**
     * The time "HH:mm" or "HH:mm:ss" on the day of calendar (which is changed); -1 when text is
     * not such a time.
     */
    public static long parseTimeOfDay(String text, Calendar calendar) {
        if (text == null) {
            return -1;
        }
        String[] parts = text.trim().split(":");
        if (parts.length < 2 || parts.length > 3) {
            return -1;
        }
        try {
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
            calendar.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
            calendar.set(Calendar.SECOND, parts.length == 3 ? Integer.parseInt(parts[2]) : 0);
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar.getTimeInMillis();
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
