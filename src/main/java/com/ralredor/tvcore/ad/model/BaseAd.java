/*
 * Provides the fields and checks shared by the ad models: a start and end time window compared
 * against the server clock from ConfigManager, a delivery type and tag codes that mark targeted
 * ads, a jljr flag and a djsEndTime value. isValid and isValidEndTime read the time window,
 * isLoginAd and isNewUserAd read the delivery type and tags, and openActive reads jljr. Each of
 * the four time and tag checks first offers the call to a Robust patch and returns that patch's
 * result when it is supported.
 */
package com.ralredor.tvcore.ad.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import app.core.ConfigManager;

public class BaseAd {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held and returned as it is; no check in this class reads it.
     */
    public long djsEndTime;

    public static final String TAG_UN_LOGIN = "unlogin";
    public static final String TAG_NEW_USER = "newuser";

    public static final int DELIVERY_TYPE_DIR = 1;
    public static final int DELIVERY_TYPE_UN_DIR = 2;

    /**
     * Defaults to DELIVERY_TYPE_DIR, so an instance that never has this field set starts out
     * passing the delivery test in isLoginAd and isNewUserAd.
     */
    public int deliveryType = DELIVERY_TYPE_DIR;


    /* 开始时间 */
    public long startTime;
    /* 结束时间 */
    public long endTime;

    /**
     * Tag strings are matched exactly by contains; a null list makes both tag checks return false.
     */
    public List<String> tagCode;
    public int jljr;

    public int getDeliveryType() {
        return deliveryType;
    }

    public long getDjsEndTime() {
        return djsEndTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public int getJljr() {
        return this.jljr;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public List<String> getTagCode() {
        return tagCode;
    }

    public boolean isLoginAd() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4372, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only a DELIVERY_TYPE_DIR ad counts, so an ad with DELIVERY_TYPE_UN_DIR that is tagged
        // unlogin still returns false.
        if (deliveryType == DELIVERY_TYPE_DIR
                && tagCode != null
                && tagCode.contains(TAG_UN_LOGIN)){
            return true;
        }
        return false;
    }

    public boolean isNewUserAd() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4373, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (deliveryType == DELIVERY_TYPE_DIR
                && tagCode != null
                && tagCode.contains(TAG_NEW_USER)){
            return true;
        }
        return false;
    }

    public boolean isValid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4370, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // 未设置结束时间时始终有效
        if (this.endTime <= 0) {
            return true;
        }
        // Both bounds are inclusive. With start 100 and end 200, server times 100 and 200 pass
        // while 99 and 201 fail. A start of 0 accepts any time up to the end.
        long serverTime = ConfigManager.getInstance().getServerTime();
        return this.startTime <= serverTime && this.endTime >= serverTime;
    }

    public boolean isValidEndTime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4371, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // An endTime of zero or less means no expiry, which matches isValid.
        if (this.endTime <= 0) {
            return true;
        }
        // Ignores startTime, so an ad that has not yet started still passes; isValid is the check
        // that also applies startTime.
        return this.endTime >= ConfigManager.getInstance().getServerTime();
    }

    public boolean openActive() {
        // Only the exact value 1 enables this; 0, 2 and negative values all give false.
        return this.jljr == 1;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setDjsEndTime(long djsEndTime) {
        this.djsEndTime = djsEndTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setJljr(int jljr) {
        this.jljr = jljr;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTagCode(List<String> tagNames) {
        this.tagCode = tagNames;
    }
}
