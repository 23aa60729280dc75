/*
 * Wraps a subclass's handle result for HTTP replies: a non-null response gets a wildcard
 * Access-Control-Allow-Origin header, and a null one is replaced by a status 500 response.
 */
package app.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class CorsResponder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HttpResponses.HttpResponse respond(HttpResponses.HttpRequest request) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 248, new Class[]{HttpResponses.HttpRequest.class}, HttpResponses.HttpResponse.class);
        if (result.isSupported) {
            return (HttpResponses.HttpResponse) result.result;
        }
        HttpResponses.HttpResponse response = handle(request);
        if (response != null) {
            response.addHeader("Access-Control-Allow-Origin", "*");
        } else {
            // The substitute is built after the header step, so it carries no CORS header.
            response = HttpResponses.ofStatus("500");
        }
        return response;
    }

    public abstract HttpResponses.HttpResponse handle(HttpResponses.HttpRequest request);
}
