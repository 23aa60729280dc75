/*
 * Carries one coupon's deduction amount and kind, its category and two long timestamps, as plain
 * fields with getters and setters.
 */
package com.ralredor.tvcore.coupons.model;

import com.meituan.robust.ChangeQuickRedirect;

public class CouponInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * By name, the DEDUCT_TYPE values pair with deductType and the TYPE values pair with type. The
     * setters accept any int and check neither.
     */
    public static final int DEDUCT_TYPE_DISCOUNT = 1;
    public static final int DEDUCT_TYPE_MONEY = 2;
    public static final int TYPE_FIRST_SINGLE = 3;
    public static final int TYPE_NEW_COMMON = 1;
    public static final int TYPE_NEW_USER = 2;
    public int deductNum;
    public int deductType;
    /**
     * Nothing here checks that stime comes before etime.
     */
    public long etime;
    public long stime;
    public int type;

    public int getDeductNum() {
        return this.deductNum;
    }

    public int getDeductType() {
        return this.deductType;
    }

    public long getEtime() {
        return this.etime;
    }

    public long getStime() {
        return this.stime;
    }

    public int getType() {
        return this.type;
    }

    public void setDeductNum(int deductNum) {
        this.deductNum = deductNum;
    }

    public void setDeductType(int deductType) {
        this.deductType = deductType;
    }

    public void setEtime(long etime) {
        this.etime = etime;
    }

    public void setStime(long stime) {
        this.stime = stime;
    }

    public void setType(int type) {
        this.type = type;
    }
}
