package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

/**
 * GET requests whose body is parsed by a JsonResponseParser, one at a time or polled. Callbacks arrive on the main thread;
 * cancel() drops everything still pending.
 */
public class PayRequester<T> {
    public Context context;
    public JsonResponseParser<T> pollParser;
    public Handler handler = new Handler(Looper.getMainLooper());
    // Bumped by cancel(); responses of an older generation are dropped.
    public int generation;

    public interface ResponseCallback {
        void onSuccess(Object response);

        void onError(int errorCode, String errMsg);
    }

    public PayRequester(Context context, JsonResponseParser<T> pollParser) {
        this.context = context;
        this.pollParser = pollParser;
    }

    public void cancel() {
        generation++;
        handler.removeCallbacksAndMessages(null);
    }

    public void request(String url, Map<String, String> params, final JsonResponseParser<?> parser, final ResponseCallback callback, UrlSigner signer) {
        final int gen = generation;
        send(url, params, signer, new HttpHelper.Callback() {
            @Override
            public void onFailure(HttpRequest request, IOException e) {
                post(gen, () -> callback.onError(-1, e.getMessage()));
            }

            @Override
            public void onResponseSafely(HttpRequest request, HttpResponse response) {
                Object result;
                try {
                    result = parser.parse(response.body().string());
                } catch (Exception e) {
                    post(gen, () -> callback.onError(response.code(), e.getMessage()));
                    return;
                }
                post(gen, () -> callback.onSuccess(result));
            }
        });
    }

    /**
     * Asks the url up to total times, interval seconds apart, until the poll parser gives a result: that result goes to
     * onResult, else onSuccess is called once the tries are used up. doneListener (may be null) hears when polling stops.
     */
    public void startPolling(final String url, final Map<String, String> params, final int total, final int interval,
                             final PollingCallback callback, final OnDoneListener doneListener, final UrlSigner signer) {
        final int gen = generation;
        poll(gen, url, params, total, interval, callback, doneListener, signer);
    }

    public final void poll(final int gen, final String url, final Map<String, String> params, final int left, final int interval,
                           final PollingCallback callback, final OnDoneListener doneListener, final UrlSigner signer) {
        send(url, params, signer, new HttpHelper.Callback() {
            @Override
            public void onFailure(HttpRequest request, IOException e) {
                next(null);
            }

            @Override
            public void onResponseSafely(HttpRequest request, HttpResponse response) {
                T result = null;
                try {
                    result = pollParser.parse(response.body().string());
                } catch (Exception ignored) {
                }
                next(result);
            }

            public final void next(final T result) {
                post(gen, () -> {
                    if (result != null) {
                        callback.onResult(result);
                    } else if (left > 1) {
                        handler.postDelayed(() -> {
                            if (gen == generation) {
                                poll(gen, url, params, left - 1, interval, callback, doneListener, signer);
                            }
                        }, interval * 1000L);
                        return;
                    } else {
                        callback.onSuccess();
                    }
                    if (doneListener != null) {
                        doneListener.onDone();
                    }
                });
            }
        });
    }

    public final void send(String url, Map<String, String> params, UrlSigner signer, HttpHelper.Callback callback) {
        String target = signer != null ? signer.resolveTemplate(url, params) : url;
        ApiRequest.Builder builder = new ApiRequest.Builder().url(target);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
        HttpHelper.requestWithCallback(builder.get().build(), callback);
    }

    public final void post(final int gen, final Runnable runnable) {
        handler.post(() -> {
            if (gen == generation) {
                runnable.run();
            }
        });
    }
}
