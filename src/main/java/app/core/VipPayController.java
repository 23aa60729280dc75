/*
 * Runs a two-stage pay flow against remote endpoints. requestOrder sends pcode and pos to payUrl,
 * signed by plainSigner, and ticketParser turns the reply into a ChannelInfo. From that reply it
 * builds a QR bitmap through the listener, keeps the reply as ticketInfo and then calls
 * pollTicket. pollStatus polls the getQrCode URL with the ticket through getSession, signed by
 * ticketSigner, and reports each outcome to the PayListener. orderKey makes sure only the newest
 * order reply is acted on. init must have run, which the constructor does, before any request.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class VipPayController {
    public Context context;
    public PayListener listener;
    /**
     * Raw PayRequester created in init and shared by the order request and status polling; reset
     * cancels it.
     */
    public PayRequester getSession;
    /**
     * Key of the newest order request; a reply whose captured key differs is dropped, and reset
     * sets it to "" so a pending order reply is ignored.
     */
    public String orderKey;
    /**
     * Turns the order reply into a ChannelInfo; init creates it.
     */
    public JsonResponseParser ticketParser;
    /**
     * Signs polling URLs and adds a timestamp first; plainSigner signs order URLs without one.
     */
    public UrlSigner ticketSigner;
    /**
     * Holds the deviceId from the last accepted order reply; getUserId reads it.
     */
    public DeviceIdStore deviceIdStore;

    public String payUrl;

    /**
     * Reply of the last accepted order; both poll entry points do nothing while it is null.
     */
    public ChannelInfo ticketInfo;
    public UrlSigner plainSigner;
    /**
     * Bitmap now shown for the order; it is recycled once a newer one replaces it.
     */
    public Bitmap qrCode;
    /**
     * Base URL for status polling, set through setTicketBaseUrl; requestOrder also returns early
     * while it is empty.
     */
    public String getQrCode;
    public Map<String, String> extraParams;

    public VipPayController(Context context) {
        init(context);
    }

    /**
     * Called by pollStatus before each new poll, so earlier work on getSession is cancelled and a
     * late order reply fails the key check.
     */
    public void reset() {
        orderKey = "";
        if (getSession != null) {
            getSession.cancel();
        }
    }

    /**
     * Polls ticketInfo.getIndex() times (the reply's "pollingTotal"); passing false lets the
     * listener get onPollingEnd when polling succeeds.
     */
    public final void pollTicket() {
        if (getSession == null || TextUtils.isEmpty(getQrCode) || ticketInfo == null) {
            return;
        }
        pollStatus(ticketInfo.getIndex(), ticketInfo, false);
    }

    public void setPayUrl(String url) {
        this.payUrl = url;
    }

    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    /**
     * Uses the reply's "pollingAfterHidden" count instead; passing true keeps onPollingEnd from
     * being called.
     */
    public void queryPayStatus() {
        if (getSession == null || TextUtils.isEmpty(getQrCode) || ticketInfo == null) {
            return;
        }
        pollStatus( ticketInfo.getTotal(),ticketInfo, true);
    }

    public void setTicketBaseUrl(String url) {
        this.getQrCode = url;
    }


    public void setListener(PayListener listener) {
        this.listener = listener;
    }

    /**
     * Returns "" when no DeviceIdStore has been made yet.
     */
    public String getUserId() {
        return deviceIdStore != null ? deviceIdStore.getDeviceId() : "";
    }


    /**
     * Calling it again replaces the store, both signers, the requester and the parser.
     */
    public final void init(Context context) {
        this.context = context;
        deviceIdStore = new DeviceIdStore(context);
        ticketSigner = new UrlSigner() {
            @Override
            public String resolveTemplate(String template, Map<String, String> params) {
                // The timestamp is in seconds: 12345678 ms becomes 12345.
                String sourceUrl = template + "&timeStamp=" + System.currentTimeMillis() / 1000L;
                // A null map or a missing "userid" makes signUrl leave userid out of the signed
                // string.
                String deviceId = params == null ? "" : params.get("userid");
                return signUrl(sourceUrl, deviceId);
            }
        };
        plainSigner = new UrlSigner() {
            @Override
            public String resolveTemplate(String template, Map<String, String> params) {
                String deviceId = params == null ? "" : params.get("userid");
                String sourceUrl = template;
                return signUrl(sourceUrl, deviceId);
            }
        };
        // Poll replies become a TipPayload. "vipRights" is a JSON array held in a string, and only
        // its non-empty items become keywords. Any missing or mistyped required field throws, and
        // the catch returns null, which onResult reports as a failure.
        getSession = new PayRequester<>(context, new JsonResponseParser() {
            @Override
            public Object parseData(String responseBody) {
                if (TextUtils.isEmpty(responseBody)) {
                    return null;
                }
                try {
                    JSONObject json = new JSONObject(responseBody);

                    TipPayload payload = new TipPayload();
                    List<String> keywords = new ArrayList<>();
                    String vipRight = json.getString("vipRights");
                    if (!TextUtils.isEmpty(vipRight)) {
                        JSONArray array = new JSONArray(vipRight);
                        for (int i = 0; i < array.length(); i++) {
                            // A non-string array item throws ClassCastException, which is caught,
                            // so the whole payload becomes null.
                            String item = (String) array.get(i);
                            if (!TextUtils.isEmpty(item)) {
                                keywords.add(item);
                            }
                        }
                    }
                    if (!keywords.isEmpty()) {
                        payload.setKeywords(keywords);
                    }
                    // The "result" field goes into channel; pollStatus treats "success" there as
                    // paid.
                    payload.setChannel(json.getString("result"));
                    payload.setLabel(json.getString("jumpUrl"));
                    payload.setHint(json.getString("jumpText"));
                    payload.setDuration(json.getInt("price"));
                    payload.setLevel(json.getInt("packageType"));
                    return payload;
                } catch (Exception ignored) {
                    return null;
                }
            }
        });

        // Each field is read in its own try, so a missing or mistyped field only leaves that
        // setter uncalled. Null comes only from an empty or unparseable body. Mapping: url→name,
        // ticket→title, deviceId→logo, pollingInterval→channelNumber, pollingTotal→index,
        // pollingAfterHidden→total, waitPay→status.
        ticketParser = new JsonResponseParser<ChannelInfo>() {
            @Override
            public ChannelInfo parseData(String responseBody) {
                if (TextUtils.isEmpty(responseBody)) {
                    return null;
                }
                JSONObject json;
                try {
                    json = new JSONObject(responseBody);
                    ChannelInfo info = new ChannelInfo();
                    try {
                        info.setName(json.getString("url"));
                    } catch (Exception ignored) {
                    }
                    try {
                        info.setTitle(json.getString("ticket"));
                    } catch (Exception ignored) {
                    }
                    try {
                        info.setLogo(json.getString("deviceId"));
                    } catch (Exception ignored) {
                    }
                    try {
                        info.setChannelNumber(json.getInt("pollingInterval"));
                    } catch (Exception ignored) {
                    }
                    try {
                        info.setIndex(json.getInt("pollingTotal"));
                    } catch (Exception ignored) {
                    }
                    try {
                        info.setTotal(json.getInt("pollingAfterHidden"));
                    } catch (Exception ignored) {
                    }
                    try {
                        info.setStatus(json.getInt("waitPay"));
                    } catch (Exception ignored) {
                    }
                    return info;
                } catch (Exception ignored) {
                    return null;
                }
            }
        };
    }

    /**
     * index is the number of polls to run, and a value of zero or less does nothing. The poll
     * interval comes from info.getChannelNumber(), and isFirstRequest only decides whether
     * onPollingEnd fires.
     */
    public final void pollStatus( int index, ChannelInfo info, boolean isFirstRequest) {
        if (info == null || index <= 0) {
            return;
        }
        reset();
        String url = getQrCode;
        // Adds a separator only when one is needed: "base/poll" gives "base/poll?ticket=T",
        // "base/poll?a=1" gives "base/poll?a=1&ticket=T", and a URL ending in "?" or "&" is kept
        // as it is.
        if (!url.contains("?")) {
            url += "?";
        } else if (!url.endsWith("?") && !url.endsWith("&")) {
            url += "&";
        }
        url += "ticket=" + info.getTitle();
        getSession.startPolling(url, extraParams, index, info.getChannelNumber(), new PollingCallback() {
            @Override
            public void onResult(Object result) {
                // Only a TipPayload whose channel is "success" counts as paid; null or any other
                // result reaches onPayFailed with -1 and "".
                if (result instanceof TipPayload && "success".equals(((TipPayload) result).getChannel())) {
                    if (listener != null) {
                        listener.onPaySuccess((TipPayload) result);
                    }
                } else {
                    if (listener != null) {
                        listener.onPayFailed(-1, "");
                    }
                }
            }

            @Override
            public void onError(int code, String description) {
                if (listener != null) {
                    listener.onPayFailed(code, description);
                }
            }

            @Override
            public void onSuccess() {
                if (!isFirstRequest) {
                    if (listener != null) {
                        listener.onPollingEnd();
                    }
                }
            }
        }, new OnDoneListener() {
            // Reports the "waitPay" value of the ChannelInfo this poll was started with.
            @Override
            public void onDone() {
                if (listener != null) {
                    listener.onPayStatus(info.getStatus());
                }
            }
        }, ticketSigner);
    }


    /**
     * index is passed to createQrCode and put into the order key; it is not sent to the server.
     */
    public void requestOrder(final String pos, String pcode, final int index, final BitmapCallback callback) {
        if (TextUtils.isEmpty(getQrCode) || getSession == null) {
            return;
        }
        String posValue = TextUtils.isEmpty(pos) ? "" : pos;
        String pcodeValue = TextUtils.isEmpty(pcode) ? "" : pcode;
        // The key uses the raw arguments, so pos "a", a null pcode and index 30 give
        // "a_null_30_<uptime>", while the URL uses "" for that pcode.
        final String key = orderKey = buildOrderKey(pos, pcode, index);
        String sourceUrl = payUrl;
        // For example, payUrl "base/order" with pcode P and pos A becomes
        // "base/order?pcode=P&pos=A".
        if (sourceUrl.contains("?")) {
            sourceUrl += "&";
        } else {
            sourceUrl += "?";
        }
        sourceUrl += "pcode=" + pcodeValue + "&pos=" + posValue;
        getSession.request(sourceUrl, extraParams, ticketParser, new PayRequester.ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                // Ignore the response of an outdated order request
                if (!key.equals(orderKey)) {
                    return;
                }
                ChannelInfo payload = result instanceof ChannelInfo ? (ChannelInfo) result : null;
                // Both name and title are needed: name is turned into the QR image and title
                // becomes the ticket parameter for polling.
                if (payload == null || TextUtils.isEmpty(payload.getName()) || TextUtils.isEmpty(payload.getTitle())) {

                    notifyFailure(-1, "");
                    return;
                }
                Bitmap oldQrCode = qrCode;
                qrCode = listener != null ? listener.createQrCode(payload.getName(), index) : null;
                // The old bitmap is recycled only after the new one has been stored, so qrCode
                // never points at a recycled bitmap.
                recycle(oldQrCode);
                if (callback != null) {
                    callback.onBitmapReady(qrCode);
                }
                // Must be set before pollTicket, which returns at once while ticketInfo is null.
                ticketInfo = payload;
                if (deviceIdStore != null) {
                    deviceIdStore.setDeviceId(payload.getLogo());
                }
                pollTicket();
                if (listener != null) {
                    listener.onOrderReady();
                }

            }

            // The callback first gets a null bitmap, then the listener gets onOrderFailed.
            public final void notifyFailure(int errorCode, String description) {
                if (callback != null) {
                    callback.onBitmapReady(null);
                }
                if (listener != null) {
                    listener.onOrderFailed(errorCode, description);
                }
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                notifyFailure(statusCode, errorMessage);
            }
        }, plainSigner);
    }


    /**
     * Appends a signature computed over the sign key, the user id and the sorted query parameters.
     */
    public static String signUrl(String url, String deviceId) {
        // A TreeMap keeps keys sorted, so the signed string does not depend on parameter order in
        // the URL.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("signkey", "YOUR_SIGN_KEY");

        if (!TextUtils.isEmpty(deviceId)) {
            params.put("userid", deviceId);
        }

        if (url.contains("?")) {
            // 获取请求参数
            String queryString = url.substring(url.indexOf("?") + 1);
            if (!TextUtils.isEmpty(queryString)) {
                // "x?b=2&a=1" with deviceId d gives "a=1&b=2&signkey=<key>&userid=d" before
                // hashing. Pairs with an empty name or value are skipped, and a query key named
                // userid or signkey replaces the value put earlier.
                String[] parts = queryString.split("&");
                if (parts == null || parts.length <= 0) {
                } else {
                    for (String s : parts) {
                        // "a=b=c" splits into three parts, and only a→b is kept.
                        String[] split = s.split("=");
                        if (split == null || split.length < 2 || TextUtils.isEmpty(split[0]) || TextUtils.isEmpty(split[1])) {
                            continue;
                        }
                        params.put(split[0], split[1]);
                    }
                }

            }
        }
        if (params.isEmpty()) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            buffer.append(entry.getKey());
            buffer.append("=");
            buffer.append(entry.getValue());
            buffer.append("&");
        }
        // Removes the trailing "&" added after the last pair.
        String str = buffer.substring(0, buffer.length() - 1);
        String sign = Md5Utils.md5(str);
        String sourceUrl = url;
        // The MD5 of the sorted string is added after the URL's existing query.
        sourceUrl += "&sign=" + sign;
        return sourceUrl;
    }

    /**
     * SystemClock.uptimeMillis makes two calls with the same arguments give different keys, so a
     * repeated order still replaces the older one.
     */
    public final String buildOrderKey(String pos, String jx, int days) {
        return pos + "_" + jx + "_" + days + "_" + SystemClock.uptimeMillis();
    }


    /**
     * Skips null and swallows any exception thrown by Bitmap.recycle.
     */
    public final void recycle(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        try {
            bitmap.recycle();
        } catch (Exception ignored) {
        }
    }

}
