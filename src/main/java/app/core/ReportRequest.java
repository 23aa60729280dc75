package app.core;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Map;

/**
 * Sends one account request (logout, account closing) with the session's params as headers; an
 * answer with errCode 0 is a success, anything else (no answer included) a failure.
 */
public class ReportRequest extends SafeParameterlessAsyncTask<Boolean> {
    public String url;
    public Map<String, String> params;
    public AsyncCallback listener;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setListener(AsyncCallback listener) {
        this.listener = listener;
    }

    public void start() {
        execute();
    }

    @Override
    public Boolean doInBackgroundSafely() {
        try {
            String result = HttpUtils.get(url, params);
            return !TextUtils.isEmpty(result) && new JSONObject(result).getInt("errCode") == 0;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onPostExecuteSafely(Boolean success) {
        if (listener == null) {
            return;
        }
        if (success != null && success) {
            listener.onSuccess();
        } else {
            listener.onFailure();
        }
    }
}
