/*
 * Debug logging contract that takes a tag, a message and an optional throwable.
 */
package com.ralrebex.androidtv.lib.core.ad.api;

public interface ILog {

    void d(String tag, String msg);

    void d(String tag, String msg, Throwable th);
}
