/*
 * Holds a flat set of settings as public fields, almost all of them strings. Each instance field
 * has one setter and one getter (lowerDeviceWebOpen has two getters), and these only assign or
 * return the field, with no parsing, checking or copying. Because the fields are public, writing a
 * field directly has the same effect as calling its setter, and no call order is required. Every
 * string field starts null except demand_set and demand_play_record, which start as the text "-1".
 * The one list field, playerRefresh, is held by reference, so a list passed to its setter stays
 * shared with the caller.
 */
package com.ralredor.tvcore.entity;

import java.util.List;

public class GlobalSwitchResponse {
    /**
     * Int form of the value that demand_set and demand_play_record start with. Those initializers
     * call String.valueOf on the literal -1, not on this constant, so changing the constant here
     * leaves their starting text at "-1".
     */
    public static final int DEMAND_RECORD_MAX_DEFAULT = -1;
    /**
     * Text equal to the class's simple name; no code in this class reads it.
     */
    public static final String TAG = "GlobalSwitchResponse";
    /**
     * The menu image strings here and below come in Normal/Selected pairs for the plain, vip,
     * unLogin and vipExpire cases. Each field of a pair is set on its own, so one half can be
     * filled while the other is still null.
     */
    public String menuProductNormal;
    public String menuProductSelected;
    public String vipMenuProductNormal;
    public String vipMenuProductSelected;
    public String unLoginMenuProNormal;
    public String unLoginMenuProSelected;
    public String vipExpireMenuProNormal;
    public String vipExpireMenuProSelected;
    public String menuMemberCenterNormal;
    public String menuMemberCenterSelected;
    public String memberCenterNormalUrl;
    /**
     * Spelled meber, not member, and getMeberCenterFocusUrl and setMeberCenterFocusUrl use the
     * same spelling, so a rename has to cover the field and both accessors together.
     */
    public String meberCenterFocusUrl;
    /**
     * The two-prefixed fields are stored separately from the unprefixed menu fields above, so
     * setting twoMenuProductNormal leaves menuProductNormal untouched, and vice versa.
     */
    public String twoMenuProductNormal;
    public String twoMenuProductSelected;
    public String twoVipMenuProductNormal;
    public String twoVipMenuProductSelected;
    public String twoVipExpireMenuProNormal;
    public String twoVipExpireMenuProSelected;
    /**
     * Underscored names such as litiga_config, demand_set and demand_play_record keep the
     * underscore in their accessors, for example getLitiga_config and setDemand_set.
     */
    public String litiga_config;
    public String firstTitle;
    public String secondTitle;
    public String menuConfig;
    /**
     * String.valueOf(-1) evaluates to the text "-1", so getDemand_set() on a new instance returns
     * "-1" rather than null. Only this field and demand_play_record start non-null.
     */
    public String demand_set = String.valueOf(-1);
    /**
     * Starts as "-1" like demand_set; the two are independent, so setting one does not change the
     * other.
     */
    public String demand_play_record = String.valueOf(-1);
    /**
     * Stored as given: the setter keeps the caller's list object and the getter returns that same
     * object, so edits made through either reference show up in both. The field starts null.
     */
    public List<String> playerRefresh;
    /**
     * Read by both getLowerDeviceWebOpen and getLowerDeviceWebOpenSwitch, which return the same
     * value.
     */
    public String lowerDeviceWebOpen;
    public String albumSwitch;
    public String albumBottomSwitch;
    public String publicAlbumSwitch;
    public String publicAlbumName;
    public String publicAlbumDes;
    public String timeShift;
    /**
     * Switch-like values such as this one are held as text, not booleans. This class never parses
     * them, so whatever is set, including null or an empty string, reaches callers unchanged.
     */
    public String debugSwitch;
    public String injectSwitch;

    public String voiceTipUrl;
    public String playFirst;
    public String searchShareCodeUrl;
    public String changeDay;
    public String changeArea;
    public String areaType;
    public String changeType;
    public String changeData;
    public String cleanSwitch;
    public String yy;
    /**
     * Config values like this one, and the safe-config fields below, are kept as raw strings; any
     * structure inside them is left to the code that reads them.
     */
    public String httpCacheConfig;

    public String importType;

    public String songId;
    public String playSafeConfig;
    public String launchSafeConfig;

    public String songSwitch;
    public String findSwitch;
    public String miniTheater;
    public String wbSwitch;
    public String contractUsContent;

    public String glideMemoryCache;

    public String newH5ChannelSwitch;
    /**
     * A count kept as a String. A caller that needs a number has to convert it and handle null or
     * non-numeric text, since no conversion or default happens here.
     */
    public String customChannelStreamCount;

    public String channelChannelTipSwitch;

    /**
     * Period stored as text with no unit recorded in this class; the same holds for intervalQr.
     */
    public String heatDSJReportPeriod;

    public String newCustomChannelShowType;

    public String coinTipConfig;

    public String intervalQr;

    public String webInterceptKeyBackSwitch;

    public String newversionKeyReverseConfig;

    public String dsjHeartbeatSwitch;

    public String newSportSwitch;

    /**
     * Getters return the field as it stands, with no fallback. Every string here except demand_set
     * and demand_play_record returns null until a setter or a direct field write supplies a value.
     */
    public String getAlbumBottomSwitch() {
        return albumBottomSwitch;
    }

    public String getAlbumSwitch() {
        return albumSwitch;
    }

    public String getAreaType() {
        return areaType;
    }

    public String getChangeArea() {
        return changeArea;
    }

    public String getChangeData() {
        return changeData;
    }

    public String getChangeDay() {
        return changeDay;
    }

    public String getChangeType() {
        return changeType;
    }

    public String getChannelChannelTipSwitch() {
        return channelChannelTipSwitch;
    }

    public String getCleanSwitch() {
        return cleanSwitch;
    }

    public String getCoinTipConfig() {
        return coinTipConfig;
    }

    public String getContractUsContent() {
        return contractUsContent;
    }

    public String getCustomChannelStreamCount() {
        return customChannelStreamCount;
    }

    public String getDebugSwitch() {
        return debugSwitch;
    }

    /**
     * Returns "-1" on a fresh instance, and null after setDemand_play_record(null).
     */
    public String getDemand_play_record() {
        return demand_play_record;
    }

    public String getDemand_set() {
        return demand_set;
    }

    public String getDsjHeartbeatSwitch() {
        return dsjHeartbeatSwitch;
    }

    public String getFindSwitch() {
        return findSwitch;
    }

    public String getFirstTitle() {
        return firstTitle;
    }

    public String getGlideMemoryCache() {
        return glideMemoryCache;
    }

    public String getHeatDSJReportPeriod() {
        return heatDSJReportPeriod;
    }

    public String getHttpCacheConfig() {
        return httpCacheConfig;
    }

    public String getImportType() {
        return importType;
    }

    public String getInjectSwitch() {
        return injectSwitch;
    }

    public String getIntervalQr() {
        return intervalQr;
    }

    public String getLaunchSafeConfig() {
        return launchSafeConfig;
    }

    public String getLitiga_config() {
        return litiga_config;
    }

    public String getLowerDeviceWebOpen() {
        return lowerDeviceWebOpen;
    }

    /**
     * Second getter over lowerDeviceWebOpen. It and getLowerDeviceWebOpen always return the same
     * value, and setLowerDeviceWebOpen is the only setter that feeds both.
     */
    public String getLowerDeviceWebOpenSwitch() {
        return lowerDeviceWebOpen;
    }

    public String getMeberCenterFocusUrl() {
        return meberCenterFocusUrl;
    }

    public String getMemberCenterNormalUrl() {
        return memberCenterNormalUrl;
    }

    public String getMenuConfig() {
        return menuConfig;
    }

    public String getMenuMemberCenterNormal() {
        return menuMemberCenterNormal;
    }

    public String getMenuMemberCenterSelected() {
        return menuMemberCenterSelected;
    }

    public String getMenuProductNormal() {
        return menuProductNormal;
    }

    public String getMenuProductSelected() {
        return menuProductSelected;
    }

    public String getMiniTheater() {
        return miniTheater;
    }

    public String getNewCustomChannelShowType() {
        return newCustomChannelShowType;
    }

    public String getNewH5ChannelSwitch() {
        return newH5ChannelSwitch;
    }

    public String getNewSportSwitch() {
        return newSportSwitch;
    }

    public String getNewversionKeyReverseConfig() {
        return newversionKeyReverseConfig;
    }

    public String getPlayFirst() {
        return playFirst;
    }

    public String getPlaySafeConfig() {
        return playSafeConfig;
    }

    /**
     * Returns the stored list reference itself, which may be null; modifying the returned list
     * modifies this object's data.
     */
    public List<String> getPlayerRefresh() {
        return playerRefresh;
    }

    public String getPublicAlbumDes() {
        return publicAlbumDes;
    }

    public String getPublicAlbumName() {
        return publicAlbumName;
    }

    public String getPublicAlbumSwitch() {
        return publicAlbumSwitch;
    }

    public String getSearchShareCodeUrl() {
        return searchShareCodeUrl;
    }

    public String getSecondTitle() {
        return secondTitle;
    }

    public String getSongId() {
        return songId;
    }

    public String getSongSwitch() {
        return songSwitch;
    }

    public String getTimeShift() {
        return timeShift;
    }

    public String getTwoMenuProductNormal() {
        return twoMenuProductNormal;
    }

    public String getTwoMenuProductSelected() {
        return twoMenuProductSelected;
    }

    public String getTwoVipExpireMenuProNormal() {
        return twoVipExpireMenuProNormal;
    }

    public String getTwoVipExpireMenuProSelected() {
        return twoVipExpireMenuProSelected;
    }

    public String getTwoVipMenuProductNormal() {
        return twoVipMenuProductNormal;
    }

    public String getTwoVipMenuProductSelected() {
        return twoVipMenuProductSelected;
    }

    public String getUnLoginMenuProNormal() {
        return unLoginMenuProNormal;
    }

    public String getUnLoginMenuProSelected() {
        return unLoginMenuProSelected;
    }

    public String getVipExpireMenuProNormal() {
        return vipExpireMenuProNormal;
    }

    public String getVipExpireMenuProSelected() {
        return vipExpireMenuProSelected;
    }

    public String getVipMenuProductNormal() {
        return vipMenuProductNormal;
    }

    public String getVipMenuProductSelected() {
        return vipMenuProductSelected;
    }

    public String getVoiceTipUrl() {
        return voiceTipUrl;
    }

    public String getWbSwitch() {
        return wbSwitch;
    }

    public String getWebInterceptKeyBackSwitch() {
        return webInterceptKeyBackSwitch;
    }

    public String getYy() {
        return yy;
    }

    /**
     * Each setter is a single assignment: it accepts null, does not trim or validate, and replaces
     * any earlier value outright, including the "-1" defaults.
     */
    public void setAlbumBottomSwitch(String albumBottomSwitch) {
        this.albumBottomSwitch = albumBottomSwitch;
    }

    public void setAlbumSwitch(String albumSwitch) {
        this.albumSwitch = albumSwitch;
    }

    public void setAreaType(String areaType) {
        this.areaType = areaType;
    }

    public void setChangeArea(String changeArea) {
        this.changeArea = changeArea;
    }

    public void setChangeData(String changeData) {
        this.changeData = changeData;
    }

    public void setChangeDay(String changeDay) {
        this.changeDay = changeDay;
    }

    public void setChangeType(String changeType) {
        this.changeType = changeType;
    }

    public void setChannelChannelTipSwitch(String channelChannelTipSwitch) {
        this.channelChannelTipSwitch = channelChannelTipSwitch;
    }

    public void setCleanSwitch(String cleanSwitch) {
        this.cleanSwitch = cleanSwitch;
    }

    public void setCoinTipConfig(String coinTipConfig) {
        this.coinTipConfig = coinTipConfig;
    }

    public void setContractUsContent(String contractUsContent) {
        this.contractUsContent = contractUsContent;
    }

    public void setCustomChannelStreamCount(String customChannelStreamCount) {
        this.customChannelStreamCount = customChannelStreamCount;
    }

    public void setDebugSwitch(String debugSwitch) {
        this.debugSwitch = debugSwitch;
    }

    /**
     * Passing null here discards the "-1" start value, and nothing in this class restores it.
     */
    public void setDemand_play_record(String demand_play_record) {
        this.demand_play_record = demand_play_record;
    }

    public void setDemand_set(String demand_set) {
        this.demand_set = demand_set;
    }

    public void setDsjHeartbeatSwitch(String dsjHeartbeatSwitch) {
        this.dsjHeartbeatSwitch = dsjHeartbeatSwitch;
    }

    public void setFindSwitch(String findSwitch) {
        this.findSwitch = findSwitch;
    }

    public void setFirstTitle(String firstTitle) {
        this.firstTitle = firstTitle;
    }

    public void setGlideMemoryCache(String glideMemoryCache) {
        this.glideMemoryCache = glideMemoryCache;
    }

    public void setHeatDSJReportPeriod(String heatDSJReportPeriod) {
        this.heatDSJReportPeriod = heatDSJReportPeriod;
    }

    public void setHttpCacheConfig(String httpCacheConfig) {
        this.httpCacheConfig = httpCacheConfig;
    }

    public void setImportType(String importType) {
        this.importType = importType;
    }

    public void setInjectSwitch(String injectSwitch) {
        this.injectSwitch = injectSwitch;
    }

    public void setIntervalQr(String intervalQr) {
        this.intervalQr = intervalQr;
    }

    public void setLaunchSafeConfig(String launchSafeConfig) {
        this.launchSafeConfig = launchSafeConfig;
    }

    public void setLitiga_config(String litiga_config) {
        this.litiga_config = litiga_config;
    }

    public void setLowerDeviceWebOpen(String lowerDeviceWebOpen) {
        this.lowerDeviceWebOpen = lowerDeviceWebOpen;
    }

    public void setMeberCenterFocusUrl(String meberCenterFocusUrl) {
        this.meberCenterFocusUrl = meberCenterFocusUrl;
    }

    public void setMemberCenterNormalUrl(String memberCenterNormalUrl) {
        this.memberCenterNormalUrl = memberCenterNormalUrl;
    }

    public void setMenuConfig(String menuConfig) {
        this.menuConfig = menuConfig;
    }

    public void setMenuMemberCenterNormal(String menuMemberCenterNormal) {
        this.menuMemberCenterNormal = menuMemberCenterNormal;
    }

    public void setMenuMemberCenterSelected(String menuMemberCenterSelected) {
        this.menuMemberCenterSelected = menuMemberCenterSelected;
    }

    public void setMenuProductNormal(String menuProductNormal) {
        this.menuProductNormal = menuProductNormal;
    }

    public void setMenuProductSelected(String menuProductSelected) {
        this.menuProductSelected = menuProductSelected;
    }

    public void setMiniTheater(String miniTheater) {
        this.miniTheater = miniTheater;
    }

    public void setNewCustomChannelShowType(String newCustomChannelShowType) {
        this.newCustomChannelShowType = newCustomChannelShowType;
    }

    public void setNewH5ChannelSwitch(String newH5ChannelSwitch) {
        this.newH5ChannelSwitch = newH5ChannelSwitch;
    }

    public void setNewSportSwitch(String newSportSwitch) {
        this.newSportSwitch = newSportSwitch;
    }

    public void setNewversionKeyReverseConfig(String newversionKeyReverseConfig) {
        this.newversionKeyReverseConfig = newversionKeyReverseConfig;
    }

    public void setPlayFirst(String playFirst) {
        this.playFirst = playFirst;
    }

    public void setPlaySafeConfig(String playSafeConfig) {
        this.playSafeConfig = playSafeConfig;
    }

    /**
     * Keeps a reference to the passed list rather than a copy, so later changes the caller makes
     * to that list are visible through getPlayerRefresh.
     */
    public void setPlayerRefresh(List<String> playerRefresh) {
        this.playerRefresh = playerRefresh;
    }

    public void setPublicAlbumDes(String publicAlbumDes) {
        this.publicAlbumDes = publicAlbumDes;
    }

    public void setPublicAlbumName(String publicAlbumName) {
        this.publicAlbumName = publicAlbumName;
    }

    public void setPublicAlbumSwitch(String publicAlbumSwitch) {
        this.publicAlbumSwitch = publicAlbumSwitch;
    }

    public void setSearchShareCodeUrl(String searchShareCodeUrl) {
        this.searchShareCodeUrl = searchShareCodeUrl;
    }

    public void setSecondTitle(String secondTitle) {
        this.secondTitle = secondTitle;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public void setSongSwitch(String songSwitch) {
        this.songSwitch = songSwitch;
    }

    public void setTimeShift(String timeShift) {
        this.timeShift = timeShift;
    }

    public void setTwoMenuProductNormal(String twoMenuProductNormal) {
        this.twoMenuProductNormal = twoMenuProductNormal;
    }

    public void setTwoMenuProductSelected(String twoMenuProductSelected) {
        this.twoMenuProductSelected = twoMenuProductSelected;
    }

    public void setTwoVipExpireMenuProNormal(String twoVipExpireMenuProNormal) {
        this.twoVipExpireMenuProNormal = twoVipExpireMenuProNormal;
    }

    public void setTwoVipExpireMenuProSelected(String twoVipExpireMenuProSelected) {
        this.twoVipExpireMenuProSelected = twoVipExpireMenuProSelected;
    }

    public void setTwoVipMenuProductNormal(String twoVipMenuProductNormal) {
        this.twoVipMenuProductNormal = twoVipMenuProductNormal;
    }

    public void setTwoVipMenuProductSelected(String twoVipMenuProductSelected) {
        this.twoVipMenuProductSelected = twoVipMenuProductSelected;
    }

    public void setUnLoginMenuProNormal(String unLoginMenuProNormal) {
        this.unLoginMenuProNormal = unLoginMenuProNormal;
    }

    public void setUnLoginMenuProSelected(String unLoginMenuProSelected) {
        this.unLoginMenuProSelected = unLoginMenuProSelected;
    }

    public void setVipExpireMenuProNormal(String vipExpireMenuProNormal) {
        this.vipExpireMenuProNormal = vipExpireMenuProNormal;
    }

    public void setVipExpireMenuProSelected(String vipExpireMenuProSelected) {
        this.vipExpireMenuProSelected = vipExpireMenuProSelected;
    }

    public void setVipMenuProductNormal(String vipMenuProductNormal) {
        this.vipMenuProductNormal = vipMenuProductNormal;
    }

    public void setVipMenuProductSelected(String vipMenuProductSelected) {
        this.vipMenuProductSelected = vipMenuProductSelected;
    }

    public void setVoiceTipUrl(String voiceTipUrl) {
        this.voiceTipUrl = voiceTipUrl;
    }

    public void setWbSwitch(String wbSwitch) {
        this.wbSwitch = wbSwitch;
    }

    public void setWebInterceptKeyBackSwitch(String webInterceptKeyBackSwitch) {
        this.webInterceptKeyBackSwitch = webInterceptKeyBackSwitch;
    }

    /**
     * Like every setter above, this only assigns its own field and has no effect on any other.
     */
    public void setYy(String yy) {
        this.yy = yy;
    }
}
