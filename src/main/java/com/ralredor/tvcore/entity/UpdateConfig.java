/*
 * Holds one update-type code chosen between two named constants.
 */
package com.ralredor.tvcore.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class UpdateConfig {
    /**
     * Starts at 0, which equals DSJ_UPDATE, so an untouched instance selects that type.
     */
    public int updateType = 0;
    public static final int DSJ_UPDATE = 0;
    public static final int BUGLY_UPDATE = 1;
    public static ChangeQuickRedirect changeQuickRedirect;

    public int getUpdateType() {
        return this.updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }
}
