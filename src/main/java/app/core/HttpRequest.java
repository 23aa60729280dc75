package app.core;

import okhttp3.Call;

/**
 * One sent request (an okhttp {@link Call}), handed to the {@link HttpHelper.Callback} methods.
 * The call is null for a request whose URL did not parse.
 */
public class HttpRequest {
    public final Call call;

    public HttpRequest(Call call) {
        this.call = call;
    }
}
