/*
 * Extra values attached to a MaterialItemEntity through its extra field. It holds only the int
 * giveawayDays, which reads 0 when unset.
 */
package com.ralredor.tvcore.ad.operate.entity;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class MaterialExtraEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int giveawayDays;

    public int getGiveawayDays() {
        return giveawayDays;
    }

    public void setGiveawayDays(int giveawayDays) {
        this.giveawayDays = giveawayDays;
    }
}
