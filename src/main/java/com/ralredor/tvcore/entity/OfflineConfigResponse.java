/*
 * Carries display text and QR code values for several offline states: a general title and
 * subtitle, a close state, and three login cases split by operate region, risk region and risk
 * user. Each case groups a title, a subtitle and a QR code value that a screen can show together.
 * The class only stores strings, and its getters and setters copy values straight through with no
 * checks, so any field can be null when a source leaves it out.
 */
package com.ralredor.tvcore.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class OfflineConfigResponse {
    /**
     * closeData sits beside the close texts but has no title, subtitle or code suffix; its format
     * is whatever the producer supplies.
     */
    public String closeData;
    public String closeOperateRegionQrCode;
    public String closeSubtitle;
    public String closeTitle;
    /**
     * The three login groups follow one pattern of QrCode, Subtitle and Title per case, so adding
     * a case means adding all three fields and their accessors.
     */
    public String loginOperateRegionQrCode;
    public String loginOperateRegionSubtitle;
    public String loginOperateRegionTitle;
    public String loginRiskRegionQrCode;
    public String loginRiskRegionSubtitle;
    public String loginRiskRegionTitle;
    public String loginRiskUserQrCode;
    public String loginRiskUserSubtitle;
    public String loginRiskUserTitle;
    /**
     * These plain title and subtitle fields are separate from every grouped field; setting one
     * does not change any other.
     */
    public String subtitle;
    public String title;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Getters return the stored reference itself and substitute no default for null.
     */
    public String getCloseData() {
        return this.closeData;
    }

    public String getCloseOperateRegionQrCode() {
        return this.closeOperateRegionQrCode;
    }

    public String getCloseSubtitle() {
        return this.closeSubtitle;
    }

    public String getCloseTitle() {
        return this.closeTitle;
    }

    public String getLoginOperateRegionQrCode() {
        return this.loginOperateRegionQrCode;
    }

    public String getLoginOperateRegionSubtitle() {
        return this.loginOperateRegionSubtitle;
    }

    public String getLoginOperateRegionTitle() {
        return this.loginOperateRegionTitle;
    }

    public String getLoginRiskRegionQrCode() {
        return this.loginRiskRegionQrCode;
    }

    public String getLoginRiskRegionSubtitle() {
        return this.loginRiskRegionSubtitle;
    }

    public String getLoginRiskRegionTitle() {
        return this.loginRiskRegionTitle;
    }

    public String getLoginRiskUserQrCode() {
        return this.loginRiskUserQrCode;
    }

    public String getLoginRiskUserSubtitle() {
        return this.loginRiskUserSubtitle;
    }

    public String getLoginRiskUserTitle() {
        return this.loginRiskUserTitle;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Setters accept null and empty strings alike and do no trimming.
     */
    public void setCloseData(String closeData) {
        this.closeData = closeData;
    }

    public void setCloseOperateRegionQrCode(String closeOperateRegionQrCode) {
        this.closeOperateRegionQrCode = closeOperateRegionQrCode;
    }

    public void setCloseSubtitle(String closeSubtitle) {
        this.closeSubtitle = closeSubtitle;
    }

    public void setCloseTitle(String closeTitle) {
        this.closeTitle = closeTitle;
    }

    public void setLoginOperateRegionQrCode(String loginOperateRegionQrCode) {
        this.loginOperateRegionQrCode = loginOperateRegionQrCode;
    }

    public void setLoginOperateRegionSubtitle(String loginOperateRegionSubtitle) {
        this.loginOperateRegionSubtitle = loginOperateRegionSubtitle;
    }

    public void setLoginOperateRegionTitle(String loginOperateRegionTitle) {
        this.loginOperateRegionTitle = loginOperateRegionTitle;
    }

    public void setLoginRiskRegionQrCode(String loginRiskRegionQrCode) {
        this.loginRiskRegionQrCode = loginRiskRegionQrCode;
    }

    public void setLoginRiskRegionSubtitle(String loginRiskRegionSubtitle) {
        this.loginRiskRegionSubtitle = loginRiskRegionSubtitle;
    }

    public void setLoginRiskRegionTitle(String loginRiskRegionTitle) {
        this.loginRiskRegionTitle = loginRiskRegionTitle;
    }

    public void setLoginRiskUserQrCode(String loginRiskUserQrCode) {
        this.loginRiskUserQrCode = loginRiskUserQrCode;
    }

    public void setLoginRiskUserSubtitle(String loginRiskUserSubtitle) {
        this.loginRiskUserSubtitle = loginRiskUserSubtitle;
    }

    public void setLoginRiskUserTitle(String loginRiskUserTitle) {
        this.loginRiskUserTitle = loginRiskUserTitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
