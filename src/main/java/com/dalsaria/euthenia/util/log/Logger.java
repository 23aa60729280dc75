/*
 * Static logging front end that forwards each call to one shared LogDelegate. Every level except
 * info is dropped unless enabled is true; the flag starts false and is changed through setEnabled.
 * info always reaches the delegate. setDelegate replaces the delegate for all callers at once, and
 * a null delegate makes any forwarded call throw NullPointerException.
 */
package com.dalsaria.euthenia.util.log;

public final class Logger {
    public static final boolean DEBUG_FORCED = false;

    public static boolean enabled;
    /**
     * Starts as a DefaultLogDelegate, so logging works even if setDelegate is never called.
     */
    public static LogDelegate delegate = new DefaultLogDelegate();

    public static void setDelegate(LogDelegate delegate) {
        Logger.delegate = delegate;
    }

    public static void verbose(String tag, String message) {
        if (enabled) {
            delegate.verbose(tag, message);
        }
    }

    /**
     * Forwards an empty message, so only the throwable carries information; like the other info
     * overloads, it ignores enabled.
     */
    public static void info(String tag, Throwable error) {
        info(tag, "", error);
    }

    /**
     * 默认情况下及时没开debug模式，也输出的日志
     */
    public static void info(String tag, String message, Throwable error) {
        delegate.info(tag, message, error);
    }

    /**
     * 默认情况下及时没开debug模式，也输出的日志
     */
    public static void info(String tag, String message) {
        delegate.info(tag, message);
    }

    public static void debug(String tag, String message) {
        if (enabled) {
            delegate.debug(tag, message);
        }
    }

    public static void warn(String tag, String message) {
        if (enabled) {
            delegate.warn(tag, message);
        }
    }

    public static void error(String tag, String message) {
        if (enabled) {
            delegate.error(tag, message);
        }
    }

    public static void trace(String tag, String message) {
        if (enabled) {
            delegate.trace(tag, message);
        }
    }

    public static void verbose(String tag, String message, Throwable error) {
        if (enabled) {
            delegate.verbose(tag, message, error);
        }
    }

    public static void verbose(String tag, Throwable error) {
        if (enabled) {
            delegate.verbose(tag, error);
        }
    }

    public static void debug(String tag, String message, Throwable error) {
        if (enabled) {
            delegate.debug(tag, message, error);
        }
    }

    public static void warn(String tag, String message, Throwable error) {
        if (enabled) {
            delegate.warn(tag, message, error);
        }
    }

    public static void error(String tag, String message, Throwable error) {
        if (enabled) {
            delegate.error(tag, message, error);
        }
    }

    public static void trace(String tag, String message, Throwable error) {
        if (enabled) {
            delegate.trace(tag, message, error);
        }
    }

    public static void trace(String tag, Throwable error) {
        if (enabled) {
            delegate.trace(tag, error);
        }
    }

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }
}
