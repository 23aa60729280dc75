/*
 * Describes one QR entry in an AdRightKey panel: its kind, name, QR code URL, icon and picture
 * URLs, plus a duration and a delay. It inherits the BaseAd time window and tag checks, so isValid
 * or isNewUserAd can be applied to each item on its own.
 */
package com.ralredor.tvcore.ad.model;

import com.meituan.robust.ChangeQuickRedirect;

public class AdRightKeyItem extends BaseAd{

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int TYPE_FAMILY = 1;
    public static final int TYPE_PUBLIC = 2;
    public static final int TYPE_MINI = 3;
    /**
     * duration is an int while delayTime is a long, so only delayTime can hold values above
     * Integer.MAX_VALUE.
     */
    public int duration;
    public long delayTime;
    /**
     * 1:  家庭号 2： 公众号 3：小程序
     */
    public int type;
    public String name;
    public String qrCodeUrl;
    public String iconPicUrl;
    public String picUrl;

    public long getDelayTime() {
        return this.delayTime;
    }

    public int getDuration() {
        return this.duration;
    }

    public String getIconPicUrl() {
        return this.iconPicUrl;
    }

    public String getName() {
        return this.name;
    }

    public String getPicUrl() {
        return this.picUrl;
    }

    public String getQrCodeUrl() {
        return this.qrCodeUrl;
    }

    public int getType() {
        return this.type;
    }

    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setIconPicUrl(String iconPicUrl) {
        this.iconPicUrl = iconPicUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

}
