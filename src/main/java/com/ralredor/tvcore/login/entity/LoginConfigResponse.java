/*
 * Plain data holder for login-related configuration text: title and subtitle pairs for channel,
 * favorite, category, VIP and invalid views, menu labels, login-state prompts, VIP background
 * values and a menu VIP flag. Each instance field is a public String with a getter and setter that
 * read or write it directly. There is no validation, no defaulting and no shared state. Code
 * filling an instance can assign fields or call setters interchangeably.
 */
package com.ralredor.tvcore.login.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class LoginConfigResponse {

    /**
     * Static hook field of the Robust hot-patch library; no method in this class reads it, so
     * every accessor here runs exactly as written whatever it holds.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These pairs stay null until assigned, and their getters hand back null in that case, so code
     * showing these texts must cope with a missing value. The two SubTitle fields use a capital T,
     * unlike the Subtitle spelling of the other pairs, and their accessor names follow that
     * spelling exactly.
     */
    public String oneChannelTitle;
    public String oneChannelSubTitle;
    public String moreChannelTitle;
    public String moreChannelSubTitle;

    //菜单栏
    public String menuFavorite;
    /**
     * Menu label strings; like every field here they start as null, with no fallback text.
     */
    public String menuWs;
    public String menuCctv;
    public String menuOther;

    /**
     * Favorite and category texts use the same title-then-subtitle layout as the channel pairs
     * above.
     */
    public String favoriteTitle;
    public String favoriteSubtitle;
    public String categoryTitle;
    public String categorySubtitle;

    /**
     * VIP variants are separate fields and are not derived from the non-VIP pairs, so each one
     * must be filled on its own or it reads as null.
     */
    public String vipChannelTitle;
    public String vipChannelSubtitle;
    public String vipCategoryTitle;
    public String vipCategorySubtitle;

    /**
     * Unlike the groups above, this invalid pair has only a title and a subtitle, with no separate
     * one-channel or more-channel variant.
     */
    public String invalidTitle;
    public String invalidSubtitle;

    //退出登录
    public String logoutTipTitle;
    public String logoutTipSubtitle;

    //未登录
    public String loginTipTitle;
    public String loginTipSubtitle;

    //登录失效
    public String logInvalidTipTitle;
    public String logInvalidTipSubtitle;

    //过期
    public String logExpiredTipTitle;
    public String logExpiredTipSubtitle;

    //会员背景图
    public String allVipBg;
    /**
     * Background values are kept as raw strings; nothing in this class checks their format or
     * whether they are empty.
     */
    public String familyVipBg;
    public String myselfVipBg;

    //菜单栏是否显示vip图标
    public String showMenuVipTip;

    /**
     * Getters are ordered alphabetically, not in field order, and each returns its field reference
     * unchanged.
     */
    public String getAllVipBg() {
        return allVipBg;
    }

    public String getCategorySubtitle() {
        return categorySubtitle;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public String getFamilyVipBg() {
        return familyVipBg;
    }

    public String getFavoriteSubtitle() {
        return favoriteSubtitle;
    }

    public String getFavoriteTitle() {
        return favoriteTitle;
    }

    public String getInvalidSubtitle() {
        return invalidSubtitle;
    }

    public String getInvalidTitle() {
        return invalidTitle;
    }

    public String getLogExpiredTipSubtitle() {
        return logExpiredTipSubtitle;
    }

    public String getLogExpiredTipTitle() {
        return logExpiredTipTitle;
    }

    public String getLogInvalidTipSubtitle() {
        return logInvalidTipSubtitle;
    }

    public String getLogInvalidTipTitle() {
        return logInvalidTipTitle;
    }

    public String getLoginTipSubtitle() {
        return loginTipSubtitle;
    }

    public String getLoginTipTitle() {
        return loginTipTitle;
    }

    public String getLogoutTipSubtitle() {
        return logoutTipSubtitle;
    }

    public String getLogoutTipTitle() {
        return logoutTipTitle;
    }

    public String getMenuCctv() {
        return menuCctv;
    }

    public String getMenuFavorite() {
        return menuFavorite;
    }

    public String getMenuOther() {
        return menuOther;
    }

    public String getMenuWs() {
        return menuWs;
    }

    public String getMoreChannelSubTitle() {
        return moreChannelSubTitle;
    }

    public String getMoreChannelTitle() {
        return moreChannelTitle;
    }

    public String getMyselfVipBg() {
        return myselfVipBg;
    }

    public String getOneChannelSubTitle() {
        return oneChannelSubTitle;
    }

    public String getOneChannelTitle() {
        return oneChannelTitle;
    }

    /**
     * The menu VIP flag is returned as a String, not a boolean, so any parsing or comparison is
     * left to the caller, and an unset flag comes back as null.
     */
    public String getShowMenuVipTip() {
        return showMenuVipTip;
    }

    public String getVipCategorySubtitle() {
        return vipCategorySubtitle;
    }

    public String getVipCategoryTitle() {
        return vipCategoryTitle;
    }

    public String getVipChannelSubtitle() {
        return vipChannelSubtitle;
    }

    public String getVipChannelTitle() {
        return vipChannelTitle;
    }

    /**
     * Setters store the given reference as is, including null, which overwrites any earlier value.
     */
    public void setAllVipBg(String allVipBg) {
        this.allVipBg = allVipBg;
    }

    public void setCategorySubtitle(String categorySubtitle) {
        this.categorySubtitle = categorySubtitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public void setFamilyVipBg(String familyVipBg) {
        this.familyVipBg = familyVipBg;
    }

    public void setFavoriteSubtitle(String favoriteSubtitle) {
        this.favoriteSubtitle = favoriteSubtitle;
    }

    public void setFavoriteTitle(String favoriteTitle) {
        this.favoriteTitle = favoriteTitle;
    }

    public void setInvalidSubtitle(String invalidSubtitle) {
        this.invalidSubtitle = invalidSubtitle;
    }

    public void setInvalidTitle(String invalidTitle) {
        this.invalidTitle = invalidTitle;
    }

    public void setLogExpiredTipSubtitle(String logExpiredTipSubtitle) {
        this.logExpiredTipSubtitle = logExpiredTipSubtitle;
    }

    public void setLogExpiredTipTitle(String logExpiredTipTitle) {
        this.logExpiredTipTitle = logExpiredTipTitle;
    }

    public void setLogInvalidTipSubtitle(String logInvalidTipSubtitle) {
        this.logInvalidTipSubtitle = logInvalidTipSubtitle;
    }

    public void setLogInvalidTipTitle(String logInvalidTipTitle) {
        this.logInvalidTipTitle = logInvalidTipTitle;
    }

    public void setLoginTipSubtitle(String loginTipSubtitle) {
        this.loginTipSubtitle = loginTipSubtitle;
    }

    public void setLoginTipTitle(String loginTipTitle) {
        this.loginTipTitle = loginTipTitle;
    }

    public void setLogoutTipSubtitle(String logoutTipSubtitle) {
        this.logoutTipSubtitle = logoutTipSubtitle;
    }

    public void setLogoutTipTitle(String logoutTipTitle) {
        this.logoutTipTitle = logoutTipTitle;
    }

    public void setMenuCctv(String menuCctv) {
        this.menuCctv = menuCctv;
    }

    public void setMenuFavorite(String menuFavorite) {
        this.menuFavorite = menuFavorite;
    }

    public void setMenuOther(String menuOther) {
        this.menuOther = menuOther;
    }

    public void setMenuWs(String menuWs) {
        this.menuWs = menuWs;
    }

    public void setMoreChannelSubTitle(String moreChannelSubTitle) {
        this.moreChannelSubTitle = moreChannelSubTitle;
    }

    public void setMoreChannelTitle(String moreChannelTitle) {
        this.moreChannelTitle = moreChannelTitle;
    }

    public void setMyselfVipBg(String myselfVipBg) {
        this.myselfVipBg = myselfVipBg;
    }

    public void setOneChannelSubTitle(String oneChannelSubTitle) {
        this.oneChannelSubTitle = oneChannelSubTitle;
    }

    public void setOneChannelTitle(String oneChannelTitle) {
        this.oneChannelTitle = oneChannelTitle;
    }

    public void setShowMenuVipTip(String showMenuVipTip) {
        this.showMenuVipTip = showMenuVipTip;
    }

    public void setVipCategorySubtitle(String vipCategorySubtitle) {
        this.vipCategorySubtitle = vipCategorySubtitle;
    }

    public void setVipCategoryTitle(String vipCategoryTitle) {
        this.vipCategoryTitle = vipCategoryTitle;
    }

    public void setVipChannelSubtitle(String vipChannelSubtitle) {
        this.vipChannelSubtitle = vipChannelSubtitle;
    }

    public void setVipChannelTitle(String vipChannelTitle) {
        this.vipChannelTitle = vipChannelTitle;
    }
}
