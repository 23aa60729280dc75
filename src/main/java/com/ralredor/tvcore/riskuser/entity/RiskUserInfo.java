/*
 * Holds two risk flags, one for the user and one for the area, as Strings that stay null until
 * set. Nothing here interprets their values.
 */
package com.ralredor.tvcore.riskuser.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class RiskUserInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String riskUserFlag;
    public String riskAreaFlag;

    public String getRiskAreaFlag() {
        return riskAreaFlag;
    }

    public String getRiskUserFlag() {
        return riskUserFlag;
    }

    public void setRiskAreaFlag(String riskAreaFlag) {
        this.riskAreaFlag = riskAreaFlag;
    }

    public void setRiskUserFlag(String riskUserFlag) {
        this.riskUserFlag = riskUserFlag;
    }
}
