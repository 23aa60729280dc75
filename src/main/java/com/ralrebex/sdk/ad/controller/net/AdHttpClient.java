package com.ralrebex.sdk.ad.controller.net;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Blocking HTTP calls of the ad SDK; run them off the main thread.
 */
public class AdHttpClient {
    public static final OkHttpClient client = new OkHttpClient();

    /**
     * Posts the params form-encoded and returns the reply body; an HTTP error status throws.
     */
    public static String post(String url, Map<String, String> params) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    form.add(e.getKey(), e.getValue());
                }
            }
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            return response.body() != null ? response.body().string() : null;
        }
    }
}
