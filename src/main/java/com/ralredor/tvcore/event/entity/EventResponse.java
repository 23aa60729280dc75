/*
 * Holds configuration strings for menu, center, free-menu, H5 channel, switch and equity-tip
 * content, as public fields with plain getter and setter pairs. No method converts, validates or
 * combines values. Each field reads back exactly what was last assigned, and a field never
 * assigned stays null. Because the fields are public, writing a field directly and calling its
 * setter have the same effect.
 */
package com.ralredor.tvcore.event.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class EventResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * qrcode is separate from centerQrCode and inviteCenterQrCode; each has its own accessor pair,
     * and none falls back to another when null.
     */
    public String qrcode;
    public String menuTitle;
    public String menuSubtitle;
    public String centerBg;
    public String centerQrCode;
    public String menuCategoryTitle;

    /**
     * The invite-center fields sit apart from centerBg and centerQrCode, and their accessors come
     * after the H5 channel pair, so search by name rather than by position.
     */
    public String inviteCenterBg;
    public String inviteCenterQrCode;

    /**
     * The free-menu fields mirror menuTitle, menuSubtitle and menuCategoryTitle field for field;
     * nothing here copies one set into the other, so any fallback between them is up to the
     * caller.
     */
    public String freeMenuTitle;
    public String freeMenuSubtitle;
    public String freeMenuCategoryTitle;
    /**
     * h5ChannelUrl and h5ChannelBgUrl are kept as raw strings; no URL parsing or encoding happens
     * here, so a malformed value passes through unchanged.
     */
    public String h5ChannelUrl;
    public String h5ChannelTitle;
    public String h5ChannelBgUrl;

    /**
     * The three switch values are strings, not booleans, so the caller decides which text means on
     * or off; compare ExitDocResponse.isShowVipTopBg, which treats only "1" as true.
     */
    public String switchConfig;
    public String vipSwitch;
    public String unVipSwitch;

    public String equityTipBg;
    public String equityTipBtn;

    public String equityEndTipBg;
    public String equityEndTipBtn;
    /**
     * equityTipDate is held as text and never parsed here, so its format is whatever the sender
     * supplied, and a bad value fails only where it is read.
     */
    public String equityTipDate;

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }

    public String getMenuSubtitle() {
        return menuSubtitle;
    }

    public void setMenuSubtitle(String menuSubtitle) {
        this.menuSubtitle = menuSubtitle;
    }

    public String getCenterBg() {
        return centerBg;

    }

    public void setCenterBg(String centerBg) {
        this.centerBg = centerBg;
    }

    public String getMenuCategoryTitle() {
        return menuCategoryTitle;
    }

    public void setMenuCategoryTitle(String menuCategoryTitle) {
        this.menuCategoryTitle = menuCategoryTitle;
    }

    public String getCenterQrCode() {
        return centerQrCode;
    }

    public void setCenterQrCode(String centerQrCode) {
        this.centerQrCode = centerQrCode;
    }

    public String getFreeMenuTitle() {
        return freeMenuTitle;
    }

    public void setFreeMenuTitle(String freeMenuTitle) {
        this.freeMenuTitle = freeMenuTitle;
    }

    public String getFreeMenuSubtitle() {
        return freeMenuSubtitle;
    }

    public void setFreeMenuSubtitle(String freeMenuSubtitle) {
        this.freeMenuSubtitle = freeMenuSubtitle;
    }

    public String getFreeMenuCategoryTitle() {
        return freeMenuCategoryTitle;
    }

    public void setFreeMenuCategoryTitle(String freeMenuCategoryTitle) {
        this.freeMenuCategoryTitle = freeMenuCategoryTitle;
    }

    public String getH5ChannelUrl() {
        return h5ChannelUrl;
    }

    public void setH5ChannelUrl(String h5ChannelUrl) {
        this.h5ChannelUrl = h5ChannelUrl;
    }

    public String getH5ChannelTitle() {
        return h5ChannelTitle;
    }

    public void setH5ChannelTitle(String h5ChannelTitle) {
        this.h5ChannelTitle = h5ChannelTitle;
    }

    public String getH5ChannelBgUrl() {
        return h5ChannelBgUrl;
    }

    public void setH5ChannelBgUrl(String h5ChannelBgUrl) {
        this.h5ChannelBgUrl = h5ChannelBgUrl;
    }

    public String getInviteCenterBg() {
        return inviteCenterBg;
    }

    public void setInviteCenterBg(String inviteCenterBg) {
        this.inviteCenterBg = inviteCenterBg;
    }

    public String getInviteCenterQrCode() {
        return inviteCenterQrCode;
    }

    public void setInviteCenterQrCode(String inviteCenterQrCode) {
        this.inviteCenterQrCode = inviteCenterQrCode;
    }

    public String getSwitchConfig() {
        return switchConfig;
    }

    public void setSwitchConfig(String switchConfig) {
        this.switchConfig = switchConfig;
    }

    public String getVipSwitch() {
        return vipSwitch;
    }

    public void setVipSwitch(String vipSwitch) {
        this.vipSwitch = vipSwitch;
    }

    public String getUnVipSwitch() {
        return unVipSwitch;
    }

    public void setUnVipSwitch(String unVipSwitch) {
        this.unVipSwitch = unVipSwitch;
    }

    public String getEquityTipBg() {
        return equityTipBg;
    }

    public void setEquityTipBg(String equityTipBg) {
        this.equityTipBg = equityTipBg;
    }

    public String getEquityTipBtn() {
        return equityTipBtn;
    }

    public void setEquityTipBtn(String equityTipBtn) {
        this.equityTipBtn = equityTipBtn;
    }

    public String getEquityEndTipBg() {
        return equityEndTipBg;
    }

    public void setEquityEndTipBg(String equityEndTipBg) {
        this.equityEndTipBg = equityEndTipBg;
    }

    public String getEquityEndTipBtn() {
        return equityEndTipBtn;
    }

    public void setEquityEndTipBtn(String equityEndTipBtn) {
        this.equityEndTipBtn = equityEndTipBtn;
    }

    public String getEquityTipDate() {
        return equityTipDate;
    }

    public void setEquityTipDate(String equityTipDate) {
        this.equityTipDate = equityTipDate;
    }
}
