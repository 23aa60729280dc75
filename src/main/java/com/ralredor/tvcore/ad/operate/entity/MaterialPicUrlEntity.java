/*
 * Alternative picture URLs for a material, reached from MaterialItemEntity.picUrlMap: chosenPicUrl
 * and defaultFocusPicUrl, both Strings and null until set.
 */
package com.ralredor.tvcore.ad.operate.entity;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class MaterialPicUrlEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String chosenPicUrl;
    public String defaultFocusPicUrl;

    public String getChosenPicUrl() {
        return chosenPicUrl;
    }

    public String getDefaultFocusPicUrl() {
        return defaultFocusPicUrl;
    }

    /**
     * Setters store the string as given, and no URL format check is made here.
     */
    public void setChosenPicUrl(String chosenPicUrl) {
        this.chosenPicUrl = chosenPicUrl;
    }

    public void setDefaultFocusPicUrl(String defaultFocusPicUrl) {
        this.defaultFocusPicUrl = defaultFocusPicUrl;
    }
}
