package com.ralrebex.sdk.common.net;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Blocking HTTP calls of the SDK; run them off the main thread.
 */
public class HttpClient {
    public static final OkHttpClient client = new OkHttpClient();

    /**
     * GETs the url with the params added to its query, accepting a gzip-compressed reply (okhttp
     * unzips it), and returns the reply body; an HTTP error status throws.
     */
    public static String getWithGzip(String url, Map<String, String> params) throws IOException {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new IOException("Bad URL: " + url);
        }
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                urlBuilder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        Request request = new Request.Builder().url(urlBuilder.build()).get().build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            return response.body() != null ? response.body().string() : null;
        }
    }
}
