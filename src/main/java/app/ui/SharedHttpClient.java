package app.ui;

import android.util.Log;

import app.core.AbstractResponseProducer;
import app.core.GsonUtils;
import app.core.HttpManager;
import app.core.RequestCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends okhttp requests on the app's shared client (HttpManager's).
 */
public class SharedHttpClient {

    public static void enqueue(Request request, okhttp3.Callback callback) {
        HttpManager.getInstance().client().newCall(request).enqueue(callback);
    }

    /** Sends the request on the calling thread and hands the outcome to the callback. */
    public static void execute(Request request, okhttp3.Callback callback) {
        Call call = HttpManager.getInstance().client().newCall(request);
        Response response;
        try {
            response = call.execute();
        } catch (IOException e) {
            callback.onFailure(call, e);
            return;
        }
        try {
            callback.onResponse(call, response);
        } catch (IOException e) {
            callback.onFailure(call, e);
        }
    }

    public static void get(String url, okhttp3.Callback callback) {
        enqueue(new Request.Builder().url(url).get().build(), callback);
    }

    /**
     * Sends the request and parses the data of the JSON reply ({errcode, data}) into a clazz
     * instance, which the listener gets on the main thread (null for an error code or no data).
     */
    public static void request(Request request, final Class<?> clazz, final RequestCallback listener) {
        HttpManager.getInstance().request(new app.core.ApiRequest(request), new AbstractResponseProducer<Object>() {
            @Override
            public Object parseData(String dataJson, String version) {
                return GsonUtils.parseJson(dataJson, clazz);
            }
        }, listener);
    }

    public static void cancelAll() {
        HttpManager.getInstance().client().dispatcher().cancelAll();
    }

    /**
     * Gets the outcome of a request. Implementations give onFailure and onResponseSafely:
     * exceptions from onResponseSafely are logged rather than rethrown, and the body is closed
     * after it returns.
     */
    public interface Callback extends okhttp3.Callback {

        @Override
        default void onResponse(Call call, Response response) {
            try {
                onResponseSafely(call, response);
            } catch (Exception e) {
                Log.e("SharedHttpClient", Thread.currentThread().getName(), e);
            } finally {
                if (response.body() != null) {
                    response.body().close();
                }
            }
        }

        void onResponseSafely(Call call, Response response) throws Exception;
    }

    public abstract static class HttpCallback implements Callback {
    }
}
