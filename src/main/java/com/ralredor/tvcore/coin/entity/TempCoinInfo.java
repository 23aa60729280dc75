/*
 * Describes one temporary coin grant by amount, expiry, source and id, and uses the server clock
 * to decide whether the grant is close to expiring.
 */
package com.ralredor.tvcore.coin.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.core.ConfigManager;

public class TempCoinInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int coin;
    public int expire;
    public String from;
    public String id;

    public int getCoin() {
        return coin;
    }

    public int getExpire() {
        return expire;
    }

    public String getFrom() {
        return from;
    }

    public String getId() {
        return id;
    }

    /**
     * True when the coin expires less than a day after the current server time.
     */
    public boolean isOverdue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4996, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // expire is widened to long before the multiplication by 1000, because an expire of
        // 1,700,000,000 times 1000 would overflow int. An expiry that has already passed gives a
        // negative difference, so it also counts as overdue.
        return ((long) this.expire) * 1000 - ConfigManager.getInstance().getServerTime() < 86400000;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setId(String id) {
        this.id = id;
    }
}
