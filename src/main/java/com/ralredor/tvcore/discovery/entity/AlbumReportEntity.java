/*
 * Adds two expiry values to BaseJson's fields. Both start at -1, so a report that never sets them
 * reads -1 instead of 0.
 */
package com.ralredor.tvcore.discovery.entity;

import androidx.annotation.Keep;

import com.ralredor.tvcore.epg.model.BaseJson;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class AlbumReportEntity extends BaseJson {

    public static ChangeQuickRedirect changeQuickRedirect;
    public int expireDays = -1;
    public int expireLevel = -1;

    public int getExpireDays() {
        return expireDays;
    }

    public int getExpireLevel() {
        return expireLevel;
    }

    public void setExpireDays(int expireDays) {
        this.expireDays = expireDays;
    }

    public void setExpireLevel(int expireLevel) {
        this.expireLevel = expireLevel;
    }
}
