/*
 * Rewrites each outgoing API request's cache policy before passing it down the chain through
 * Input.apply, and may then reissue it straight to the network. The API key comes from the request
 * tag. Disabled APIs and offline devices get FORCE_CACHE, while online requests get a zero max-age
 * header unless they already set one. Only that online branch, for non-channel APIs with the
 * global HTTP cache switch at 1, can lead to the network retry.
 */
package app.core;

import android.content.Context;

import com.ralredor.tvcore.config.GlobalSwitchConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

import okhttp3.CacheControl;

public class CacheControlInterceptor implements Transformer {

    public final Context context;
    public static ChangeQuickRedirect changeQuickRedirect;

    public CacheControlInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public HttpResponse transform(Input input) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, this, changeQuickRedirect, false, 7302, new Class[]{Input.class}, HttpResponse.class);
        if (result.isSupported) {
            return (HttpResponse) result.result;
        }
        ApiRequest request = input.getHandle();
        // A tag that is not a String, including a null tag, becomes an empty key.
        String api = request.getTag() instanceof String ? (String) request.getTag() : "";
        boolean isChannelApi = api.equals(ApiType.API_CHANNELS.getKey());
        // Taken before the request runs so that the retry check can tell whether the response was
        // stamped after this call began.
        long time = System.currentTimeMillis();
        boolean useCache = true;
        // Disabled APIs, other than APK update and channels, are answered only from cache and
        // never reach the retry below.
        boolean needNetwork = ApiConfig.getInstance().isDisabled(api) && !api.equals(ApiType.API_APK_UPDATE.getKey()) && !isChannelApi;
        if (needNetwork) {
            ApiRequest.Builder builder = request.newBuilder();
            builder.cacheControl(CacheControl.FORCE_CACHE);
            request = builder.build();
            useCache = false;
        } else if (!NetworkUtils.isConnected(context)) {
            ApiRequest.Builder builder = request.newBuilder();
            builder.cacheControl(CacheControl.FORCE_CACHE);
            request = builder.build();
            useCache = false;
        } else {
            if (request.getHeader("Cache-control") == null) {
                ApiRequest.Builder builder = request.newBuilder();
                builder.header("Cache-control", "public, max-age=" + 0);
                request = builder.build();
            }
            useCache = true;
        }

        HttpResponse hr = input.apply(request);
        // 非频道接口且缓存开关为1时，满足条件则换用另一缓存策略重新请求
        if (useCache && !isChannelApi && GlobalSwitchConfig.getInstance(context).getHttpCacheConfig() == 1) {
            HttpResponse cacheResponse = hr.getCacheResponse();
            long consumeTime = hr.getRequestTime();
            // Retries only when a cached response exists and its request time equals the
            // response's, both later than the start time; e.g. start 1000, response 1005, cached
            // 1005 retries, but cached 900 does not.
            if (cacheResponse != null && time < consumeTime && consumeTime == cacheResponse.getRequestTime()) {
                ApiRequest.Builder builder = request.newBuilder();
                builder.cacheControl(CacheControl.FORCE_NETWORK);
                request = builder.build();
                HttpResponse cacheHr = input.apply(request);
                EventTracker.trackOkhttpCache();
                // A retry with code 400 or above is dropped, and the first response is returned
                // instead.
                if (cacheHr.getCode() < 400) {
                    return cacheHr;
                }
            }
        }
        return hr;
    }
}
