/*
 * Holds the display text, a jump link, status and coin figures for one event, exposed through
 * plain getters and setters. It implements QrInfoProvider by returning jumpText and jumpUrl, so
 * the same jump link is what a QR consumer receives. The class holds no logic beyond field access.
 */
package com.ralredor.newlive.task.entity;

import com.meituan.robust.ChangeQuickRedirect;

import app.core.QrInfoProvider;

public class PcEventInfo implements QrInfoProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Five named event-kind strings; nothing in this class compares any field against them, so
     * matching them to code is left to callers.
     */
    public static final String CASH_A = "cashA";
    public static final String CASH_B = "cashB";
    public static final String CARVE_UP = "carveUp";
    public static final String WALK = "walk";
    public static final String SLEEP = "sleep";

    public String text;
    public String jumpText;
    public String jumpUrl;
    /**
     * The meaning of each status value is not defined here; it is stored and returned unchanged.
     */
    public int status;
    public int coin;
    public int reLastTime;
    public String subText;
    public String url;
    public String code;
    public int maxCoin;
    public int floorCoin;
    /**
     * Kept as an int rather than a boolean, so callers decide which values count as set.
     */
    public int isCountZero;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getJumpText() {
        return jumpText;
    }

    public void setJumpText(String jumpText) {
        this.jumpText = jumpText;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getReLastTime() {
        return reLastTime;
    }

    public void setReLastTime(int reLastTime) {
        this.reLastTime = reLastTime;
    }

    public String getSubText() {
        return subText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCode() {
        return code;
    }

    public int getMaxCoin() {
        return maxCoin;
    }

    public int getFloorCoin() {
        return floorCoin;
    }

    public int getIsCountZero() {
        return isCountZero;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMaxCoin(int maxCoin) {
        this.maxCoin = maxCoin;
    }

    public void setFloorCoin(int floorCoin) {
        this.floorCoin = floorCoin;
    }

    public void setIsCountZero(int isCountZero) {
        this.isCountZero = isCountZero;
    }

    /**
     * Returns jumpText, so the QR label and the jump text are one value; it is null if jumpText
     * was never set.
     */
    @Override
    public String getQrInfo() {
        return jumpText;
    }

    @Override
    public String getQrUrl() {
        return jumpUrl;
    }
}
