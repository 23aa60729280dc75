/*
 * Runs a two-step ticket login. fetchTicket builds a URL from the stored ticket and code, keeps
 * the returned Ticket in tickets under its type, saves its extras as headers and passes the sign
 * to the listener. requestWithTicket later sends the ticket kept under ticketKey. On a reply that
 * has both authorization and token, it passes the reply's fields to storage and drops the used
 * ticket. initialize must run first, because both request methods return at once while cache is
 * null. requestWithTicket only goes ahead after a fetchTicket for the same key has stored a
 * ticket.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AuthManager {
    /**
     * Replaced by the extras of each ticket that fetchTicket accepts; null until the first one
     * arrives.
     */
    public Map<String, String> headers;
    /**
     * Set by fetchTicket as soon as it sends a request, with a null type turned into "", and read
     * by requestWithTicket to find its ticket.
     */
    public String ticketKey = null;
    public UserInfoStore storage;//存储用户数据
    /**
     * Created lazily on the first accepted ticket, keyed by type; an entry is removed only after a
     * successful login reply.
     */
    public Map<String, Ticket> tickets;
    /**
     * Created by initialize; while it is null, clearCache, fetchTicket and requestWithTicket all
     * do nothing.
     */
    public ApiClient cache;


    public Map<String, String> getHeaders() {
        return headers;
    }

    public void clearCache() {
        if (cache != null) {
            cache.clear();
        }
    }

    public void initialize(Context context, UserInfoStore manager) {
        storage = manager;
        // Each field is read in its own try block, so a missing or mistyped key leaves only that
        // field unset. For example, a reply with "authorization" and "userid" but no "vipDays"
        // still yields a LoginResult with those two fields filled.
        cache = new ApiClient<>(context, new JsonResponseParser<LoginResult>() {
            @Override
            public LoginResult parseData(String responseString) {
                // A null or empty reply gives null; malformed JSON also gives null, because the
                // JSONObject constructor throws before loginResult is assigned.
                if (TextUtils.isEmpty(responseString)) {
                    return null;
                }
                LoginResult loginResult = null;
                try {
                    //解析…
                    JSONObject jsonObject = new JSONObject(responseString);
                    loginResult = new LoginResult();
                    try {
                        loginResult.setAuthorization(jsonObject.getString("authorization"));
                    } catch (Exception e) {
                    }
                    try {
                        loginResult.setUserId(jsonObject.getString("userid"));
                    } catch (Exception e) {
                    }
                    try {
                        loginResult.setLoginTime(jsonObject.getLong("loginTime"));
                    } catch (Exception e) {
                    }
                    try {
                        loginResult.setBandStatus(jsonObject.getInt("bandStatus"));
                    } catch (Exception e) {
                    }
                    try {
                        loginResult.setBandMsg(jsonObject.getString("bandMsg"));
                    } catch (Exception e) {
                    }
                    try {
                        loginResult.setFirstLogin(jsonObject.getBoolean("firstLogin"));
                    } catch (Exception e) {
                    }
                    try {
                        loginResult.setVipDays(jsonObject.getInt("vipDays"));
                    } catch (Exception e) {
                    }
                } catch (Exception e) {
                }
                return loginResult;
            }
        });
    }

    /**
     * Returns without calling the callback when cache is null, cacheLevel is 0 or less, no
     * fetchTicket has set ticketKey, or no ticket is stored under that key.
     */
    public void requestWithTicket(String url, final LoginCallback callback, int cacheLevel, final Map<String, String> map) {
        if (cache == null || cacheLevel <= 0) {
            return;
        }
        if (ticketKey == null) {
            return;
        }
        Ticket ticket = null;
        if (tickets != null) {
            ticket = tickets.get(ticketKey);
        }
        if (ticket == null) {
            return;
        }
        clearCache();
        // The ticket is appended directly, so url must already end in "?" or "&"; for example
        // "login?" with ticket "abc" gives "login?ticket=abc".
        String ticketUrl = url + "ticket=" + ticket.getTicket();
        // Captured before the asynchronous call so the success handler can store it in storage
        // through setCode.
        final String ticketType = ticket.getType();
        cache.request(ticketUrl, map, cacheLevel, ticket.getHeaders(), new PollingCallback() {
            @Override
            public void onResult(Object reply) {
                // Anything other than a LoginResult with non-empty authorization and token counts
                // as a failure. It is reported as onError(-1, null), and the ticket stays in
                // tickets.
                if (reply == null || !(reply instanceof LoginResult)
                        || TextUtils.isEmpty(((LoginResult) reply).getAuthorization())
                        || TextUtils.isEmpty(((LoginResult) reply).getToken())) {
                    if (callback != null) {
                        callback.onError(-1, null);
                    }
                    return;
                }
                LoginResult result = (LoginResult) reply;
                if (storage != null) {
                    storage.setUserId(result.getToken());
                    storage.setAuthorization((result.getAuthorization()));
                    storage.getTicket(result.getUserId());
                    storage.setCode(ticketType);
                }
                // Only reached on success, so failed or timed-out replies leave the ticket
                // available under ticketKey.
                if (tickets != null) {
                    tickets.remove(ticketKey);
                }
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(int statusCode, String header) {
                if (callback != null) {
                    callback.onError(statusCode, header);
                }
            }

            // A payload-free onSuccess from the client is forwarded to the caller as onTimeout.
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onTimeout();
                }
            }
        });
    }

    /**
     * Does nothing, not even onDone, when url is empty or cache is null; otherwise ticketKey
     * switches to this type before any reply arrives.
     */
    public void fetchTicket(String url, final String type, final QrCodeListener listener, Map<String, String> map) {
        if (TextUtils.isEmpty(url) || cache == null) {
            return;
        }
        ticketKey = type == null ? "" : type;
        // Without storage, the previous ticket and code are sent as empty values.
        String oldtoken = storage != null ? storage.getTicket(type) : "";
        String oldcode = storage != null ? storage.getCode() : "";
        // Adds "?" only when url has none; for example, "qr" with type "tv", stored ticket "T" and
        // code "C" becomes "qr?ticket=T&type=tv&code=C".
        url = url + (url.contains("?") ? "" : "?") + "ticket=" + oldtoken + "&type=" + type + "&code=" + oldcode;

        cache.fetch(url, map, new TicketCallback() {
            @Override
            public void onResult(Ticket ticket) {
                // A ticket needs both a ticket string and a sign; otherwise the listener only gets
                // onDone, and nothing is stored or changed.
                if (ticket == null || TextUtils.isEmpty(ticket.getTicket()) || TextUtils.isEmpty(ticket.getSign())) {
                    notifyDone();
                    return;
                }
                if (tickets == null) {
                    tickets = new HashMap<>();
                }
                // Uses the same null-to-"" mapping as ticketKey above, so requestWithTicket finds
                // this entry.
                tickets.put(type == null ? "" : type, ticket);
                if (storage != null) {
                    storage.saveTicket(ticket.getTicket(), type);
                }
                // On success the listener gets onEvent with the sign and extras, and onDone is not
                // called.
                headers = ticket.getExtras();
                if (listener != null) {
                    listener.onEvent(type, ticket.getSign(), ticket.getExtras());
                }
            }

            // A cancelled fetch ends the same way as a rejected ticket: onDone with nothing
            // stored.
            @Override
            public void onCancel() {
                notifyDone();
            }

            public final void notifyDone() {
                if (listener != null) {
                    listener.onDone();
                }
            }
        });
    }
}
