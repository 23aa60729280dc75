/*
 * Loads ticket configuration through one shared instance that owns a PayRequester and a JSON
 * parser turning a response into a TicketInfo. init must run first: requestTicket and queryByCid
 * check the loader and do nothing while it is null. queryByCid appends cid and unLookType to a
 * base URL, sends one request with the parser, and CidCallback reports success only for a
 * TicketInfo whose url and ticket are both non-empty. requestTicket instead starts polling and
 * relays the polling events to a ChannelListCallback, and refresh cancels the loader's work.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 根据cid查询ticket信息的管理类
 */
public class TicketConfigLoader {
    /**
     * 单例模式
     */
    public static TicketConfigLoader instance = null;
    /**
     * 数据加载器
     */
    public PayRequester dataLoader;

    /**
     * 解析ticket信息的解析器
     */
    public JsonResponseParser parser;

    /**
     * Creates the instance lazily on first call and returns the same object afterwards.
     */
    public static TicketConfigLoader getInstance() {
        if (instance == null) {
            synchronized (TicketConfigLoader.class) {
                // Checked again under the lock so a thread that waited on the lock does not
                // replace an instance another thread has just created.
                if (instance == null) {
                    instance = new TicketConfigLoader();
                }
            }
        }
        return instance;
    }

    /**
     * The data loader is built only once, but the ticket parser is rebuilt on every call. The
     * string parser passes a non-empty poll answer through unchanged.
     */
    public void init(Context context) {
        // Later init calls keep the first loader and its context, so the context passed the first
        // time is the one the loader holds.
        if (dataLoader == null) {
            dataLoader = new PayRequester<>(context, new JsonResponseParser<String>() {
                @Override
                public String parseData(String response) {
                    // an empty answer means "not yet": polling goes on
                    return TextUtils.isEmpty(response) ? null : response;
                }
            });
        }
        parser = new JsonResponseParser<TicketInfo>() {
            @Override
            public TicketInfo parseData(String response) {
                // Yields null for an empty or non-JSON response, otherwise a TicketInfo filled
                // with whichever fields parse.
                TicketInfo config = null;
                if (TextUtils.isEmpty(response)) {
                    return config;
                }
                JSONObject json = null;
                try {
                    json = new JSONObject(response);
                    config = new TicketInfo();
                } catch (Exception e) {
                    return config;
                }
                // Each field has its own try, so a missing or mistyped key leaves only that field
                // unset; for {"url":"u","pollingTime":"x"} getInt throws on "x", giving a
                // TicketInfo with url "u" and nothing else.
                try {
                    String url = json.getString("url");
                    config.setUrl(url);
                } catch (Exception e) {
                }
                try {
                    String ticket = json.getString("ticket");
                    config.setTicket(ticket);
                } catch (Exception e) {
                }
                try {
                    int pollingInterval = json.getInt("pollingInterval");
                    config.setPollingInterval(pollingInterval);
                } catch (Exception e) {
                }
                try {
                    int pollingTime = json.getInt("pollingTime");
                    config.setPollingTime(pollingTime);
                } catch (Exception e) {
                }
                try {
                    JSONObject extra = json.getJSONObject("extra");
                    if (extra != null) {
                        Iterator<String> iterator = extra.keys();
                        if (iterator != null && iterator.hasNext()) {
                            // The map is built only when extra has at least one key, so an empty
                            // object leaves extra unset; an exception inside the loop skips
                            // setExtra, so a partly filled map is never stored.
                            Map<String, String> map = new HashMap<>();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                map.put(key, extra.getString(key));
                            }
                            config.setExtra(map);
                        }
                    }
                } catch (Exception e) {
                }
                return config;
            }
        };
    }

    /**
     * Only cancels the loader's current work; the loader itself is kept and reused by later
     * requests.
     */
    public void refresh() {
        if (dataLoader != null) {
            dataLoader.cancel();
        }
    }

    /**
     * 发起一次请求
     *
     * @param url      请求地址
     * @param channel  回调
     * @param width    宽度
     * @param height   高度
     * @param extraMap 附加参数
     */
    public void requestTicket(String url, final ChannelListCallback channel, int width, int height, Map<String, String> extraMap) {
        // Requires a positive width and a non-null url; height is passed on without any check.
        if (dataLoader != null && width > 0 && url != null) {
            dataLoader.startPolling(url, extraMap, height, width, new PollingCallback() {
                // Polling onResult maps to the channel's onSuccess and drops the result object;
                // the polling onSuccess maps to the channel's onComplete.
                @Override
                public void onResult(Object result) {
                    if (channel != null) {
                        channel.onSuccess();
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (channel != null) {
                        channel.onError();
                    }
                }

                @Override
                public void onSuccess() {
                    if (channel != null) {
                        channel.onComplete();
                    }
                }
            }, null, null);
        }
    }

    /**
     * 根据CID查询url
     *
     * @param baseUrl      请求地址
     * @param cid          cid
     * @param userLookType unLookType参数
     * @param callback     回调
     * @param extra        附加参数
     */
    public void queryByCid(String baseUrl,
                           String cid,
                           int userLookType,
                           ChannelUrlCallback callback,
                           Map<String, String> extra) {
        if (!TextUtils.isEmpty(baseUrl) && dataLoader != null) {
            if (!baseUrl.contains("?")) {
                baseUrl = baseUrl + "?";
            }
            baseUrl = baseUrl + "cid=" + cid;
            baseUrl = baseUrl + "&unLookType=" + userLookType;
            // Uses whichever parser the latest init set, and the parsed object arrives in
            // CidCallback.onSuccess.
            dataLoader.request(baseUrl, extra, parser, new CidCallback(cid, callback), null);
        }
    }

    /**
     * 根据CID查询url的回调函数
     */
    public class CidCallback implements PayRequester.ResponseCallback {

        /**
         * cid
         */
        public String cid;
        /**
         * 回调
         */
        public ChannelUrlCallback callback;

        public CidCallback(String cid, ChannelUrlCallback callback) {
            this.cid = cid;
            this.callback = callback;
        }

        /**
         * 未获得有效结果时通知失败
         */
        public final void notifyEmpty() {
            if (callback != null) {
                callback.onFailure(cid);
            }
        }

        @Override
        public void onSuccess(Object response) {
            // Anything that is not a TicketInfo, or one lacking url or ticket, is reported as a
            // failure for this cid.
            if (response != null && response instanceof TicketInfo) {
                TicketInfo config = (TicketInfo) response;
                if (config != null && !TextUtils.isEmpty(config.getUrl()) && !TextUtils.isEmpty(config.getTicket())) {
                    if (callback != null) {
                        // An empty string is passed as the first argument, together with the
                        // parsed config and the queried cid.
                        callback.onSuccess("", config, cid);
                    }
                } else {
                    notifyEmpty();
                }
            } else {
                notifyEmpty();
            }
        }

        @Override
        public void onError(int errorCode, String errMsg) {
            // A request error is reported the same way as an empty result: only the cid reaches
            // the callback, and the error code and message are dropped.
            if (callback != null) {
                callback.onFailure(cid);
            }
        }
    }
}
