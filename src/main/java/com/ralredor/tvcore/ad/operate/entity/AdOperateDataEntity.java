/*
 * Holds the two slots of the response, adFreePopup and promotion, each an AdOperateDetailEntity.
 * The fields are public and the accessors only read or write them, so either slot is null until it
 * is set.
 */
package com.ralredor.tvcore.ad.operate.entity;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class AdOperateDataEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public AdOperateDetailEntity adFreePopup;

    public AdOperateDetailEntity promotion;

    public AdOperateDetailEntity getAdFreePopup() {
        return adFreePopup;
    }

    public AdOperateDetailEntity getPromotion() {
        return promotion;
    }

    public void setAdFreePopup(AdOperateDetailEntity adFreePopup) {
        this.adFreePopup = adFreePopup;
    }

    public void setPromotion(AdOperateDetailEntity promotion) {
        this.promotion = promotion;
    }
}
