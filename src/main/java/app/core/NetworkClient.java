package app.core;

/**
 * The request entry points of {@link HttpHelper} (requestWithCallback, requestWithType,
 * requestClassAsync and the Callback types) under the name some callers use.
 */
public class NetworkClient extends HttpHelper {

    /** Sends the request; the callback gets the outcome on an okhttp thread. */
    public static void send(ApiRequest request, Callback callback) {
        HttpManager.getInstance().request(request, callback);
    }
}
