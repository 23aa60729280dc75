/*
 * Posted when the product request fails; on the main thread it switches the panel to its error
 * state.
 */
package com.ralredor.newlive.channel;

public class FetchErrorRunnable implements Runnable {

    public final ProductFetchCallback callback;

    public FetchErrorRunnable(ProductFetchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.view.setLoadErrorState(false);
    }
}
