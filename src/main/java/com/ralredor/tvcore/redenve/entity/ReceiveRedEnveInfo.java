/*
 * Holds the result of receiving a red envelope: an amount, its envelope type and its reward type,
 * with plain accessors and no checks.
 */
package com.ralredor.tvcore.redenve.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class ReceiveRedEnveInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Whether this counts points or cash depends on rewardsType.
     */
    public int num;
    // 红包类型
    public int redType;
    // 1积分 2现金
    public int rewardsType;

    public int getNum() {
        return num;
    }

    public int getRedType() {
        return redType;
    }

    public int getRewardsType() {
        return rewardsType;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setRedType(int redType) {
        this.redType = redType;
    }

    public void setRewardsType(int rewardsType) {
        this.rewardsType = rewardsType;
    }
}
