package app.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ralredor.tvcore.net.json.ResponseJson;

import java.io.IOException;
import java.util.Map;

import core.Logger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a QR code from a url with the given headers and hands it to the listener on the main
 * thread: the body is a ResponseJson whose data holds a QrResponse.
 */
public class WebRequest {
    public static OkHttpClient client;
    public String url;
    public Map<String, String> headers;
    public QrResponseListener listener;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setListener(QrResponseListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (TextUtils.isEmpty(url)) {
            deliver(null);
            return;
        }
        if (client == null) {
            client = new OkHttpClient();
        }
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.addHeader(entry.getKey(), entry.getValue());
                }
            }
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.e("WebRequest", "", e);
                deliver(null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                QrResponse qrResponse = null;
                try {
                    ResponseJson json = GsonUtils.parseJson(response.body().string(), ResponseJson.class);
                    if (json != null && json.getErrcode() == 0 && !TextUtils.isEmpty(json.getData())) {
                        qrResponse = GsonUtils.parseJson(json.getData(), QrResponse.class);
                    }
                } catch (Exception e) {
                    Logger.e("WebRequest", "", e);
                } finally {
                    response.close();
                }
                deliver(qrResponse);
            }
        });
    }

    public final void deliver(final QrResponse response) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (response != null) {
                    listener.onResult(response);
                } else {
                    listener.onCancel();
                }
            }
        });
    }
}
