/*
 * Turns one log record into a tab-separated line ending in a newline, with the time shown to the
 * millisecond and the numeric level shown as a letter.
 */
package com.ralrebex.log.log;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 自定义log格式
 *
 */
public class LogFormatter {

    public static final String SEPARATOR = "\t";
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    public String format(int level, long timestamp, int pid, String threadName, String tag, String className,
                         String methodName, String msg) {
        // 格式为 时间\tpid\t线程名\t级别\ttag\t类名\t方法名\t内容\n
        SimpleDateFormat formatter = dateFormat;
        String time;
        // SimpleDateFormat is not thread-safe and this instance is shared by all callers, so
        // formatting is serialized on it.
        synchronized (formatter) {
            time = formatter.format(new Date(timestamp));
        }
        return time + SEPARATOR + pid + SEPARATOR + threadName + SEPARATOR +
                levelName(level) + SEPARATOR + tag + SEPARATOR + className + SEPARATOR + methodName + SEPARATOR +
                msg + "\n";
    }

    /**
     * Levels are single bits from 1 (V) to 32 (THROWABLE); any other value, such as 3, maps to an
     * empty string.
     */
    private String levelName(int level) {
        if (level == 32) {
            return "THROWABLE";
        } else if (level == 16) {
            return "E";
        } else if (level == 8) {
            return "W";
        } else if (level == 4) {
            return "I";
        } else if (level == 2) {
            return "D";
        } else if (level == 1) {
            return "V";
        }
        return "";
    }
}
