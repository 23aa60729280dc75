/*
 * Describes a screen saver ad served through a third-party SDK. sdkCode names the SDK, views holds
 * the slot id, playInterval sets the gap between plays, and startPeriod and endPeriod bound the
 * schedule as strings. As an AdInfo it reports name, a fixed third-party SDK label, the sdkCode,
 * and no jump. The string periods are separate from the long startTime and endTime that BaseAd's
 * isValid checks.
 */
package com.ralredor.tvcore.ad.model;

import com.meituan.robust.ChangeQuickRedirect;

import app.core.AdInfo;

public class AdScreenSaver extends BaseAd implements AdInfo {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 截止日期
     */
    public String endPeriod;
    /**
     * 名称
     */
    public String name;
    /**
     * 播放间隔时间  单位s
     */
    public int playInterval;

    public String sdkCode;
    /**
     * 开始时间
     */
    public String startPeriod;
    /**
     * 广告位id
     */
    public int views;

    @Override
    public String adName() {
        return this.name;
    }

    @Override
    public String adType() {
        return "三方sdk";
    }

    @Override
    public String adSdk() {
        // Null when sdkCode is unset, the same value AdMenuCorner and AdScreen always return.
        return this.sdkCode;
    }

    @Override
    public AdJump adJump() {
        return null;
    }

    public String getEndPeriod() {
        return this.endPeriod;
    }

    public String getName() {
        return this.name;
    }

    public int getPlayInterval() {
        return this.playInterval;
    }

    public String getSdkCode() {
        return this.sdkCode;
    }

    public String getStartPeriod() {
        return this.startPeriod;
    }

    public int getViews() {
        return this.views;
    }

    public void setEndPeriod(String endPeriod) {
        this.endPeriod = endPeriod;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlayInterval(int playInterval) {
        this.playInterval = playInterval;
    }

    public void setSdkCode(String sdkCode) {
        this.sdkCode = sdkCode;
    }

    public void setStartPeriod(String startPeriod) {
        this.startPeriod = startPeriod;
    }

    public void setViews(int views) {
        this.views = views;
    }
}
