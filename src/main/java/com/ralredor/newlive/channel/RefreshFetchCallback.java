/*
 * Same parsing and caching as ProductFetchCallback, used by loadRefreshProducts: each package gets
 * the channel id and number and goes into PayProductCache, and a non-empty response replaces the
 * view's cached entry. Success and failure both post RefreshFetchRunnable, and loadingFlag is left
 * untouched, so a refresh does not change what isLoadingProducts returns.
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

public class RefreshFetchCallback extends SharedHttpClient.HttpCallback {

    public final PayChannelQrNewView view;
    public final String channelId;
    public final ChannelGroupOuterClass.Channel channel;
    public final boolean requestFocus;

    public RefreshFetchCallback(PayChannelQrNewView view, String channelId, ChannelGroupOuterClass.Channel channel, boolean requestFocus) {
        this.view = view;
        this.channelId = channelId;
        this.channel = channel;
        this.requestFocus = requestFocus;
    }

    public final void notifyFetchDone() {
        MainThreadExecutor.getInstance().execute(new RefreshFetchRunnable(this));
    }

    /**
     * A failed refresh still reaches RefreshFetchRunnable, which draws whatever response is
     * already cached for the channel, or the error state if there is none.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        notifyFetchDone();
    }

    @Override
    public void onResponseSafely(Call call, Response response) {
        PayChannelProductResp result = null;
        try {
            String json = response.body().string();
            PayChannelProductResp repose = (PayChannelProductResp) JsonParser.getInstance().fromJson(json, PayChannelProductResp.class);
            List<PayChannelProductResp.PayChannelProduct> products = repose.getData();
            // Packages are cached only for a non-empty list; a parse failure is printed and leaves
            // the old cache entry in place.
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
