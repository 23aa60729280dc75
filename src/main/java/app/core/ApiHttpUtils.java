/*
 * Builds and sends the app's HTTP requests. getHeaders, getRequestParams and getAuthParams gather
 * app, device and account values into maps, and urlEncode normalises most of those values.
 * fetchContent calls openConnection, which uses configureConnection to set the method, timeouts
 * and headers, sends the request, and follows at most one redirect by hand. Every public method
 * first offers its arguments to PatchProxy with changeQuickRedirect and a fixed numeric id, and
 * returns the proxied result instead of running its own body whenever isSupported is true.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.ralrebex.device.utils.DeviceInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class ApiHttpUtils {
    /**
     * Static hook passed to each PatchProxy.proxy call in this class; it is the only state the
     * methods share.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns a connection whose request has already been sent, or null when url is not an http or
     * https address, so callers must check for null before reading.
     */
    public static HttpURLConnection openConnection(String url, String httpMethod, Map<String, String> headers) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url,httpMethod,headers},null,changeQuickRedirect,true,8761,new Class[]{String.class,String.class,Map.class},HttpURLConnection.class);
        if(result.isSupported){
            return (HttpURLConnection) result.result;
        }else {
            if(URLUtil.isNetworkUrl(url)){
                if(TextUtils.isEmpty(httpMethod)){
                    httpMethod="GET";
                }
                URL requestUrl = new URL(url);
                HttpURLConnection conn=(HttpURLConnection)requestUrl.openConnection();
                configureConnection(conn,httpMethod,headers);
                // getResponseCode sends the request now, so a redirect status can be checked
                // before the caller gets the connection; later getResponseCode calls on this
                // connection return the same status.
                int code = conn.getResponseCode();
                Log.i("HttpUtils", "HTTP status code: " + code);
                // Only 302, 301 and 303 are handled, and only one hop: the new connection is
                // returned without being sent, so any second redirect is left to the caller. This
                // covers redirects the connection does not follow itself despite
                // setInstanceFollowRedirects, such as a switch between http and https.
                if(code==HttpURLConnection.HTTP_MOVED_TEMP||code==HttpURLConnection.HTTP_MOVED_PERM||code==HttpURLConnection.HTTP_SEE_OTHER){
                    String location = conn.getHeaderField("Location");
                    // A missing or non-network Location leaves the original 3xx connection as the
                    // result.
                    if(URLUtil.isNetworkUrl(location)){
                        // cookies set by the redirect response are sent on to the new location
                        String cookies = conn.getHeaderField("Set-Cookie");
                        URL redirectUrl = new URL(location);
                        // The new connection is only configured here; it sends its request when
                        // the caller first asks for the status or body.
                        conn = (HttpURLConnection)redirectUrl.openConnection();
                        // request headers go along only while the new location stays on the same host and keeps https
                        configureConnection(conn,httpMethod,isSameHostRedirect(requestUrl,redirectUrl)?headers:null);
                        if(!TextUtils.isEmpty(cookies)){
                            conn.setRequestProperty("Cookie",cookies);
                        }
                    }
                }
                return conn;
            }else {
                return null;
            }

        }
    }

    private static boolean isSameHostRedirect(URL from, URL to) {
        if (from.getHost() == null || !from.getHost().equalsIgnoreCase(to.getHost())) {
            return false;
        }
        return !"https".equalsIgnoreCase(from.getProtocol()) || "https".equalsIgnoreCase(to.getProtocol());
    }

    /**
     * Smallest identity set: app name, channel and persistent uuid, each passed through urlEncode,
     * so a missing value arrives as the text null.
     */
    public static Map<String, String> getAuthParams(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8766, new Class[]{Context.class}, Map.class);
        if (result.isSupported) {
            return (Map<String, String>) result.result;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("appid","" + urlEncode(AppInfo.getAppName()));
        params.put("marketChannelName",urlEncode("" + AppInfo.getChannel()));
        params.put("uuid",urlEncode(PermanentDataStore.getInstance(context).getUuid()));
        return params;
    }
    /**
     * Same values as getAuthParams plus login user id, authorization, device id and router BSSID;
     * userid and authorization are stored as returned, without urlEncode.
     */
    public static Map<String, String> getRequestParams(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8765, new Class[]{Context.class}, Map.class);
        if (result.isSupported) {
            return (Map<String, String>) result.result;
        }
        Map<String, String> params=new HashMap<String, String>();
        params.put("userid",LoginManager.getInstance().getUserId());
        params.put("authorization", LoginManager.getInstance().getAuthorization());
        params.put("appid",urlEncode("" + AppInfo.getAppName()));
        params.put("uuid",urlEncode(PermanentDataStore.getInstance(context).getUuid()));
        params.put("deviceId",urlEncode(PermanentDataStore.getInstance(context).getDeviceId()));
        params.put("routerMac",urlEncode(DeviceInfo.getBSSID(context)));
        params.put("marketChannelName",urlEncode("" + AppInfo.getChannel()));
        return params;
    }
    /**
     * Collects app, locale, region, network, hardware and account values to send as request
     * headers. Most values go through urlEncode so they stay ASCII, while platform is the constant
     * 1 and User-Agent is a fixed string.
     */
    public static Map<String,String> getHeaders(Context context){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,8764,new Class[]{Context.class},Map.class);
        if(result.isSupported){
            return (Map<String, String>) result.result;
        }
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("User-Agent","Dsj/Client1.2");
        headers.put("generation",context.getPackageName());
        headers.put("appVerCode","" + AppInfo.getVersionCode());
        headers.put("appVerName","" + AppInfo.getVersionName());
        headers.put("platform","1");
        headers.put("areaCode",urlEncode(ConfigManager.getInstance().getProvinceCode()));
        headers.put("countryCode",urlEncode(context.getResources().getConfiguration().locale.getCountry()));
        headers.put("cityCode",urlEncode(ConfigManager.getInstance().getCityCode()));
        // Prefixing with "" turns a null result into the text null before encoding, so this header
        // never holds a null value.
        headers.put("hwAndroidId",urlEncode("" + SystemInfo.getAndroidId(context)));
        headers.put("ethMac",urlEncode("" + NetworkUtils.getEthernetMac()));
        headers.put("hwMac",urlEncode("" + NetworkUtils.getMacAddress2(context)));
        headers.put("hwBrand",urlEncode(Build.BRAND));
        headers.put("hwModel",urlEncode(Build.MODEL));
        // userid, lastuserid and authorization skip urlEncode, so their raw values, possibly null,
        // go into the map unchanged.
        headers.put("userid",LoginManager.getInstance().getUserId());
        headers.put("lastuserid",UserIdManager.getInstance(context).getUserId());
        headers.put("authorization",LoginManager.getInstance().getAuthorization());
        headers.put("ispCode",urlEncode(CarrierUtils.getIspCode()));
        headers.put("appid",urlEncode("" + AppInfo.getAppName()));
        headers.put("uuid",urlEncode(PermanentDataStore.getInstance(context).getUuid()));
        headers.put("deviceId",urlEncode(PermanentDataStore.getInstance(context).getDeviceId()));
        headers.put("routerMac",urlEncode(DeviceInfo.getBSSID(context)));
        headers.put("marketChannelName",urlEncode("" + AppInfo.getChannel()));
        headers.put("language",urlEncode(context.getResources().getConfiguration().locale.toString()));
        headers.put("cuuid",urlEncode(PermanentDataStore.getInstance(context).getCuuid(context)));
        return headers;
    }
    /**
     * Encodes value as UTF-8 form data, so "a b&c" becomes "a+b%26c". Null or empty input, and the
     * encoding exception, give the four-letter text null rather than an empty string, so callers
     * always receive a non-null string.
     */
    public static String urlEncode(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 8767, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(value)) {
            return "null";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "null";
        }
    }
    /**
     * Must run before the connection opens, because the method and timeouts cannot be changed
     * afterwards; setRequestMethod throws ProtocolException for a method name HttpURLConnection
     * does not accept.
     */
    public static void configureConnection(HttpURLConnection conn, String httpMethod, Map<String, String> headers) throws ProtocolException {
        if(PatchProxy.proxy(new Object[]{conn,httpMethod,headers},null,changeQuickRedirect,true,8762,new Class[]{HttpURLConnection.class,String.class,Map.class},Void.TYPE).isSupported){
            return;
        }else {
            conn.setRequestMethod(httpMethod);
            // Connecting gives up after 5 seconds and each read after 10 seconds; the timeout
            // reaches the caller as an IOException, which fetchContent turns into an empty string.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            conn.setInstanceFollowRedirects(true);
            // A null map, as passed for redirects to another host or from https to http, sends no
            // extra headers; addRequestProperty adds to any value already set under the same key
            // instead of replacing it.
            if(headers!=null){
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    conn.addRequestProperty(entry.getKey(),entry.getValue());
                }
            }
        }

    }
    /**
     * GETs url with the given headers and returns the body as text on status 200. It returns an
     * empty string for a non-network url, for any other status, or for an Exception such as a
     * timeout. Every exit disconnects the connection and closes both streams.
     */
    public static String fetchContent(String url, Map<String, String> headers) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url,headers},null,changeQuickRedirect,true,8763,new Class[]{String.class,Map.class},String.class);
        if(result.isSupported){
            return (String) result.result;
        }else {
            HttpURLConnection conn = null;
            ByteArrayOutputStream baos = null;
            InputStream is = null;
            try {
                // The status read below is the one openConnection already fetched, or the redirect
                // target's status if a redirect was followed.
                conn = openConnection(url,"GET",headers);
                if(conn==null){
                    if(conn != null) {
                        conn.disconnect();
                    }
                    IoUtils.closeSafely(baos);
                    IoUtils.closeSafely(is);
                }else {
                    int code=conn.getResponseCode();
                    // Any other status, including a 3xx whose Location could not be followed,
                    // leads to an empty string.
                    if(code==HttpURLConnection.HTTP_OK){
                        baos=new ByteArrayOutputStream();
                        String encoding=conn.getHeaderField("Content-Encoding");
                        // A case-insensitive substring test, so values such as GZIP or x-gzip also
                        // switch on decompression.
                        boolean isGzip=encoding!=null&&encoding.toLowerCase().contains("gzip");
                        if(isGzip){
                            is=new GZIPInputStream(conn.getInputStream());
                        }else {
                            is=conn.getInputStream();
                        }
                        byte[] buf=new byte[4096];
                        int len;
                        // Copies the body in 4096-byte chunks until read reports the end of the
                        // stream with -1.
                        while ((len=is.read(buf)) != -1){
                            baos.write(buf,0,len);
                        }
                        // Decodes with the platform default charset and ignores any charset given
                        // in Content-Type.
                        String body = baos.toString();
                        if(conn != null) {
                            conn.disconnect();
                        }
                        IoUtils.closeSafely(baos);
                        IoUtils.closeSafely(is);
                        return body;
                    } else {
                        Log.e("HttpUtils","http fail reaponse code:" + code);
                        if(conn != null) {
                            conn.disconnect();
                        }
                        IoUtils.closeSafely(baos);
                        IoUtils.closeSafely(is);
                        return "";
                    }
                }
            } catch (Exception e) {
                // Logs the url as the message with the exception attached, then falls through to
                // the empty-string return below.
                Log.e("HttpUtils", url, e);
                if(conn != null) {
                    conn.disconnect();
                }
                IoUtils.closeSafely(baos);
                IoUtils.closeSafely(is);
            } catch (Throwable th) {
                // Throwables that are not Exceptions, such as OutOfMemoryError, still release the
                // connection and streams before they propagate.
                if(conn != null) {
                    conn.disconnect();
                }
                IoUtils.closeSafely(baos);
                IoUtils.closeSafely(is);
                throw th;
            }
            // Reached after a caught Exception and when openConnection returned null.
            return "";
        }
    }
}
