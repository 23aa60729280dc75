/*
 * Holds the data for a user who has not paid: a product code, a page type, a web URL and a list of
 * banner entries. The class also defines three string constants, "native", "h5" and "no", named
 * for page kinds. There is no logic here, only plain accessors.
 */
package com.ralredor.tvcore.product.unpay.entity;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class UserUnPayData {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String NATIVE = "native";
    public static final String WEB = "h5";
    public static final String DEFAULT = "no";

    public String pCode;
    public String webUrl;
    public String pType;
    /**
     * Left null until it is set or filled from data. No empty list is created here, so callers see
     * null rather than an empty list.
     */
    public List<UserBannerEntity> carousel;

    public List<UserBannerEntity> getCarousel() {
        return carousel;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getpCode() {
        return pCode;
    }

    public String getpType() {
        return pType;
    }

    public void setCarousel(List<UserBannerEntity> carousel) {
        this.carousel = carousel;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public void setpCode(String pCode) {
        this.pCode = pCode;
    }

    public void setpType(String pType) {
        this.pType = pType;
    }
}
