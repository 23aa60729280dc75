/*
 * Plain holder for six int values about a cash balance and withdrawals, read and written only
 * through matching getters and setters. No setter validates or clamps its value, and a field never
 * set reads as 0.
 */
package com.ralredor.tvcore.cash.entity;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class CashInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    public int amount;

    public int loginAndWithdrawStatus;

    public int totalWithdrawn;

    public int totalWithdrawnCount;

    public int unLoginMobileDays;

    public int withdrawalQuota;

    public int getAmount() {
        return amount;
    }

    public int getLoginAndWithdrawStatus() {
        return loginAndWithdrawStatus;
    }

    public int getTotalWithdrawn() {
        return totalWithdrawn;
    }

    public int getTotalWithdrawnCount() {
        return totalWithdrawnCount;
    }

    public int getUnLoginMobileDays() {
        return unLoginMobileDays;
    }

    public int getWithdrawalQuota() {
        return withdrawalQuota;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setLoginAndWithdrawStatus(int loginAndWithdrawStatus) {
        this.loginAndWithdrawStatus = loginAndWithdrawStatus;
    }

    public void setTotalWithdrawn(int totalWithdrawn) {
        this.totalWithdrawn = totalWithdrawn;
    }

    public void setTotalWithdrawnCount(int totalWithdrawnCount) {
        this.totalWithdrawnCount = totalWithdrawnCount;
    }

    public void setUnLoginMobileDays(int unLoginMobileDays) {
        this.unLoginMobileDays = unLoginMobileDays;
    }

    public void setWithdrawalQuota(int withdrawalQuota) {
        this.withdrawalQuota = withdrawalQuota;
    }
}
