/*
 * Requests a URL with the given parameters in the background, reads errCode from the JSON reply,
 * and reports success or failure to an optional listener. The setters return the task so they can
 * be chained before it runs.
 */
package app.core;

import java.util.Map;

import org.json.JSONObject;

public class PostCheckTask extends BackgroundTask<Integer> {
    public String url;
    public Map<String, String> params;
    public AsyncCallback listener;

    public PostCheckTask setListener(AsyncCallback listener) {
        this.listener = listener;
        return this;
    }

    public PostCheckTask setUrl(String url) {
        this.url = url;
        return this;
    }

    public PostCheckTask setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

    @Override
    public Integer doInBackground() {
        try {
            // Exceptions are swallowed, so a failed request, malformed JSON or a missing errCode
            // all fall through to -1.
            String json = HttpUtils.get(url, params);
            JSONObject jsonObject = new JSONObject(json);
            int errCode = jsonObject.getInt("errCode");
            // A nonzero code such as 5 is not passed on; it also ends in -1.
            if (errCode == 0) {
                return 0;
            }
        } catch (Exception ex) {
        }

        return -1;
    }

    @Override
    public void onPostExecute(Integer result) {
        // Only 0 or -1 come from doInBackground, so any nonzero result counts as failure.
        if (result == 0) {
            if (listener != null) {
                listener.onSuccess();
            }
        } else {
            if (listener != null) {
                listener.onFailure();
            }
        }
    }
}
