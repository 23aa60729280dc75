/*
 * Wraps a RiskUserInfo as the data part of a BaseJson response. data stays null until set, so
 * callers should check it before reading the flags.
 */
package com.ralredor.tvcore.riskuser.entity;

import com.ralredor.tvcore.epg.model.BaseJson;
import com.meituan.robust.ChangeQuickRedirect;

public class RiskUserInfoResponse extends BaseJson {
    public static ChangeQuickRedirect changeQuickRedirect;
    public RiskUserInfo data;

    public RiskUserInfo getData() {
        return data;
    }

    public void setData(RiskUserInfo data) {
        this.data = data;
    }
}
