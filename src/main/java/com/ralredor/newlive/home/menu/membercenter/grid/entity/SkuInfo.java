/*
 * Holds one SKU's code, integer price, unit string and sp1 value as plain fields with bean
 * accessors.
 */
package com.ralredor.newlive.home.menu.membercenter.grid.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class SkuInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String unit;
    /**
     * Price is kept as an int, so no fractional amount can be stored, and no check rejects zero or
     * negative values.
     */
    public int price;
    public int sp1;
    public String skuCode;

    public int getPrice() {
        return price;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public int getSp1() {
        return sp1;
    }

    public String getUnit() {
        return unit;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public void setSp1(int sp1) {
        this.sp1 = sp1;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
