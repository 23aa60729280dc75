/*
 * One entry of showMaterials: an int materialType, an int showCount and the list of
 * MaterialItemEntity it carries, with plain accessors.
 */
package com.ralredor.tvcore.ad.operate.entity;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class AdOperateItemEntity {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The int fields here default to 0 when never set, so a missing value reads as 0 rather than
     * null; materials, being a reference, stays null instead.
     */
    public int materialType;

    public List<MaterialItemEntity> materials;

    public int showCount;

    public int getMaterialType() {
        return materialType;
    }

    public List<MaterialItemEntity> getMaterials() {
        return materials;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public void setMaterials(List<MaterialItemEntity> materials) {
        this.materials = materials;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }
}
