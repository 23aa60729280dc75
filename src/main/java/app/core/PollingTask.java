/*
 * Repeatedly sends an HTTP GET to a URL, which may first be expanded through a template, until the
 * task is cancelled, the timeout passes or no positive interval is set. Each reply whose errCode
 * is 0 is parsed and handed to the listener at once. A reply with errCode 12 lets the server
 * change the wait between requests. Configure the task with the chained setters before it runs;
 * cancel() only takes effect when the loop next checks its condition.
 */
package app.core;

import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

import org.json.JSONObject;

public class PollingTask<T> extends BaseAsyncTask<Integer> {
    public PollingCallback listener;
    public String url;
    public Map<String, String> params;
    public JsonResponseParser<T> parser;
    public T result;
    /**
     * Seconds to sleep between requests. Zero or a negative value makes the task send one request
     * and stop. A reply with errCode 12 can overwrite it while the task runs.
     */
    public int interval;
    /**
     * Volatile so that a cancel() call made on another thread is seen by the polling loop.
     */
    public volatile boolean cancelled = false;
    public String message = "";
    /**
     * Total polling budget, measured from startTime. The default of 5 gives 5 * 60 * 1000 = 300000
     * ms.
     */
    public int timeoutMinutes = 5;
    public long startTime;

    public UrlTemplate urlProcessor; // URL template processor

    public void cancel() {
        cancelled = true;
    }

    public PollingTask setListener(PollingCallback listener) {
        this.listener = listener;
        return this;
    }

    public PollingTask setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public PollingTask setParser(JsonResponseParser<T> parser) {
        this.parser = parser;
        return this;
    }

    public PollingTask setUrl(String url) {
        this.url = url;
        return this;
    }

    public PollingTask setTimeoutMinutes(int timeoutMinutes) {
        this.timeoutMinutes = timeoutMinutes;
        return this;
    }

    public PollingTask setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    @Override
    public Integer doInBackground() {
        startTime = System.currentTimeMillis();
        do {
            String response;
            try {
                String finalUrl = url;
                // Process URL if we have a processor
                if (urlProcessor != null) {
                    // The resolved URL is used only for this request. The url field keeps the
                    // template, so every pass resolves it again from the current params.
                    finalUrl = urlProcessor.resolveTemplate(url, params);
                }

                response = HttpUtils.get(finalUrl, params);
                if (!TextUtils.isEmpty(response)) {
                    JSONObject jsonObject = new JSONObject(response);
                    // getInt throws if errCode is missing or not a number. The outer catch logs
                    // that, and the loop still sleeps and tries again.
                    int code = jsonObject.getInt("errCode");
                    if(code == 0){
                        result = parser.parse(response);
                        if (listener != null) {
                            listener.onResult(result);
                        }
                    }

                    // The server may adjust the polling interval
                    if (code == 12) {
                        JSONObject data = null;
                        // Failures while reading data or pollingInterval are swallowed, so a
                        // malformed hint leaves the current interval unchanged.
                        try { data = jsonObject.getJSONObject("data"); } catch (Throwable e) {}
                        if (data != null) {
                            try { interval = data.getInt("pollingInterval"); } catch (Throwable e) {}
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("CustomPollingTask", "", e);
            }
            if (interval > 0) {
                try {
                    // Example: an interval of 3 sleeps 3000 ms. An interrupt restores the thread's
                    // interrupt flag and ends polling.
                    Thread.sleep(interval * 1000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            } else {
                break;
            }
        } while (!cancelled && (System.currentTimeMillis() - startTime < timeoutMinutes * 60 * 1000));

        // Every exit from the loop reaches this return, so onPostExecute receives -1.
        return -1;
    }

    @Override
    public void onPostExecute(Integer integer) {

        // A cancelled task reports nothing. Otherwise -1 maps to onSuccess, 0 maps to onResult
        // with the last parsed result, and any other code maps to onError with message.
        if (!cancelled) {
            if (integer == -1) {
                if (listener != null) {
                    listener.onSuccess();
                }
            } else if (integer == 0) {
                if (listener != null) {
                    listener.onResult(result);
                }
            } else {
                if (listener != null) {
                    listener.onError(integer, message);
                }
            }
        }
    }
}
