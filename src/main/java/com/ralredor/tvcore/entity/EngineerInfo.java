/*
 * Pair of strings, sfName and sfPhone, held by DeviceInfoEntity as sfInfo; both are stored as
 * given with no format check and stay null until set.
 */
package com.ralredor.tvcore.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class EngineerInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String sfName;
    public String sfPhone;

    public String getSfName() {
        return this.sfName;
    }

    public String getSfPhone() {
        return this.sfPhone;
    }

    public void setSfName(String sfName) {
        this.sfName = sfName;
    }

    public void setSfPhone(String sfPhone) {
        this.sfPhone = sfPhone;
    }
}
