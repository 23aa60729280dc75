/*
 * Plain data holder for one hot-channel prompt: channel id, title, subtitle, image URL, a list of
 * prompt times and a type code; the setters store what they are given and the getters return it
 * unchanged.
 */
package com.ralredor.tvcore.service.hot.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class HotInfo {
    /**
     * Named codes for the type field; nothing here checks that type holds one of them.
     */
    public static final int BOOT_TYPE = 2;
    public static final int CLOCKED_TYPE = 3;
    public static ChangeQuickRedirect changeQuickRedirect;

    public String channelId;
    public String title;
    public String subTitle;
    public String imgUrl;
    /**
     * Times are kept as strings, and the list reference itself is stored and returned, so whoever
     * sets it shares it with every reader.
     */
    public List<String> promptTime;
    /**
     * Defaults to 0, which matches neither BOOT_TYPE nor CLOCKED_TYPE until setType is called.
     */
    public int type;

    public String getChannelId() {
        return channelId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<String> getPromptTime() {
        return promptTime;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setPromptTime(List<String> promptTime) {
        this.promptTime = promptTime;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
