package app.core;

import com.ralredor.newlive.sign.entity.SignInfo;
import com.ralredor.newlive.sign.entity.SignInfoResponse;

import java.io.IOException;

/** Fetches the sign-in state (API_SIGN_GET) of the logged-in user. */
public class SignManager {
    public static SignManager instance = new SignManager();

    public static SignManager getInstance() {
        return instance;
    }

    public interface SignCallback {
        void onSuccess(SignInfo signInfo);

        void onFailure(Exception e);
    }

    /** A reply that does not parse, without errCode 0 or without data is a failure. */
    public void requestSignInfo(final SignCallback callback) {
        HttpHelper.requestWithCallback(ApiConfig.getInstance().getSignGetRequest(), new HttpHelper.ResponseCallback() {
            @Override
            public void onResponseSafely(HttpRequest request, HttpResponse response) throws Exception {
                SignInfoResponse result;
                try {
                    result = GsonUtils.parseJson(response.body().string(), SignInfoResponse.class);
                } catch (JsonException e) {
                    result = null;
                }
                if (result == null || result.getErrCode() == null || result.getErrCode() != 0 || result.getData() == null) {
                    onFailure(request, new IOException(result == null ? "no sign info" : result.getMsg()));
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(result.getData());
                }
            }

            @Override
            public void onFailure(HttpRequest request, IOException e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }
}
