/*
 * Describes one material that AdRight rotates through: a background image, how long it shows, an
 * optional AdJump target, a pCode string, and a type from TYPE_LOGIN, TYPE_DEFAULT or TYPE_PAY.
 * Its time window and tag checks come from BaseAd.
 */
package com.ralredor.tvcore.ad.model;

import com.meituan.robust.ChangeQuickRedirect;

public class AdRightMaterial extends BaseAd{

    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_DEFAULT = 2;
    public static final int TYPE_PAY = 3;
    public static ChangeQuickRedirect changeQuickRedirect;
    public String bgPicUrl;
    public long duration;
    /**
     * Null when the material has no jump, so callers check it before reading its type or value.
     */
    public AdJump jump;
    public String pCode;
    /**
     * 1： 登录页 2： 默认播放  3：支付
     */
    public int type;

    public String getBgPicUrl() {
        return this.bgPicUrl;
    }

    public long getDuration() {
        return this.duration;
    }

    public AdJump getJump() {
        return this.jump;
    }

    public int getType() {
        return this.type;
    }

    public String getpCode() {
        return this.pCode;
    }

    public void setBgPicUrl(String bgPicUrl) {
        this.bgPicUrl = bgPicUrl;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setJump(AdJump jump) {
        this.jump = jump;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setpCode(String pCode) {
        this.pCode = pCode;
    }

}
