/*
 * Carries a QR code corner badge: its kind, display name, QR code content, and a background image
 * URL with its width and height. As an AdInfo it reports name as adName and a fixed label as
 * adType. It returns null for both adSdk and adJump, so consumers get no SDK code or jump target
 * from it. Its time window and tag checks come from BaseAd.
 */
package com.ralredor.tvcore.ad.model;

import com.meituan.robust.ChangeQuickRedirect;

import app.core.AdInfo;

/**
 * 直播菜单二维码角标
 */
public class AdMenuCorner extends BaseAd implements AdInfo {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 0  手机用户中心 1  直播顶部公告  2 电脑版角标
     */
    public int type;
    public String name;
    public String qrCode;
    public int bgHeight;
    public int bgWidth;
    public String bgPicUrl;

    @Override
    public String adName() {
        // Unlike AdScreen, this returns name as it is, even when it is null or empty.
        return this.name;
    }

    @Override
    public String adType() {
        // Returns the same fixed label as AdScreen; AdScreenSaver returns a different one.
        return "星河广告";
    }

    @Override
    public String adSdk() {
        return null;
    }

    public int getBgHeight() {
        return this.bgHeight;
    }

    public String getBgPicUrl() {
        return this.bgPicUrl;
    }

    public int getBgWidth() {
        return this.bgWidth;
    }

    public String getName() {
        return this.name;
    }

    public String getQrCode() {
        return this.qrCode;
    }

    public int getType() {
        return this.type;
    }

    public void setBgHeight(int bgHeight) {
        this.bgHeight = bgHeight;
    }

    public void setBgPicUrl(String bgPicUrl) {
        this.bgPicUrl = bgPicUrl;
    }

    public void setBgWidth(int bgWidth) {
        this.bgWidth = bgWidth;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public AdJump adJump() {
        return null;
    }
}
