/*
 * Main-thread end of a product fetch: it draws the channel's cached response with the original
 * focus flag, or shows the error state, then posts the codes just shown in a ShowCouponEvent.
 */
package com.ralredor.newlive.channel;

import com.ralredor.newlive.entity.ShowCouponEvent;

import app.ui.EventBusHolder;

public class FetchSuccessRunnable implements Runnable {

    public final ProductFetchCallback callback;

    public FetchSuccessRunnable(ProductFetchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // A missing key and a null entry both mean the fetch stored nothing for this channel.
        if (callback.view.responseCache == null || !callback.view.responseCache.containsKey(callback.channelId)
                || callback.view.responseCache.get(callback.channelId) == null) {
            callback.view.setLoadErrorState(callback.requestFocus);
            return;
        }

        callback.view.showProducts(callback.view.responseCache.get(callback.channelId), callback.requestFocus);
        EventBusHolder.getInstance().post(new ShowCouponEvent(callback.view.productCodes));
    }
}
