/*
 * Main-thread end of a refresh: it draws the channel's cached response with the original focus
 * flag, or shows the error state when the cache has no entry for it.
 */
package com.ralredor.newlive.channel;

public class RefreshFetchRunnable implements Runnable {
    public final RefreshFetchCallback callback;

    public RefreshFetchRunnable(RefreshFetchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!callback.view.responseCache.containsKey(callback.channelId)
                || callback.view.responseCache.get(callback.channelId) == null) {
            callback.view.setLoadErrorState(callback.requestFocus);
            return;
        }

        callback.view.showProducts(callback.view.responseCache.get(callback.channelId), callback.requestFocus);
    }
}
