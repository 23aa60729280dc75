/*
 * Configures a rotating ad. The materials list supplies the items that are shown, delayTime and
 * interval set how long each shows and the gap between showings, and totalCount bounds how many
 * rounds run. Every field is public and defaults to zero or null when unset.
 */
package com.ralredor.tvcore.ad.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class AdRight {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 展示时间(秒）
     */
    public long delayTime;
    /**
     * 播放间隔时间
     */
    public long interval;
    /**
     * Null when the payload has no materials; each entry carries its own duration and optional
     * jump.
     */
    public List<AdRightMaterial> materials;
    /**
     * 循环次数  小于0  循环播放
     */
    public int totalCount;

    public long getDelayTime() {
        return this.delayTime;
    }

    public long getInterval() {
        return this.interval;
    }

    public List<AdRightMaterial> getMaterials() {
        return this.materials;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setMaterials(List<AdRightMaterial> materials) {
        this.materials = materials;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
