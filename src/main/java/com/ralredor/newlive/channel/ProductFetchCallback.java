/*
 * HTTP callback for the first product load of PayChannelQrNewView. On a response it parses the
 * JSON into PayChannelProductResp, stamps each package with the requested channel id and the
 * channel's number, adds them to PayProductCache and stores the response in the view's
 * responseCache; then it clears loadingFlag and posts FetchSuccessRunnable. On a transport failure
 * it posts FetchErrorRunnable instead. All UI changes are left to those runnables, which read this
 * callback's fields.
 */
package com.ralredor.newlive.channel;

import com.ralredor.tvcore.entity.PayChannelProductResp;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import app.ui.SharedHttpClient;
import app.ui.JsonParser;
import app.ui.MainThreadExecutor;
import app.ui.PayProductCache;

public class ProductFetchCallback extends SharedHttpClient.HttpCallback {


    public final PayChannelQrNewView view;
    public final String channelId;
    public final ChannelGroupOuterClass.Channel channel;
    public final boolean requestFocus;
    public ProductFetchCallback(PayChannelQrNewView view, String channelId, ChannelGroupOuterClass.Channel channel, boolean requestFocus) {
        this.view = view;
        this.channelId = channelId;
        this.channel = channel;
        this.requestFocus = requestFocus;
    }

    /**
     * The flag is cleared before posting, so isLoadingProducts already reports false when the main
     * thread draws the result.
     */
    public final void notifyFetchDone() {
        view.loadingFlag.set(false);

        MainThreadExecutor.getInstance().execute(new FetchSuccessRunnable(this));
    }

    @Override
    public void onFailure(Call call, IOException e) {
        MainThreadExecutor.getInstance().execute(new FetchErrorRunnable(this));
    }

    @Override
    public void onResponseSafely(Call call, Response response){
        PayChannelProductResp result = null;
        try {
            String json = response.body().string();
            PayChannelProductResp repose = (PayChannelProductResp) JsonParser.getInstance().fromJson(json, PayChannelProductResp.class);
            List<PayChannelProductResp.PayChannelProduct> products = repose.getData();
            // An empty or missing list stores nothing, so FetchSuccessRunnable finds no entry and
            // shows the error state, unless an earlier response for this channel is still cached;
            // a parse failure ends the same way.
            if (products != null && !products.isEmpty()) {
                for (final PayChannelProductResp.PayChannelProduct product : products) {
                    if (product == null) continue;
                    product.setChannelId(channelId);
                    product.setNum(channel.getNum());
                    PayProductCache.getInstance().add(product);
                }

                view.responseCache.put(channelId, repose);
                result = repose;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }



        // 更新数据
        if (result != null) {
            view.responseCache.put(channelId, result);
        }
        notifyFetchDone();
    }
}
