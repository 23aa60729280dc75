/*
 * Holds the user's coin data in a process-wide singleton, fetches it from the temp-coin endpoint
 * and exchanges selected temporary coins through the coin-exchange endpoint. requestCoinInfo
 * stores a successful response in coinInfo, marks coinFetched and broadcasts a refresh whose extra
 * tells listeners whether any temporary coins exist. clearCoinInfo broadcasts the same way after
 * dropping the data. hasTempCoin and getOverdueCoin read only the stored coinInfo, so they report
 * nothing until a fetch has succeeded. setContext must be called before any broadcast, because
 * each broadcast is sent through the stored context.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralredor.tvcore.coin.entity.CoinInfo;
import com.ralredor.tvcore.coin.entity.CoinResponse;
import com.ralredor.tvcore.coin.entity.TempCoinInfo;
import com.ralredor.tvcore.epg.model.BaseJson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.List;

public class CoinManager {
    /**
     * Robust hot-fix redirect: each method below first asks PatchProxy, and when a patch reports
     * isSupported, the patch's result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    public static CoinManager instance = new CoinManager();

    /**
     * Last successfully parsed coin data; a later failed fetch leaves it as is, and only
     * clearCoinInfo sets it back to null.
     */
    public CoinInfo coinInfo;
    /**
     * Becomes true after a requestCoinInfo outcome is delivered, whether that outcome was data or
     * null; nothing here sets it back to false.
     */
    public boolean coinFetched = false;
    public Context context;

    public static CoinManager getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean isCoinFetched() {
        return coinFetched;
    }

    /**
     * Sums the coins of temporary entries flagged overdue and skips null entries. For example,
     * entries of 5 (overdue), 3 (not overdue) and 2 (overdue) give 7. When no coin info or temp
     * list is held, it returns 0.
     */
    public int getOverdueCoin() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4985, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        } else if (!hasTempCoin()) {
            return 0;
        } else {
            int sum = 0;
            for (TempCoinInfo tempCoinInfo : this.coinInfo.getTempCoin()) {
                if (tempCoinInfo != null && tempCoinInfo.isOverdue()) {
                    sum += tempCoinInfo.getCoin();
                }
            }
            return sum;
        }
    }

    /**
     * Null-safe check that covers a missing coinInfo, a missing temp list and an empty temp list.
     */
    public boolean hasTempCoin() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4987, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (this.coinInfo == null || this.coinInfo.getTempCoin() == null || this.coinInfo.getTempCoin().isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * param_has_temp_coin is computed at send time, so callers send this only after coinInfo has
     * been updated or cleared.
     */
    public final void sendRefreshBroadcast() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4988, new Class[0], Void.TYPE);
        if (!proxyResult.isSupported) {
            Intent intent = new Intent("action_refresh_coin_tip");
            intent.putExtra("param_has_temp_coin", hasTempCoin());
            BroadcastHelper.getInstance(this.context).sendBroadcast(intent);
        }
    }

    /**
     * Exchanges the given temporary coins in one request and reports only success or failure
     * through the callback. coinInfo is not updated here, so fresh totals need a later
     * requestCoinInfo. A null or empty list fails at once without a request.
     */
    public void collectTempCoins(List<TempCoinInfo> tempCoinInfos, final TempCoinCallback callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tempCoinInfos, callback}, this, changeQuickRedirect, false, 4984, new Class[]{List.class, TempCoinCallback.class}, Void.TYPE);
        if (!proxyResult.isSupported) {
            if (tempCoinInfos == null || tempCoinInfos.size() <= 0) {
                if (callback != null) {
                    callback.onFailure();
                }
                return;
            }
            // Builds a comma-joined id list that keeps a trailing comma; for example, ids 12 and
            // 34 give "12,34,".
            StringBuffer tempCoinIds = new StringBuffer();
            for (TempCoinInfo tempCoinInfo : tempCoinInfos) {
                tempCoinIds.append(String.valueOf(tempCoinInfo.getId()) + ",");
            }
            final String ids = tempCoinIds.toString();
            if (TextUtils.isEmpty(ids)) {
                if (callback != null) {
                    callback.onFailure();
                    return;
                }
                return;
            }
            // Cutting at the last comma drops the trailing one, so the example request carries
            // "id=12,34".
            NetworkClient.requestWithCallback(ApiConfig.getInstance().coinExchange("id=" + ids.substring(0, ids.lastIndexOf(","))), new NetworkClient.Callback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponseSafely(HttpRequest request, HttpResponse response) throws Exception {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 4992, new Class[]{HttpRequest.class, HttpResponse.class}, Void.TYPE);
                    if (!proxyResult.isSupported) {
                        String json = response.body().string();
                        // An empty body counts as a failed exchange.
                        if (TextUtils.isEmpty(json)) {
                            notifyFailure();
                            return;
                        }
                        try {
                            BaseJson baseJson = JsonUtil.parseJson(json, BaseJson.class);
                            // Only an errCode of 0 counts as success; a null parse result or any
                            // other code fails.
                            if (baseJson == null || baseJson.getErrCode() != 0) {
                                notifyFailure();
                            } else {
                                notifySuccess();
                            }
                        } catch (JsonException e) {
                            notifyFailure();
                            LogcatLogger.log("CoinManager", "net:" + e);
                        }
                    }
                }

                @Override
                public void onFailure(HttpRequest request, IOException e) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 4993, new Class[]{HttpRequest.class, IOException.class}, Void.TYPE);
                    if (!proxyResult.isSupported) {
                        LogcatLogger.log("CoinManager", "onFailure");
                        notifyFailure();
                    }
                }

                // Both notify helpers skip a null callback, so collectTempCoins accepts a null
                // callback.
                public final void notifySuccess() {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4994, new Class[0], Void.TYPE);
                    if (!proxyResult.isSupported && callback != null) {
                        callback.onSuccess();
                    }
                }

                public final void notifyFailure() {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4995, new Class[0], Void.TYPE);
                    if (!proxyResult.isSupported && callback != null) {
                        callback.onFailure();
                    }
                }
            });
        }
    }

    /**
     * Fetches temp-coin data. A network failure, an empty body, a parse error, missing data and
     * success each end in deliverCoinInfo, so each of these paths marks the fetch done and
     * broadcasts.
     */
    public void requestCoinInfo(final CoinInfoCallback callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 4983, new Class[]{CoinInfoCallback.class}, Void.TYPE);
        if (!proxyResult.isSupported) {
            NetworkClient.requestWithCallback(ApiConfig.getInstance().getTempCoinRequest(), new NetworkClient.Callback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponseSafely(HttpRequest request, HttpResponse response) throws Exception {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 4989, new Class[]{HttpRequest.class, HttpResponse.class}, Void.TYPE);
                    if (!proxyResult.isSupported) {
                        String json = response.body().string();
                        if (TextUtils.isEmpty(json)) {
                            deliverCoinInfo(null);
                            return;
                        }
                        try {
                            CoinResponse coinResponse = JsonUtil.parseJson(json, CoinResponse.class);
                            if (coinResponse == null || coinResponse.getData() == null) {
                                deliverCoinInfo(null);
                            } else {
                                // Only a response that carries data overwrites the stored
                                // coinInfo.
                                CoinManager.this.coinInfo = coinResponse.getData();
                                deliverCoinInfo(CoinManager.this.coinInfo);
                            }
                        } catch (JsonException e) {
                            deliverCoinInfo(null);
                            LogcatLogger.log("CoinManager", "net:" + e);
                        }
                    }
                }

                @Override
                public void onFailure(HttpRequest request, IOException e) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 4990, new Class[]{HttpRequest.class, IOException.class}, Void.TYPE);
                    if (!proxyResult.isSupported) {
                        LogcatLogger.log("CoinManager", "onFailure");
                        deliverCoinInfo(null);
                    }
                }

                // Sets coinFetched and broadcasts before the callback runs. The callback receives
                // null on failure even while an older coinInfo is still stored, and that older
                // coinInfo also decides the broadcast's flag.
                public final void deliverCoinInfo(CoinInfo coinInfo) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{coinInfo}, this, changeQuickRedirect, false, 4991, new Class[]{CoinInfo.class}, Void.TYPE);
                    if (!proxyResult.isSupported) {
                        CoinManager.this.coinFetched = true;
                        CoinManager.this.sendRefreshBroadcast();
                        if (callback != null) {
                            callback.onCoinInfoLoaded(coinInfo);
                        }
                    }
                }
            });
        }
    }

    public CoinInfo getCoinInfo() {
        return this.coinInfo;
    }

    /**
     * Drops the stored data and broadcasts, so listeners learn that no temp coins remain;
     * coinFetched stays true.
     */
    public void clearCoinInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4986, new Class[0], Void.TYPE);
        if (!proxyResult.isSupported) {
            this.coinInfo = null;
            sendRefreshBroadcast();
        }
    }
}
