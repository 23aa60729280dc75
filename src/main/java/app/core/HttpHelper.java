/*
 * Static entry point for HTTP work. It builds one configured client, hands it to the HttpManager
 * singleton, and routes every request method through that singleton. Each request method pairs an
 * ApiRequest with a response parser or a callback. Callback and SafeCallback handle responses:
 * they call onResponseSafely, log any exception it throws, and always close the body.
 * readCachedBytes reads a URL's body from the HTTP cache only, synchronously. Every static method
 * first asks PatchProxy; when the result reports isSupported, the method returns early, with
 * proxy.result where a value is expected, instead of running its own body.
 */
package app.core;

import android.content.Context;

import com.google.protobuf.Parser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.internal.Util;
import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;
import core.Logger;

public class HttpHelper {
    /**
     * Consulted by every PatchProxy.proxy call in this class; the number passed with each call
     * tells the methods apart.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Call this before any request method, since the requests go through the client this installs
     * on HttpManager.
     */
    public static void initClient(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7308, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cache lives in getCachePath's directory and is capped at 15 * 1024 * 1024 =
        // 15,728,640 bytes.
        Cache cache = new Cache(new File(getCachePath(context)),
                15 * 1024 * 1024);
        HttpClient.Builder builder = new HttpClient.Builder();
        // Interceptors are added in this order: logging, then cache control, then retry. VaryHeaderTransformer
        // is registered separately as a network interceptor.
        builder.addInterceptor(new LoggingInterceptor());
        builder.addInterceptor(new CacheControlInterceptor(context));
        builder.addInterceptor(new RetryTransformer());
        builder.addNetworkInterceptor(new VaryHeaderTransformer(context));
        // A 3-second connect timeout and a 5-second read timeout apply to every request made
        // through this client.
        builder.connectTimeout(3000, TimeUnit.MILLISECONDS);
        builder.readTimeout(5000, TimeUnit.MILLISECONDS);
        builder.cache(cache);
        HttpClient client = builder.build();
        HttpManager.getInstance().setClient(client);
    }

    public static void requestClass(ApiRequest request, Class msgClass, RequestCallback listener) {
        if (PatchProxy.proxy(new Object[]{request, msgClass, listener}, null, changeQuickRedirect, true, 7311, new Class[]{ApiRequest.class, Class.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A ListParser built from msgClass turns the response into the result passed to the
        // listener; requestProto and requestClassAsync differ only in the parser they supply.
        HttpManager.getInstance().request(request, new ListParser(msgClass), listener);
    }

    public static void requestProto(ApiRequest request, Parser msgParser, RequestCallback listener) {
        if (PatchProxy.proxy(new Object[]{request, msgParser, listener}, null, changeQuickRedirect, true, 7310, new Class[]{ApiRequest.class, Parser.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        HttpManager.getInstance().request(request, new ProtoStreamParser(msgParser), listener);
    }

    public static void requestClassAsync(ApiRequest request, Class msgClass, RequestCallback listener) {
        if (PatchProxy.proxy(new Object[]{request, msgClass, listener}, null, changeQuickRedirect, true, 7309, new Class[]{ApiRequest.class, Class.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        HttpManager.getInstance().request(request, new ClassParser(msgClass), listener);
    }

    public static void requestWithType(ApiRequest request, RequestCallback listener, Producer<?> respParser) {
        if (PatchProxy.proxy(new Object[]{request, listener, respParser}, null, changeQuickRedirect, true, 7312, new Class[]{ApiRequest.class, ResultCallback.class, Producer.class}, Void.TYPE).isSupported) {
            return;
        }
        // The caller supplies the parser, so any response type a Producer can build is supported.
        HttpManager.getInstance().request(request, respParser, listener);
    }

    public static void requestWithCallback(ApiRequest request, Callback safeCallback) {
        if (PatchProxy.proxy(new Object[]{request, safeCallback}, null, changeQuickRedirect, true, 7313, new Class[]{ApiRequest.class, SafeCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no callback the request still runs, through requestAsync's shared no-op callback,
        // so the response is still received and its body closed.
        if (safeCallback == null) {
            requestAsync(request);
        } else {
            HttpManager.getInstance().request(request, safeCallback);
        }
    }

    /**
     * Lazily created by requestAsync and then reused for every fire-and-forget request.
     */
    public static Callback emptyCallback;

    public static void requestAsync(ApiRequest request) {
        if (PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 7314, new Class[]{ApiRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        if (emptyCallback == null) {
            // Both methods are empty, so results and failures are discarded;
            // SafeCallback.onResponse still closes the body.
            emptyCallback = new SafeCallback() {
                @Override
                public void onResponseSafely(HttpRequest request, HttpResponse response) {
                }

                @Override
                public void onFailure(HttpRequest request, IOException e) {
                }
            };
        }
        HttpManager.getInstance().request(request, emptyCallback);
    }

    public static void cancelAll() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7316, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HttpManager.getInstance().cancelAll();
    }

    /**
     * Returns null when the cache gives no successful response or gzip decoding fails. Any
     * IOException from execute propagates to the caller.
     */
    public static byte[] readCachedBytes(Context context, String url) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, url}, null, changeQuickRedirect, true, 7317, new Class[]{Context.class, String.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        long startTime = System.currentTimeMillis();
        byte[] result = null;
        ApiRequest.Builder requestBuilder = new ApiRequest.Builder();
        requestBuilder.url(url);
        // Because Accept-Encoding is set by hand, the cached body may still be gzip-compressed, so
        // the branch below decompresses it when Content-Encoding says gzip.
        requestBuilder.header("Accept-Encoding", "gzip,deflate");
        // FORCE_CACHE asks for the response from the cache only, never the network, so an uncached
        // URL gives an unsuccessful response and a null result.
        requestBuilder.cacheControl(CacheControl.FORCE_CACHE);
        requestBuilder.get();
        ApiRequest request = requestBuilder.build();

        HttpResponse resp = HttpManager.getInstance().execute(request);
        if (resp.isSuccessful()) {
            String contentEncoding = resp.header("Content-Encoding");
            // The match ignores case and looks for a substring, so values such as "GZIP" or
            // "x-gzip" also take the decompressing branch.
            if (contentEncoding != null && contentEncoding.toLowerCase().contains("gzip")) {
                BufferedSource source = null;
                try {
                    source = Okio.buffer(new GzipSource(resp.body().source()));
                    result = source.readByteArray();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    Util.closeQuietly(source);
                }
            } else {
                result = resp.body().bytes();
            }
        }
        Logger.i("HttpHelper", "Read http cache cost : " + (System.currentTimeMillis() - startTime));
        Logger.d("HttpHelper", "Cache data : " + result);
        return result;
    }

    public static String getCachePath(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7319, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Builds "<filesDir>/httpcache"; initClient places the OkHttp cache here.
        return context.getFilesDir().getAbsolutePath() + File.separator + "httpcache";
    }

    /**
     * Gets the outcome of a request, on an okhttp thread. Implementations give onFailure and
     * onResponseSafely: exceptions from onResponseSafely are logged rather than rethrown, and the
     * body is closed after it returns.
     */
    public interface Callback {
        void onFailure(HttpRequest request, IOException e);

        /**
         * Wraps onResponseSafely so that an exception from it is logged with the current thread's
         * name instead of reaching the caller. The body is closed in finally, whether the handler
         * returned or threw.
         */
        default void onResponse(HttpRequest request, HttpResponse response) throws IOException {
            try {
                onResponseSafely(request, response);
            } catch (Exception e) {
                android.util.Log.e("HttpHelper", Thread.currentThread().getName(), e);
            } finally {
                // The null check guards responses that carry no body.
                if (response.body() != null) {
                    response.body().close();
                }
            }
        }

        /**
         * Does nothing by default, so an implementation that overrides only onFailure ignores
         * successful responses but still has their bodies closed.
         */
        default void onResponseSafely(HttpRequest request, HttpResponse response) throws Exception {
        }
    }

    public interface ResponseCallback extends Callback {
    }

    /**
     * Same catch-log-close flow as Callback's default, but logged through Logger. Subclasses must
     * implement onResponseSafely, which may throw only ResponseParseException.
     */
    public static abstract class SafeCallback implements Callback {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onResponse(HttpRequest request, HttpResponse response) {
            if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 7320, new Class[]{HttpRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            // Runs only when PatchProxy does not handle the call; otherwise the body is not closed
            // here.
            try {
                onResponseSafely(request, response);
            } catch (Exception e) {
                Logger.e("HttpHelper", Thread.currentThread().getName(), e);
            } finally {
                if (response.body() != null) {
                    response.body().close();
                }
            }
        }

        public abstract void onResponseSafely(HttpRequest request, HttpResponse response)
                throws ResponseParseException;
    }
}
