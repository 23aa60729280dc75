/*
 * Turns a Throwable into printable text and cuts a captured stack trace down to the frames past
 * the logging code, capped at a maximum depth.
 */
package app.core;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

public class StackTraceUtils {
    /**
     * 46 is the character code of '.', so the prefix is Xlog's package name with its trailing dot,
     * for example "app.core.". Any class in that package matches it.
     */
    public static final String PACKAGE_PREFIX = Xlog.class.getName().substring(0, Xlog.class.getName().lastIndexOf(46) + 1);

    /**
     * Returns an empty string for null, and also when any exception in the cause chain is an
     * UnknownHostException; otherwise it returns the full printed trace.
     */
    public static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }
        Throwable cause = tr;
        while (cause != null) {
            if (cause instanceof UnknownHostException) {
                return "";
            }
            cause = cause.getCause();
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    /**
     * Trims first, then limits, so the limit counts only the frames left after the logger frames
     * are cut.
     */
    public static StackTraceElement[] trimAndLimitStackTrace(StackTraceElement[] stackTraceElements, String prefix, int maxTraceLineCount) {
        return limitStackTrace(trimStackTraceAfterPrefix(stackTraceElements, prefix), maxTraceLineCount);
    }

    // Keeps the frames below the deepest logger (or prefix) frame
    public static StackTraceElement[] trimStackTraceAfterPrefix(StackTraceElement[] stackTraceElements, String prefix) {
        // Scans from the last element toward index 0 and keeps everything after the first match.
        // For frames [stack, Xlog, Xlog, App, main], the scan stops at index 2 and [App, main] is
        // kept. With no match the whole array is copied; an empty array gives an empty result.
        int depthToLogger = stackTraceElements.length;
        int start = depthToLogger - 1;
        while (true) {
            if (start < 0) {
                start = 0;
                break;
            }
            String className = stackTraceElements[start].getClassName();
            if (className.startsWith(PACKAGE_PREFIX) || prefix != null && className.startsWith(prefix)) {
                start++;
                break;
            }
            start--;
        }
        int len = depthToLogger - start;
        StackTraceElement[] ns = new StackTraceElement[len];
        System.arraycopy(stackTraceElements, start, ns, 0, len);
        return ns;
    }

    public static StackTraceElement[] limitStackTrace(StackTraceElement[] stackTraceElements, int limit) {
        int length = stackTraceElements.length;
        // A limit of zero or less keeps every frame; a limit of 3 on 10 frames keeps the first 3.
        if (limit > 0) {
            length = Math.min(limit, length);
        }
        StackTraceElement[] ns = new StackTraceElement[length];
        System.arraycopy(stackTraceElements, 0, ns, 0, length);
        return ns;
    }
}
