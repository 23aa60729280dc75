/*
 * Turns an HTTP request URI into a response whose body is a text resource under /assets on the
 * classpath. handle rewrites the bare console path to its index page, reads the resource through
 * readAsset and picks a content type from the URI. readAsset first checks the path with
 * isInsideAssets. A rejected path, a missing resource or a read failure all give the same error
 * string, and handle still sends that string with status OK. Each non-private method first offers
 * its call to PatchProxy.
 */
package app.core;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetWebHandler extends CorsResponder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final String readAsset(String file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 277, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        if (!isInsideAssets(file)) {
            Log.e("WebHandler", "invalid asset path: " + file);
            return "ERROR!!!";
        }
        InputStream is = AssetHost.class.getResourceAsStream("/assets" + file);
        if (is == null) {
            Log.e("WebHandler", "missing asset: " + file);
            return "ERROR!!!";
        }
        StringBuilder sb = new StringBuilder();
        try (BufferedReader rd = new BufferedReader(new InputStreamReader(is))) {
            String line;                   // string for storing lines read
            while ((line = rd.readLine()) != null) {
                // readLine strips line terminators and nothing adds them back, so a resource
                // holding "a\nb" is returned as "ab".
                sb.append(line);
            }
            return sb.toString();
        } catch (IOException e) {
            Log.e("WebHandler", "", e);
            return "ERROR!!!";
        }
    }

    private static boolean isInsideAssets(String file) {
        if (file == null || !file.startsWith("/")) {
            return false;
        }
        // Splitting on both '/' and '\' catches ".." written with either separator;
        // "/console/../x" yields "", "console", "..", "x" and is refused. Any '%' is refused, so
        // percent-encoded segments never reach the lookup.
        for (String segment : file.split("[/\\\\]")) {
            if ("..".equals(segment) || segment.indexOf('%') >= 0 || segment.indexOf('\0') >= 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public HttpResponses.HttpResponse handle(HttpResponses.HttpRequest request) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 276, new Class[]{HttpResponses.HttpRequest.class}, HttpResponses.HttpResponse.class);
        if (result.isSupported) {
            return (HttpResponses.HttpResponse) result.result;
        }
        String uri = request.getUri();
        boolean index = "/console".equals(uri) || "/console/".equals(uri);
        if (index) {
            uri = "/console/index.html";
        }
        String localUrl = readAsset(uri);

        boolean html = uri.contains(".html");
        // The checks look for a substring anywhere in the URI, not a suffix, and run in the order
        // html, css, js, then fall back to text/html; "/a.json" contains ".js" and gets
        // application/javascript.
        String fileSuffix = html ? "text/html" : uri.contains(".css") ? "text/css" : uri.contains(".js") ? "application/javascript" : "text/html";

        return HttpResponses.newResponse(HttpResponses.HttpResponse.Status.OK, fileSuffix, localUrl);
    }
}
