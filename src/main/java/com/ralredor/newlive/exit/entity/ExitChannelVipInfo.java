/*
 * Plain data holder for a main title, subtitle, bottom title, QR URL and integer type, each
 * reachable both as a public field and through a getter and setter pair. It has no logic or
 * validation, so callers get back exactly what was stored, including null.
 */
package com.ralredor.newlive.exit.entity;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class ExitChannelVipInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String mainTitle;

    public String subTitle;

    public String qrUrl;

    public int type;

    public String bottomTitle;

    public String getBottomTitle() {
        return bottomTitle;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getQrUrl() {
        return qrUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getType() {
        return type;
    }

    public void setBottomTitle(String bottomTitle) {
        this.bottomTitle = bottomTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public void setQrUrl(String qrUrl) {
        this.qrUrl = qrUrl;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setType(int type) {
        this.type = type;
    }
}
