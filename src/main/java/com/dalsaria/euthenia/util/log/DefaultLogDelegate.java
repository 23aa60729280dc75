package com.dalsaria.euthenia.util.log;

import android.util.Log;

/**
 * The delegate Logger starts with: writes to android.util.Log (trace at verbose level).
 */
public class DefaultLogDelegate implements LogDelegate {
    @Override
    public void verbose(String tag, String message) {
        Log.v(tag, message);
    }

    @Override
    public void verbose(String tag, String message, Throwable error) {
        Log.v(tag, message, error);
    }

    @Override
    public void verbose(String tag, Throwable error) {
        Log.v(tag, "", error);
    }

    @Override
    public void info(String tag, String message) {
        Log.i(tag, message);
    }

    @Override
    public void info(String tag, String message, Throwable error) {
        Log.i(tag, message, error);
    }

    @Override
    public void debug(String tag, String message) {
        Log.d(tag, message);
    }

    @Override
    public void debug(String tag, String message, Throwable error) {
        Log.d(tag, message, error);
    }

    @Override
    public void warn(String tag, String message) {
        Log.w(tag, message);
    }

    @Override
    public void warn(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    @Override
    public void error(String tag, String message) {
        Log.e(tag, message);
    }

    @Override
    public void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    @Override
    public void trace(String tag, String message) {
        Log.v(tag, message);
    }

    @Override
    public void trace(String tag, String message, Throwable error) {
        Log.v(tag, message, error);
    }

    @Override
    public void trace(String tag, Throwable error) {
        Log.v(tag, "", error);
    }
}
