/*
 * Loads the channel group list from three places: the bundled asset named channels, the HTTP cache
 * entry at ApiConfig's cached-channels address, and the network. The asset and cache paths parse a
 * ChannelGroupOuterClass.Response through the DataLoader helpers and return its data list, or null
 * when nothing could be read or parsed. The network path only starts a request and hands the
 * result to the given callback.
 */
package com.ralredor.tvcore.epg;

import android.content.Context;

import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import app.core.ApiConfig;
import app.core.HttpHelper;

public class ChannelLoader extends DataLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "ChannelLoader";

    public static String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5628, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return ApiConfig.getInstance().getChannelsUrl();
    }

    /**
     * Unlike the cache path, this path does not check the response's error code.
     */
    public List<ChannelGroupOuterClass.ChannelGroup> loadFromAsset(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5626, new Class[]{Context.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        ChannelGroupOuterClass.Response response = loadFromAsset(context, "channels", ChannelGroupOuterClass.Response.parser());
        if (response != null) {
            return response.getDataList();
        }
        return null;
    }

    public List<ChannelGroupOuterClass.ChannelGroup> loadFromCache(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5627, new Class[]{Context.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        ChannelGroupOuterClass.Response response = loadFromCache(context, ApiConfig.getInstance().getCachedChannels(), ChannelGroupOuterClass.Response.parser());
        // A cached response with a nonzero error code is treated like a missing one, so the caller
        // gets null and can fall back to another source.
        if (response == null || response.getErrCode() != 0) {
            return null;
        }
        return response.getDataList();
    }

    public void loadFromNetwork(HttpHelper.Callback callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 5629, new Class[]{HttpHelper.Callback.class}, Void.TYPE).isSupported) {
            HttpHelper.requestWithCallback(ApiConfig.getInstance().getChannels(), callback);
        }
    }
}
