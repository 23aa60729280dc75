/*
 * Fetches cash info from the API endpoint in ApiConfig, parses it into a CashInfo held by one
 * shared instance, and reports the outcome to a caller-supplied callback. A nonzero errCode, empty
 * data or any parse error stores null. A network failure reports an error but leaves the
 * previously stored value in place. getCashInfo returns whatever the last response stored, so it
 * is only meaningful after a callback has fired.
 */
package app.core;

import com.ralredor.tvcore.cash.entity.CashInfo;

import java.io.IOException;

import org.json.JSONObject;

public class CashInfoLoader {
    /**
     * Created eagerly when the class loads; getInstance always returns this same object.
     */
    public static CashInfoLoader instance = new CashInfoLoader();
    public boolean loading = false;
    public CashInfo cashInfo;

    public static CashInfoLoader getInstance() {
        return instance;
    }

    public boolean isLoading() {
        return loading;
    }

    public void load(final CashInfoCallback callback) {
        HttpHelper.requestWithCallback(ApiConfig.getInstance().getCashInfo(), new HttpHelper.ResponseCallback() {
            @Override
            public void onResponseSafely(HttpRequest request, HttpResponse response) {
                try {
                    // A missing or mistyped "data" or "errCode" field throws here and is caught
                    // below, so the callback sees an error.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String data = jsonObject.getString("data");
                    if (jsonObject.getInt("errCode") != 0 || StringUtils.isEmpty(data)) {
                        cashInfo = null;
                    } else {
                        cashInfo = GsonUtils.parseJson(data, CashInfo.class);
                    }
                } catch (Throwable ignored) {
                    cashInfo = null;

                }
                // Runs after the try/catch, so each response produces exactly one callback,
                // whether parsing succeeded or not.
                onResult(cashInfo);
            }

            @Override
            public void onFailure(HttpRequest httpRequest, IOException e) {
                onResult(null);
            }

            // Turns a null result into onError and any other result into onSuccess; a null
            // callback is allowed and just skips notification.
            public final void onResult(CashInfo info){
                loading = true;
                if (info == null){
                    if (callback != null){
                        callback.onError();
                    }
                }else {
                    if (callback != null){
                        callback.onSuccess();
                    }
                }
            }
        });
    }

    public CashInfo getCashInfo() {
        return cashInfo;
    }
}
