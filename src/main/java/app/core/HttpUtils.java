/*
 * Performs blocking HTTP GET and POST requests with HttpURLConnection and returns the response
 * body as a String. An empty string signals any failure. Every request goes through
 * configureConnection for the method, timeouts and caller headers, and through readResponse, which
 * accepts only status 200, unzips gzip bodies and disconnects. get relies on openConnection, which
 * refuses non-network URLs, reads the status and handles one redirect hop. post opens its own
 * connection and writes the body first.
 */
package app.core;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class HttpUtils {

    /**
     * Returns the body of a 200 reply. Another status, an empty body or any exception gives an
     * empty string, and an exception is logged with the URL.
     */
    public static String post(String url, Map<String, String> headers, String data) {
        String result = "";
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            configureConnection(conn, "POST", headers);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            // A null or empty data sends the POST with no body. The text is encoded with the
            // platform default charset, and the reply is decoded the same way.
            if (!TextUtils.isEmpty(data)) {
                OutputStream os = conn.getOutputStream();
                BufferedOutputStream bos = new BufferedOutputStream(os);
                bos.write(data.getBytes());
                bos.flush();

                closeQuietly(bos);
                closeQuietly(os);
            }

            byte[] daata = readResponse(conn);
            if (daata == null)
                return result;
            result = new String(daata);
        } catch (Exception e) {
            Log.e("HttpUtils", url, e);
        }
        return result;
    }

    public static String get(String url, Map<String, String> headers) {
        String result = "";
        try {
            HttpURLConnection conn = openConnection(url, "GET", headers);
            if (conn == null)
                return result;
            byte[] daata = readResponse(conn);
            if (daata == null)
                return result;
            result = new String(daata);
        } catch (Exception e) {
            Log.e("HttpUtils", url, e);
        }
        return result;
    }

    /**
     * Returns null for a URL that isn't http or https, and a null or empty method means GET.
     * Calling getResponseCode here sends the request, so the returned connection is already
     * answered. After a redirect it is a fresh connection, and readResponse's own getResponseCode
     * sends that second request.
     */
    public static HttpURLConnection openConnection(String url, String method, Map<String, String> headers) throws IOException {
        if (!URLUtil.isNetworkUrl(url)) {
            return null;
        }


        if (TextUtils.isEmpty(method)) {
            method = "GET";
        }

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        configureConnection(conn, method, headers);

        int code = conn.getResponseCode();
        Log.i("HttpUtils", "HTTP status code: " + code);

        // A 301, 302 or 303 is followed one hop by hand, and only to an http or https Location.
        // The new connection reuses the original method; the headers go along only while the new
        // location stays on the same host and keeps https. The redirect's Set-Cookie is sent on.
        if (code == HttpURLConnection.HTTP_MOVED_TEMP || code == HttpURLConnection.HTTP_MOVED_PERM || code == HttpURLConnection.HTTP_SEE_OTHER) {
            String newUrl = conn.getHeaderField("Location");
            if (URLUtil.isNetworkUrl(newUrl)) {
                String cookie = conn.getHeaderField("Set-Cookie");
                URL from = conn.getURL();
                URL to = new URL(newUrl);
                boolean sameHost = from.getHost().equalsIgnoreCase(to.getHost())
                        && (!"https".equalsIgnoreCase(from.getProtocol()) || "https".equalsIgnoreCase(to.getProtocol()));
                conn = (HttpURLConnection) to.openConnection();
                configureConnection(conn, method, sameHost ? headers : null);
                if (!TextUtils.isEmpty(cookie)) {
                    conn.setRequestProperty("Cookie", cookie);
                }
            }
        }

        return conn;
    }

    /**
     * Sets a 5 s connect and 10 s read timeout. addRequestProperty appends, so a key already set
     * on the connection gains a second value instead of being replaced. A null map adds no
     * headers.
     */
    public static void configureConnection(HttpURLConnection conn, String method, Map<String, String> headers) throws ProtocolException {
        conn.setRequestMethod(method);
        conn.setConnectTimeout(5 * 1000);
        conn.setReadTimeout(10 * 1000);

        conn.setInstanceFollowRedirects(true);

        if (headers != null) {
            Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                conn.addRequestProperty(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Returns null for a null connection or for any status other than 200, which is logged. The
     * connection is disconnected in both cases. A Content-Encoding containing gzip in any case,
     * such as GZIP, is unwrapped with GZIPInputStream.
     */
    public static byte[] readResponse(HttpURLConnection conn) throws IOException {
        if (conn == null)
            return null;
        byte[] result = null;
        if (conn.getResponseCode() == 200) {
            String contentEncoding = conn.getHeaderField("Content-Encoding");
            InputStream is;
            if (contentEncoding != null && contentEncoding.toLowerCase().contains("gzip")) {
                is = new GZIPInputStream(conn.getInputStream());
            } else {
                is = conn.getInputStream();
            }

            result = readFully(is);
        } else {
            Log.e("HttpUtils", "http fail reaponse code:" + conn.getResponseCode());
        }

        if (conn != null) conn.disconnect();

        return result;
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns -1, then closes both streams. A
     * null stream yields null and an empty one an empty array.
     */
    public static byte[] readFully(InputStream is) throws IOException {
        if (is == null)
            return null;

        ByteArrayOutputStream outstr = new ByteArrayOutputStream();
        byte[] buff = new byte[4096];
        int len = -1;
        while ((len = is.read(buff)) != -1) {
            outstr.write(buff, 0, len);
        }
        byte[] result = outstr.toByteArray();
        closeQuietly(outstr);
        closeQuietly(is);
        return result;
    }

    /**
     * Exceptions from close are logged and swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                Log.e("HttpUtils", "closeSafely", e);
            }
        }
    }
}
