package app.ui;

import app.core.ApiConfig;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Requests of ApiUrlManager: the body bytes go to the ResponseCallback.
 */
public class ConfigHttpClient {

    /** Gets the API config (protobuf ConfigResponse) from the config host, with the given headers. */
    public static void fetchApiConfig(Map<String, String> headers, final ResponseCallback callback) {
        Request request = new Request.Builder().url(ApiConfig.getInstance().buildApiUrl())
                .headers(Headers.of(headers)).get().build();
        SharedHttpClient.enqueue(request, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        callback.onFailure(new IOException("HTTP " + response.code()));
                        return;
                    }
                    callback.onSuccess(response.body().bytes());
                } catch (IOException e) {
                    callback.onFailure(e);
                } finally {
                    response.close();
                }
            }
        });
    }
}
