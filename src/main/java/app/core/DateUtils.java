/*
 * Formats and compares timestamps, mostly epoch milliseconds, for display labels and day-keyed
 * bookkeeping. Several helpers take "now" from ConfigManager's server time instead of the device
 * clock, so today keys, relative-day labels and age checks follow that clock. Each call builds a
 * fresh SimpleDateFormat: some use the default locale and zone, some Locale.CHINA, and
 * createFormat pins GMT+08:00 for the day-boundary math in getStartOfDay, getEndOfDay and
 * isOlderThanSixDays. formatWithPattern and isWithinThreeDays read a ten-character value as
 * seconds. The first three formatters return PatchProxy's result instead of running their body
 * when it reports isSupported.
 */
package app.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    /**
     * Passed to each PatchProxy.proxy call here; the method body runs only when that call does not
     * report isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Renders 24-hour HH:mm in the default zone; a format failure prints the trace and returns an
     * empty string, but a null argument fails when unboxed, before the try.
     */
    public static String formatHourMinute(Long l) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{l}, null, changeQuickRedirect, true, 8944, new Class[]{Long.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        Date date = new Date();
        date.setTime(l.longValue());
        String str = "";
        try {
            return simpleDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return str;
        }
    }

    /**
     * Default-zone yyyy-MM-dd of the given millis, with no fallback on error.
     */
    public static String formatDate(long timeMillis) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(timeMillis)}, null, changeQuickRedirect, true, 8945, new Class[]{Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(timeMillis));
    }

    /**
     * Date of the server clock, not the device clock; any exception, including one from
     * ConfigManager, yields an empty string.
     */
    public static String formatToday() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8951, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ConfigManager.getInstance().getServerTime()));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Goes through formatWithPattern, so a ten-digit seconds value also works here and in the two
     * methods below.
     */
    public static String formatTime(long timeMillis) {
        String pattern = "HH:mm";
        return formatWithPattern(timeMillis, pattern);
    }

    public static String formatDateTime(long timeMillis) {
        String pattern = "yyyy-MM-dd HH:mm";
        return formatWithPattern(timeMillis, pattern);
    }

    public static String formatDateTimeFull(long timeMillis) {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        return formatWithPattern(timeMillis, pattern);
    }

    public static String formatWithPattern(long timeMillis, String pattern) {
        // a 10-digit value is in seconds
        if (String.valueOf(timeMillis).length() == 10) {
            // For example 1234567890 becomes 1234567890000 ms. The length counts a minus sign, so
            // a nine-digit negative value is scaled too.
            timeMillis = timeMillis * 1000L;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = new Date(timeMillis);
        return sdf.format(date);
    }

    /**
     * True when the time is less than 259,200,000 ms (three days) after server time; any past time
     * gives a negative difference and so is also true.
     */
    public static boolean isWithinThreeDays(long timeMillis) {
        // a 10-digit value is in seconds
        if (String.valueOf(timeMillis).length() == 10) {
            timeMillis = timeMillis * 1000L;
        }
        long serverTime = ConfigManager.getInstance().getServerTime();
        long timeDiff = timeMillis - serverTime;
        // 259,200,000 fits in an int, so this int product does not overflow before widening.
        long threeDaysMillis = 3 * 24 * 60 * 60 * 1000;
        return timeDiff < threeDaysMillis;
    }

    /**
     * Compares calendar days in the default zone against server time, so a timestamp on the same
     * date but hours apart still counts as today.
     */
    public static String formatRelativeDay(long timeMillis) {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(ConfigManager.getInstance().getServerTime());

        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);

        if (isSameDay(now, target)) {
            return "今天";
        }

        // Each check moves now in place: back one day tests yesterday, then +2 lands on tomorrow
        // relative to the original date.
        now.add(Calendar.DAY_OF_MONTH, -1);
        if (isSameDay(now, target)) {
            return "昨天";
        }

        now.add(Calendar.DAY_OF_MONTH, 2);
        if (isSameDay(now, target)) {
            return "明天";
        }

        // Past the three named days, EE under Locale.CHINA gives the short weekday name.
        String pattern = "EE";
        return formatMillis(timeMillis, pattern);
    }

    public static String formatCurrentTime(String pattern) {
        return formatMillis(ConfigManager.getInstance().getServerTime(), pattern);
    }

    /**
     * Default zone with Chinese locale symbols, unlike createFormat, which also fixes the zone.
     */
    public static String formatMillis(long timeMillis, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        Date date = new Date(timeMillis);
        return sdf.format(date);
    }

    /**
     * Server-date key such as 20240131 style yyyyMMdd, formatted in the default zone.
     */
    public static String getTodayDateKey() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        return sdf.format(new Date(ConfigManager.getInstance().getServerTime()));
    }

    /**
     * Calendar.add rolls across month and year ends, so the first of a month gives the previous
     * month's last day.
     */
    public static String getYesterdayDateKey(long timeMillis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMillis);
        cal.add(Calendar.DAY_OF_MONTH, -1);
        return formatMillis(cal.getTimeInMillis(), "yyyyMMdd");
    }

    public static String getTomorrowDateKey(long timeMillis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMillis);
        cal.add(Calendar.DAY_OF_MONTH, 1);
        return formatMillis(cal.getTimeInMillis(), "yyyyMMdd");
    }

    /**
     * Same day means equal DAY_OF_YEAR and YEAR in the default zone, measured against server time.
     */
    public static boolean isToday(long timeMillis) {
        java.util.Calendar today = java.util.Calendar.getInstance();
        today.setTimeInMillis(ConfigManager.getInstance().getServerTime());
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        return today.get(java.util.Calendar.DAY_OF_YEAR) == target.get(java.util.Calendar.DAY_OF_YEAR)
                && today.get(java.util.Calendar.YEAR) == target.get(java.util.Calendar.YEAR);
    }

    /**
     * Truncates to midnight in GMT+08:00 by formatting to yyyyMMdd and parsing back with the same
     * format; any failure returns -1.
     */
    public static long getStartOfDay(long timeMillis) {
        try {
            SimpleDateFormat sdf = createFormat("yyyyMMdd");
            String date = sdf.format(new Date(timeMillis));
            return sdf.parse(date).getTime();
        } catch (Throwable e) {
        }
        return -1;
    }

    public static long getEndOfDay(long timeMillis) {
        try {
            SimpleDateFormat sdf = createFormat("yyyyMMdd");
            String date = sdf.format(new Date(timeMillis));
            long startTime = sdf.parse(date).getTime();
            // 86,399,999 is 24 × 3,600,000 − 1, so the result is 23:59:59.999 of the same
            // GMT+08:00 day.
            return startTime + 86399999L;
        } catch (Throwable e) {
        }
        return -1;
    }

    /**
     * Fixing GMT+08:00 makes day boundaries independent of the device zone for the methods that
     * use this.
     */
    public static SimpleDateFormat createFormat(String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return sdf;
    }

    /**
     * Both times are truncated to GMT+08:00 midnight before subtracting, so only calendar days
     * matter: a target at 23:59 six days back counts the same as one at 00:00. Any failure returns
     * true.
     */
    public static boolean isOlderThanSixDays(long dateMillis) {
        try {
            String pattern = "yyyyMMdd";
            SimpleDateFormat sdf = createFormat(pattern);
            String serverDateStr = sdf.format(new Date(ConfigManager.getInstance().getServerTime()));
            String targetDateStr = sdf.format(new Date(dateMillis));
            long serverDate = sdf.parse(serverDateStr).getTime();
            long targetDate = sdf.parse(targetDateStr).getTime();
            long diff = serverDate - targetDate;
            // 518,400,000 ms; as both sides are midnights, the test means six or more calendar
            // days ago.
            long sixDays = 6 * 24 * 60 * 60 * 1000L;
            return diff >= sixDays;
        } catch (Throwable e) {
        }
        return true;
    }

    /**
     * Turns "H:mm" into millis on the server's current day in serverCal's zone, overwriting
     * serverCal. Example: "08:30" gives todayStart + 510 × 60,000 = todayStart + 30,600,000.
     * Ranges are not checked, so "25:00" lands on the next day; a wrong part count or non-number
     * returns -1.
     */
    public static long parseTimeOfDay(String timeStr, Calendar serverCal) {
        try {
            String[] time = timeStr.split(":");
            if (time.length != 2) {
                return -1;
            }

            int hour = Integer.parseInt(time[0]);
            int minute = Integer.parseInt(time[1]);

            serverCal.setTimeInMillis(ConfigManager.getInstance().getServerTime());
            serverCal.set(Calendar.HOUR_OF_DAY, 0);
            serverCal.set(Calendar.MINUTE, 0);
            serverCal.set(Calendar.SECOND, 0);
            serverCal.set(Calendar.MILLISECOND, 0);
            long todayStart = serverCal.getTimeInMillis();

            int totalMinutes = hour * 60 + minute;
            return todayStart + totalMinutes * 60 * 1000;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Reads each field in its own Calendar's zone, so two calendars in different zones compare
     * their local dates.
     */
    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
                cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
    }
}
