package app.core;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Holds the shared {@link HttpClient} and sends {@link ApiRequest}s through it.
 */
public class HttpManager {
    public static final HttpManager instance = new HttpManager();

    public HttpClient client;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static HttpManager getInstance() {
        return instance;
    }

    public void setClient(HttpClient client) {
        this.client = client;
    }

    /** The client set by HttpHelper.initClient, or a plain one before that. */
    public synchronized OkHttpClient client() {
        if (this.client == null) {
            this.client = new HttpClient(new OkHttpClient());
        }
        return this.client.client;
    }

    /** Sends the request; the callback runs on an okhttp thread. */
    public void request(ApiRequest request, final HttpHelper.Callback callback) {
        if (request.request == null) {
            callback.onFailure(new HttpRequest(null), new IOException("Bad URL: " + request.rawUrl));
            return;
        }
        client().newCall(request.request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(new HttpRequest(call), e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                callback.onResponse(new HttpRequest(call), new HttpResponse(response));
            }
        });
    }

    public void requestWithCallback(ApiRequest request, HttpHelper.Callback callback) {
        request(request, callback);
    }

    /**
     * Sends the request and turns a successful response into a result with the producer. The
     * listener gets the result or the failure on the main thread.
     */
    public void request(ApiRequest request, final Producer<?> producer, final RequestCallback listener) {
        request(request, new HttpHelper.Callback() {
            @Override
            public void onFailure(HttpRequest call, IOException e) {
                deliverFailure(listener, e);
            }

            @Override
            public void onResponse(HttpRequest call, HttpResponse response) {
                try {
                    if (!response.isSuccessful()) {
                        deliverFailure(listener, new IOException("HTTP " + response.code() + " " + response.request().url()));
                        return;
                    }
                    final Object result = producer.produce(response);
                    if (listener != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(result);
                            }
                        });
                    }
                } catch (Exception e) {
                    deliverFailure(listener, e);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    public void deliverFailure(final RequestCallback listener, final Exception e) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(e);
            }
        });
    }

    /** Sends the request on the calling thread. */
    public HttpResponse execute(ApiRequest request) throws IOException {
        if (request.request == null) {
            throw new IOException("Bad URL: " + request.rawUrl);
        }
        return new HttpResponse(client().newCall(request.request).execute());
    }

    public void cancelAll() {
        client().dispatcher().cancelAll();
    }

    public void clearCache() throws IOException {
        if (client().cache() != null) {
            client().cache().evictAll();
        }
    }
}
