package com.dalsaria.euthenia.util.log;

/**
 * Output behind the Logger facade, one method per level and argument form.
 */
public interface LogDelegate {
    void verbose(String tag, String message);

    void verbose(String tag, String message, Throwable error);

    void verbose(String tag, Throwable error);

    void info(String tag, String message);

    void info(String tag, String message, Throwable error);

    void debug(String tag, String message);

    void debug(String tag, String message, Throwable error);

    void warn(String tag, String message);

    void warn(String tag, String message, Throwable error);

    void error(String tag, String message);

    void error(String tag, String message, Throwable error);

    void trace(String tag, String message);

    void trace(String tag, String message, Throwable error);

    void trace(String tag, Throwable error);
}
