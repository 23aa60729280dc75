/*
 * Holds one carousel banner's title, image URL and QR image URL. It also serves as a
 * QrInfoProvider, where getQrInfo returns the title and getQrUrl returns qrImg.
 */
package com.ralredor.tvcore.product.unpay.entity;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import app.core.QrInfoProvider;

@Keep
public class UserBannerEntity implements QrInfoProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String title;
    public String img;
    public String qrImg;

    public String getImg() {
        return img;
    }

    public String getQrImg() {
        return qrImg;
    }

    /**
     * The title doubles as the QR text, so setTitle changes what QrInfoProvider callers show.
     */
    @Override
    public String getQrInfo() {
        return this.title;
    }

    @Override
    public String getQrUrl() {
        return this.qrImg;
    }

    public String getTitle() {
        return title;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setQrImg(String qrImg) {
        this.qrImg = qrImg;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
