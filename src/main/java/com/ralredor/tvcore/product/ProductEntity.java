/*
 * Carries one product's display data, prices, QR code and text, background images, an optional
 * coupon and deduction, and a purchase countdown. The countdown uses two fields: countTime holds
 * the remaining milliseconds and lastCountDownTime holds the uptime of the last update. Any mark
 * passed to resetLastCountDownTime must be on the SystemClock.uptimeMillis() scale, because
 * getCountTime subtracts it from that clock. Each getCountTime call then uses up the time since
 * that mark, so the order of calls matters.
 */
package com.ralredor.tvcore.product;

import android.os.SystemClock;

import androidx.annotation.Keep;

import com.ralredor.tvcore.coupons.model.CouponInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

@Keep
public class ProductEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String name;
    public int type = TYPE_DEFAULT_PRODUCT;
    public String qrCode;
    public String qrDoc;
    public List<String> bgUrls;
    // 商品code
    public String code;
    public String subTitle;
    public int cateType;
    public int minPrice;
    public int originalPrice;
    public int price;
    public String picUrl;
    // 倒计时，获取时间
    public long countTime = 10 * 60 * 1000;
    /**
     * -1 means no mark has been set. Elapsed time is subtracted only while this is positive, so a
     * mark of 0 also keeps the count from moving.
     */
    public long lastCountDownTime = -1L;
    public String priceUnit;
    public int deductPrice;
    public int deductType;
    public CouponInfo coupon;

    public ProductEntity() {
    }

    public static final int TYPE_DEFAULT_PRODUCT=0;
    public static final int TYPE_OPERATE_PRODUCT=1;

    /**
     * TYPE_DEDUCT_BALANCE and TYPE_OPERATE_PRODUCT share the value 1, so a check against one of
     * them must be clear about which field it reads.
     */
    public static final int TYPE_DEDUCT_BALANCE = 1;
    public static final int TYPE_DEDUCT_COUPON = 2;

    /**
     * Sets only the display and QR fields. The prices, code, coupon and countdown keep their
     * defaults: countTime 600000 and mark -1.
     */
    public ProductEntity(String name, int type, String qrCode, String qrDoc, List<String> bgUrls) {
        this.name = name;
        this.type = type;
        this.qrCode = qrCode;
        this.qrDoc = qrDoc;
        this.bgUrls = bgUrls;
    }

    public List<String> getBgUrls() {
        return bgUrls;
    }

    public int getCateType() {
        return cateType;
    }

    public String getCode() {
        return code;
    }

    /**
     * Every call subtracts the span since lastCountDownTime and then moves that mark to the
     * current uptime. Example: countTime 600000, mark 1000, uptime
     * 61000 gives 540000. If the result is 0 or less, it restarts at 600000.
     */
    public long getCountTime() {
        // When a Robust patch is loaded for this method, PatchProxy reports isSupported and the
        // patch's value is returned instead of running the code below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7645, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // With the default mark of -1 this block is skipped, so every call returns 600000 until
        // resetLastCountDownTime sets a positive mark.
        if (lastCountDownTime > 0) {
            long now = SystemClock.uptimeMillis();
            countTime -= now - lastCountDownTime;
            lastCountDownTime = now;
        }
        // A long gap is also caught here. Example: 700000 ms since the mark makes the count
        // negative, and it is reset to 600000 while the mark stays at the latest uptime.
        if (countTime <= 0) {
            countTime = 10 * 60 * 1000;
        }
        return countTime;
    }

    public CouponInfo getCoupon() {
        return coupon;
    }

    public int getDeductPrice() {
        return deductPrice;
    }

    public int getDeductType() {
        return deductType;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public String getName() {
        return name;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getPrice() {
        return price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getQrDoc() {
        return qrDoc;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getType() {
        return type;
    }

    public void resetLastCountDownTime(long lastCountDownTime) {
        this.lastCountDownTime = lastCountDownTime;
    }

    public void setCateType(int cateType) {
        this.cateType = cateType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCoupon(CouponInfo coupon) {
        this.coupon = coupon;
    }

    public void setDeductPrice(int deductPrice) {
        this.deductPrice = deductPrice;
    }

    public void setDeductType(int deductType) {
        this.deductType = deductType;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
