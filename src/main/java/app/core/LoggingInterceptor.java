/*
 * Wraps each HTTP call in the chain to log it. It logs the URL, token and headers before passing
 * the request on, and afterwards logs the response URL, elapsed milliseconds and headers. The
 * response itself is returned unchanged.
 */
package app.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import core.Logger;

public class LoggingInterceptor implements Transformer {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public HttpResponse transform(Input chain) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 7335, new Class[]{Transformer.Input.class}, HttpResponse.class);
        if (result.isSupported) {
            return (HttpResponse) result.result;
        }
        ApiRequest request = chain.getHandle();
        // The measured time covers chain.apply and the error logging below, because endNanos is
        // taken after both.
        long startNanos = System.nanoTime();
        Logger.log("NetLog", String.format("Sending request %s on %s%n%s", request.url(), chain.getToken(), request.headers()));
        HttpResponse response = chain.apply(request);
        // Responses that are not 200 or not successful are also written to the file log with time,
        // URL, code and a peeked copy of the body, which is left for the caller.
        if (response.code() != 200 || !response.isSuccessful()) {
            LogUtils.logIfEnabled("NetLog", DateUtils.formatCurrentTime("yyyy-MM-dd HH:mm") + ":API:" + response.request().url() + ",code:" + response.code() + "\nresponse=======:" + response.response.peekBody(Long.MAX_VALUE).string());
        }
        long endNanos = System.nanoTime();
        Object[] args = new Object[3];
        args[0] = response.request().url();
        double elapsedNanos = (double) (endNanos - startNanos);
        Double.isNaN(elapsedNanos);
        // Dividing nanoseconds by 1,000,000 gives milliseconds, so 12,345,678 ns prints as 12.3ms
        // with the %.1f format.
        args[1] = Double.valueOf(elapsedNanos / 1000000.0d);
        args[2] = response.headers();
        Logger.log("NetLog", String.format("Received response for %s in %.1fms%n%s", args));
        return response;
    }
}
