/*
 * Runs login HTTP calls on new background threads and hands their outcome to callbacks on the main
 * looper. fetch does one GET and turns its data object into a Ticket, while request repeats a GET,
 * feeding each answer to the parser, until it gets a non-null result, an error, or runs out of
 * tries. A generation counter shared by request, post and clear lets clear silence any poll
 * started before it, both inside the loop and when a queued callback finally runs.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The login requests of one session: fetch asks for a login ticket; request polls the login URL,
 * up to the given number of tries, until the parser makes a result of the answer. clear stops the
 * polling. Answers are delivered on the main thread.
 */
public class ApiClient<T> {
    /**
     * Wait in milliseconds after each null parse, including after the last try, so a poll whose 3
     * tries all give null takes about 9 seconds before onSuccess.
     */
    public static final long POLL_INTERVAL = 3000L;

    public Context context;
    public JsonResponseParser<T> parser;
    public Handler handler = new Handler(Looper.getMainLooper());
    /** Raised by clear; a running poll ends silently when it sees a newer generation. */
    public volatile int generation;

    public ApiClient(Context context, JsonResponseParser<T> parser) {
        this.context = context;
        this.parser = parser;
    }

    public void clear() {
        generation++;
    }

    public void request(final String url, final Map<String, String> params, final int tries, final Map<String, String> headers, final PollingCallback callback) {
        // The generation at start; a later clear makes both the loop check and post drop this
        // poll.
        final int started = generation;
        // Params go in first and headers after, so a key present in both keeps the header's value;
        // either map may be null.
        final Map<String, String> allHeaders = new HashMap<>();
        if (params != null) {
            allHeaders.putAll(params);
        }
        if (headers != null) {
            allHeaders.putAll(headers);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With tries of zero or less the loop is skipped and onSuccess is posted at once.
                for (int i = 0; i < tries; i++) {
                    if (started != generation) {
                        return;
                    }
                    final T result;
                    try {
                        result = parser.parse(HttpUtils.get(url, allHeaders));
                    } catch (final Exception e) {
                        post(started, new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(-1, e.getMessage());
                            }
                        });
                        return;
                    }
                    // A null result means not ready yet, so the loop sleeps and tries again.
                    if (result != null) {
                        post(started, new Runnable() {
                            @Override
                            public void run() {
                                callback.onResult(result);
                            }
                        });
                        return;
                    }
                    try {
                        Thread.sleep(POLL_INTERVAL);
                    } catch (InterruptedException e) {
                        // An interrupt ends the poll with no callback at all.
                        return;
                    }
                }
                // Running out of tries is reported as onSuccess, not as an error.
                post(started, new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess();
                    }
                });
            }
        }).start();
    }

    public void fetch(final String url, final Map<String, String> params, final TicketCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Any network or JSON failure, or an answer without a data object, leaves ticket
                // null and is reported as onCancel.
                Ticket ticket = null;
                try {
                    JSONObject json = new JSONObject(HttpUtils.get(url, params));
                    JSONObject data = json.optJSONObject("data");
                    if (data != null) {
                        ticket = new Ticket();
                        // optString gives an empty string for a missing field, so a ticket can
                        // exist with empty values.
                        ticket.ticket = data.optString("ticket");
                        ticket.type = data.optString("type");
                        ticket.sign = data.optString("sign");
                        ticket.headers = toMap(data.optJSONObject("headers"));
                        ticket.extras = toMap(data.optJSONObject("extras"));
                    }
                } catch (Exception ignored) {
                }
                final Ticket fetched = ticket;
                // fetch does not check generation, so clear does not stop this callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (fetched != null) {
                            callback.onResult(fetched);
                        } else {
                            callback.onCancel();
                        }
                    }
                });
            }
        }).start();
    }

    public void post(final int started, final Runnable runnable) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Rechecked on the main thread, since clear may run after the task was queued but
                // before it runs.
                if (started == generation) {
                    runnable.run();
                }
            }
        });
    }

    /**
     * A null object gives an empty map; each value is read with optString, so numbers or nested
     * objects become their string form.
     */
    public static Map<String, String> toMap(JSONObject object) {
        Map<String, String> map = new HashMap<>();
        if (object != null) {
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        }
        return map;
    }
}
