/*
 * Delivers either a result value or a failure throwable.
 */
package com.ralrebex.sdk.ad.controller.net;

public interface Callback<T> {
    void onSuccess(T t);

    void onError(Throwable throwable);
}
