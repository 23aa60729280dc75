/*
 * Static string helpers: blank checks, human-readable byte sizes, a bounded random long and
 * formatting of millisecond timestamps as dates.
 */
package com.ixvonex.run.utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtil {
    private static DecimalFormat fileIntegerFormat = new DecimalFormat("#0");
    private static DecimalFormat fileDecimalFormat = new DecimalFormat("#0.0#");

    public static boolean isBlank(String str) {
        return (str == null || str.trim().length() == 0);
    }

    /**
     * Divides by powers of 1024. Example: 1536 bytes with decimals gives "1.5K" and with integer
     * format gives "2K". Zero or negative sizes skip the byte branch and give "0K".
     */
    public static String formatFileSize(long size, boolean integer) {
        String fileSizeString = "";
        DecimalFormat df = integer ? fileIntegerFormat:fileDecimalFormat;
        if (size < 1024 && size > 0) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "K";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "M";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "G";
        }
        return fileSizeString;
    }

    /**
     * Both bounds are inclusive: min 3 and max 5 yield 3, 4 or 5. A negative min is raised to 0,
     * and a max below min collapses the range to min.
     */
    public static long getRandom(long rangeMin, long rangeMax) {
        if (rangeMin < 0) {
            rangeMin = 0l;
        }
        if (rangeMax < rangeMin) {
            rangeMax = rangeMin;
        }
        return (long) (rangeMin + Math.random() * (rangeMax - rangeMin + 1));
    }

    /**
     * Treats timeStamp as epoch milliseconds and formats it in the device's default time zone and
     * locale.
     */
    public static String timeStampFromDate(long timeStamp, String formatPattern) {
        if (formatPattern == null || formatPattern.isEmpty()) {
            formatPattern = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat formatter = new SimpleDateFormat(formatPattern);
        Date date = new Date(timeStamp);
        return formatter.format(date);
    }
}
