/*
 * Sends analytics events as JSON over HTTP POST to one of a list of endpoint URLs. When a request
 * times out or fails at the network level, the reporter moves on to the next URL. reportEvent
 * builds the payload from app, device, screen and network details plus an optional ad object. It
 * then hands the payload to postJson, which runs the request on a single background worker and
 * reports the outcome through a NetCallback. The callbacks created in reportEvent are what move
 * urlIndex, so the URL used by a later report depends on how earlier requests ended.
 */
package app.ui;

import android.os.Build;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;
import core.Logger;

public class AdSdkEventReporter {
    static {
        SdkInitManager.trySdkInit(16);
    }


    private final String tag = AdSdkEventReporter.class.getName();
    private ExecutorService executor;

    /**
     * Position in urls of the endpoint for the next report; callbacks write it on the worker
     * thread while reportEvent reads it on the caller's thread, hence volatile.
     */
    private volatile int urlIndex = 0;
    private List<String> urls;

    private static volatile AdSdkEventReporter instance = null;

    /**
     * Double-checked locking: the volatile field plus the second null check under the class lock
     * make concurrent first callers all receive the same instance.
     */
    public static AdSdkEventReporter getInstance() {
        if (null == instance) {
            synchronized (AdSdkEventReporter.class) {
                if (null == instance) {
                    instance = new AdSdkEventReporter();
                }
            }
        }
        return instance;
    }

    public AdSdkEventReporter() {
        // One worker thread means requests run one at a time in submission order, so a slow
        // endpoint delays every later report.
        executor = Executors.newSingleThreadExecutor();
        // Copies the defaults into a new list; the rotation in the callbacks wraps against this
        // list's size.
        urls = new ArrayList<>(UrlConfig.getDefaultUrls());
    }

    /**
     * Posts jsonBody to url and turns the outcome into a callback: onSuccess for HTTP 200,
     * onFailure for any other status, onTimeout for a socket timeout, onNetworkError for any other
     * throwable. With a null callback the request is still sent, but a successful response body is
     * not read.
     */
    private void postJson(final String url, final String jsonBody, final NetCallback callback) {

        // The Thread object only serves as a Runnable here; the executor's worker calls its run
        // method, so no extra thread is started.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    URL url2 = new URL(url);
                    conn = (HttpURLConnection) url2.openConnection();
                    // A connect lasting over 1500 ms throws SocketTimeoutException, which is
                    // routed to onTimeout rather than onNetworkError.
                    conn.setConnectTimeout(1500);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    // The body is encoded with the platform default charset through getBytes().
                    conn.getOutputStream().write(jsonBody.getBytes());
                    int responseCode = conn.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        if(null != callback){
                            InputStream inputStream = conn.getInputStream();
                            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                            String line;
                            StringBuilder buffer = new StringBuilder();
                            // Lines are joined without separators, so a multi-line response
                            // reaches the callback as one line.
                            while ((line = reader.readLine()) != null) {
                                buffer.append(line);
                            }
                            callback.onSuccess(buffer.toString());
                        }

                    } else {
                        if (null != callback) {
                            Logger.d(tag, "请求出错");
                            InputStream inputStream = conn.getErrorStream();
                            // A non-200 response can come without an error stream; the failure is
                            // then reported with an empty string.
                            if (null == inputStream) {
                                callback.onFailure("");
                                return;
                            }
                            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                            String line;
                            StringBuilder buffer = new StringBuilder();
                            while ((line = reader.readLine()) != null) {
                                buffer.append(line);
                            }
                            callback.onFailure(buffer.toString());
                        }
                    }
                } catch (SocketTimeoutException e){
                    // This handler must come before the Throwable catch, which would otherwise
                    // absorb the timeout and report it as a network error.
                    if(null!=callback)
                        callback.onTimeout();
                }
                catch (Throwable e) {
                    Logger.e(tag, "请求异常：" + e.getMessage());
                    if (null != callback) {
                        callback.onNetworkError();
                    }
                } finally {
                    // Runs on every path, including the early return after a missing error stream,
                    // so an opened connection is released.
                    if (null != conn) {
                        conn.disconnect();
                    }
                }
            }
        });
        executor.execute(thread);
    }

    /**
     * 上报事件
     *
     * @param category 事件类型
     * @param action   方法名
     */
    public void reportEvent(String category, String action, JSONObject jsonObject) {

        // With no configured endpoint the event is dropped silently.
        if (null == urls || urls.size() <= 0) {
            return;
        }
        // The URL is chosen now; if an earlier request's callback moves urlIndex afterwards, this
        // report still goes to the URL read here.
        final String url = urls.get(urlIndex);
        try {
            JSONObject requestJson = new JSONObject();

            // Joins the two parts with a dot, e.g. category "player" and action "start" give
            // "player.start".
            requestJson.put("eventid", category + "." + action);

            JSONObject appJsonJson = new JSONObject();
            appJsonJson.put("appid", AppInfo.getAppId());
            appJsonJson.put("sdk_ver", "3.0.6");
            appJsonJson.put("bundle", DeviceInfo.getBundle());
            appJsonJson.put("app_ver", DeviceInfo.getAppVersion());
            appJsonJson.put("app_cert_md5", AppInfo.getAppCertMd5());
            requestJson.put("app", appJsonJson);

            JSONObject deviceJson = new JSONObject();
            deviceJson.put("lac", String.valueOf(CellInfo.getLac()));
            deviceJson.put("ci", String.valueOf(CellInfo.getCid()));
            deviceJson.put("imei", CellInfo.getImei());
            deviceJson.put("imsi", CellInfo.getImsi());
            deviceJson.put("device_id", DeviceInfo.getDeviceId());
            deviceJson.put("mac", DeviceInfo.getMac());
            deviceJson.put("carrier", CellInfo.getCarrier());
            deviceJson.put("language", DeviceInfo.getLanguage());

            deviceJson.put("make", Build.MANUFACTURER);
            deviceJson.put("model", DeviceInfo.getModel());
            deviceJson.put("os", "Android");
            deviceJson.put("osv", Build.VERSION.RELEASE);

            deviceJson.put("connectiontype", NetworkInfo.getConnectionTypeName(NetworkInfo.getNetworkType()));
            deviceJson.put("devicetype", DeviceInfo.getDeviceType());
            // Orientation is sent as 1 for portrait and 0 otherwise.
            deviceJson.put("orientation", ScreenInfo.isPortrait() ? 1 : 0);
            deviceJson.put("ua", DeviceInfo.getUserAgent());

            deviceJson.put("proxy", NetworkInfo.isProxy());
            deviceJson.put("vpn", NetworkInfo.isVpn());

            deviceJson.put("s_density", ScreenInfo.getDensity());
            deviceJson.put("sw", ScreenInfo.getScreenWidth());
            deviceJson.put("sh", ScreenInfo.getScreenHeight());
            requestJson.put("device", deviceJson);

            // The ad section is optional; a null argument leaves the "ad" key out entirely.
            if (null != jsonObject) {
                requestJson.put("ad", jsonObject);
            }
            // Only timeouts and network errors advance to the next URL; HTTP error statuses and
            // successes leave urlIndex unchanged.
            postJson(url, requestJson.toString(), new NetCallback() {
                @Override
                public void onTimeout() {
                    Logger.d(tag,"onNetTimeOut");
                    // Round-robin wrap: with three URLs and urlIndex 2, the increment gives 3,
                    // which is reset to 0.
                    urlIndex = urlIndex + 1;
                    if (urlIndex >= AdSdkEventReporter.this.urls.size()) {
                        urlIndex = 0;
                    }
                }

                @Override
                public void onFailure(String result) {
                    Logger.d(tag, result);
                }

                @Override
                public void onNetworkError() {
                    Logger.d(tag,"onNetworkError");
                    urlIndex = urlIndex + 1;
                    if (urlIndex >= AdSdkEventReporter.this.urls.size()) {
                        urlIndex = 0;
                    }
                }

                @Override
                public void onSuccess(String result) {
                    Logger.d(tag, result);
                }
            });
        } catch (Exception e) {
            // A failure while building the JSON is logged, the event is not sent and nothing is
            // retried.
            Logger.e(tag, e.getMessage());
        }
    }
}
