/*
 * Wraps a status code and an optional FamilyInfo, and meets the QrInfoProvider contract by reading
 * the QR link and QR text from that FamilyInfo. Both QR getters first try the Robust PatchProxy.
 * If no patch handles the call, they return an empty string when no FamilyInfo is set.
 */
package com.ralredor.tvcore.family.model;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.core.QrInfoProvider;

/**
 * 家庭账号信息的实体
 */
@Keep
public class FamilyAccountInfo implements QrInfoProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /** 非家庭用户时，返回为0 */
    public int status;
    /** 家庭账号信息 */
    public FamilyInfo familyAccount;

    public FamilyInfo getFamilyAccount() {
        return familyAccount;
    }

    /**
     * Only status 0 counts as not open; any other value, negatives included, counts as open.
     */
    public boolean isFamilyNotOpen() {
        return status == 0;
    }

    /**
     * 设置家庭账号信息
     * @param familyAccount 家庭账号信息实体
     */
    public void setFamilyAccount(FamilyInfo familyAccount) {
        this.familyAccount = familyAccount;
    }

    /**
     * 设置返回值status
     * @param status 为0时，则无家庭权益
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String getQrUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5820, new Class[0], String.class);
        if(proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // Returns "" only when familyAccount is null; if familyAccount is set but its jumpUrl
            // was never assigned, null is returned.
            return familyAccount == null ? "" : familyAccount.getJumpUrl();
        }
    }

    @Override
    public String getQrInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5821, new Class[0], String.class);
        if(proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // Same rule as getQrUrl: "" for a missing familyAccount, otherwise qrCodeCopy as
            // stored, which may be null.
            return familyAccount == null ? "" : familyAccount.getQrCodeCopy();
        }
    }
}
