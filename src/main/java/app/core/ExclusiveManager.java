/*
 * Keeps one shared manager that first fetches an "exclusive" ticket, then requests the end
 * timestamp of the exclusive subscription using that ticket. requestExclusive sends the stored
 * ticket and scan type, keeps a returned ticket in exclusiveInfo, and saves its ticket and scan
 * type to the store. requestTicket does nothing until that has happened. It sends the ticket's
 * headers and saves a parsed timestamp as the equity time. Both calls go through one ApiClient,
 * whose parser turns the JSON field "exclusiveTime" into a TimeHolder.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import org.json.JSONObject;

public class ExclusiveManager {
    /**
     * Set once by getInstance, so the Context passed on the first call is the one kept.
     */
    public static ExclusiveManager instance;
    public Context context;
    public ApiClient cache;
    public UserInfoStore ticketStore;

    public Ticket exclusiveInfo;
    public ExclusiveManager(Context context){
        init(context);
    }

    public static ExclusiveManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ExclusiveManager.class) {
                if (instance == null) {
                    instance =  new ExclusiveManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Setup runs only while context is still null, so later calls with another Context change
     * nothing.
     */
    public final void init(Context context) {
        if (this.context == null) {
            this.context = context;
            ticketStore = new UserInfoStore(context);
            cache = new ApiClient<>(context, new JsonResponseParser() {
                @Override
                public Object parseData(String jsonString) {
                    // Returns null for empty text or invalid JSON. Valid JSON without a readable
                    // "exclusiveTime" still gives a TimeHolder with no timestamp set.
                    if (TextUtils.isEmpty(jsonString)) {
                        return null;
                    }
                    TimeHolder timeHolder = null;
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        timeHolder = new TimeHolder();
                        try {
                            long time = jsonObject.getLong("exclusiveTime");
                            timeHolder.setTimestamp(time);
                        } catch (Exception ignored) {
                        }
                    } catch (Exception ignored) {
                    }
                    return timeHolder;
                }
            });
        }
    }



    /**
     * Does nothing until getInstance has created the instance.
     */
    public static void clearSharedCache() {
        if (instance != null) {
            instance.clearCache();
        }
    }

    /**
     * 获取独家包月剩余结束时间戳
     *
     * @param url      请求地址
     */
    public void requestTicket(String url, ExclusiveTicketCallback callback, int product, Map<String, String> params) {
        // Each guard returns without calling the callback, so the caller gets no onSuccess,
        // onError or onCancel for these inputs.
        if (cache == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (product <= 0) {
            return;
        }
        // exclusiveInfo is only set by a successful requestExclusive result, so that call must
        // complete first.
        if (exclusiveInfo == null){
            return;
        }
        clearCache();

        /**
         * 拼接票据信息请求路由
         */
        String revisedUrl;

        // Adds "&" only when needed. For example, "/p?a=1" becomes "/p?a=1&ticket=T", "/p?"
        // becomes "/p?ticket=T", and "/p" becomes "/p?ticket=T".
        if (url.contains("?")){
            revisedUrl = url + (url.endsWith("?") || url.endsWith("&") ? "" : "&") + "ticket=" + exclusiveInfo.getTicket();
        }
        else{
            revisedUrl = url + "?" + "ticket=" + exclusiveInfo.getTicket();
        }

        // A missing type still sends the key, as "scanType=" with an empty value.
        String param = "scanType" + "=" + (TextUtils.isEmpty(exclusiveInfo.getType()) ? "" : exclusiveInfo.getType());

        revisedUrl += "&" + param;

        cache.request(revisedUrl, params, product, exclusiveInfo.getHeaders(), new PollingCallback() {
            @Override
            public void onResult(Object object) {
                // A null result or one of another type is reported to the caller as onError.
                if (object != null && object instanceof TimeHolder) {
                    TimeHolder timeHolder = (TimeHolder) object;
                    if (ticketStore != null) {
                        ticketStore.setExclusiveEquityTime(timeHolder.getTimestamp());
                    }
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    if (callback != null) {
                        callback.onError();
                    }
                }
            }
            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onError();
                }
            }

            // Success on the polling callback is passed on to the caller as onCancel, not
            // onSuccess.
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onCancel();
                }
            }

        });
    }

    public void clearCache() {
        if (cache != null) {
            cache.clear();
        }
    }

    public void requestExclusive(String url, QrCodeListener callback,Map<String,String> params) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (cache == null) {
            return;
        }
        // Reads the ticket saved under the key "exclusive" by an earlier successful call; uses an
        // empty string if there is no store.
        String ticket = ticketStore != null ? ticketStore.getTicket("exclusive") : "";

        String revisedUrl;
        // Makes url end with "?" or "&" so the ticket can be appended directly. For example,
        // "/p?a=1" becomes "/p?a=1&".
        if (!url.contains("?")) {
            url += "?";
        } else if (!url.endsWith("?") && !url.endsWith("&")) {
            url += "&";
        }

        revisedUrl = url + "ticket=" + ticket +  "&" + "type=" + "exclusive";

        String param = "scanType" + "=" + ticketStore.getScanType("exclusive");

        revisedUrl += "&" + param;

        cache.fetch(revisedUrl, params, new TicketCallback() {
            @Override
            public void onResult(Ticket info) {
                // A ticket and a sign must both be non-empty. Otherwise the listener only receives
                // onDone.
                if (info != null && !TextUtils.isEmpty(info.getTicket()) && !TextUtils.isEmpty(info.getSign())) {
                    // Kept so a later requestTicket can use this ticket, its type and its headers.
                    exclusiveInfo = info;
                    if (ticketStore != null){
                        ticketStore.saveTicket(exclusiveInfo.getTicket(), "exclusive");
                        ticketStore.saveScanType(exclusiveInfo.getType(), "exclusive");
                    }
                    if (callback != null) {
                        callback.onEvent("exclusive", info.getSign(), info.getExtras());
                    }
                } else {
                    notifyDone();
                }
            }

            @Override
            public void onCancel() {
                notifyDone();
            }

            // Shared by the rejected-result path and the cancel path.
            public final void notifyDone() {
                if (callback != null) {
                    callback.onDone();
                }
            }
        });

    }

}
