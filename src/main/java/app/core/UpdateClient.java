package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralredor.tvcore.upgrade.AppUpdateInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Sends the upgrade check and downloads the offered APK; results reach the callers on the main
 * thread.
 */
public class UpdateClient {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Context context;

    public UpdateClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void enqueue(ApiRequest request, final FlowLoadCallback callback) {
        HttpHelper.requestWithCallback(request, new HttpHelper.Callback() {
            @Override
            public void onFailure(HttpRequest call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(e);
                    }
                });
            }

            @Override
            public void onResponseSafely(HttpRequest call, HttpResponse response) {
                try {
                    final UpdateInfo info = new UpdateInfoParser(context).parse(response.body().string());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (info == null) {
                                callback.onError(new IOException("no update info"));
                            } else {
                                callback.onSuccess(info);
                            }
                        }
                    });
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }

    public static void startDownload(Context context, AppUpdateInfo appInfo, final FileDownloadListener listener) {
        final File file = new File(context.getCacheDir(), "upgrade_" + appInfo.getVersionCode() + ".apk");
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.url(appInfo.getUrl());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
        HttpHelper.requestWithCallback(builder.build(), new HttpHelper.Callback() {
            @Override
            public void onFailure(HttpRequest call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(e);
                    }
                });
            }

            @Override
            public void onResponseSafely(HttpRequest call, HttpResponse response) {
                final long total = response.body().contentLength();
                long current = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        current += n;
                        final long done = current;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(done, total);
                            }
                        });
                    }
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(file);
                    }
                });
            }
        });
    }
}
