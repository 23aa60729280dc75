/*
 * Groups the materials for one slot: showMaterials lists AdOperateItemEntity entries, and syncTime
 * carries a long value. Getters return the stored references as they are, without a copy or a
 * default.
 */
package com.ralredor.tvcore.ad.operate.entity;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class AdOperateDetailEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<AdOperateItemEntity> showMaterials;
    public long syncTime;

    public List<AdOperateItemEntity> getShowMaterials() {
        return showMaterials;
    }

    public long getSyncTime() {
        return syncTime;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getShowMaterials.
     */
    public void setShowMaterials(List<AdOperateItemEntity> showMaterials) {
        this.showMaterials = showMaterials;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }
}
