/*
 * Serializable bean for one notification: its text, type, background image URL, text colour,
 * timing values and targeting strings. Every member is a plain getter or setter except
 * isShowBackground, which is the only one that derives a value. It does no validation, so callers
 * must check for null strings and zero times themselves.
 */
package com.ralredor.tvcore.net.json;

import java.io.Serializable;

public class UmengNotification implements Serializable {

    /**
     * The one showBackground value that isShowBackground treats as true. For example, 1 gives
     * true, while 0, 2 or -1 give false.
     */
    public static final int NOTIFICATION_SHOW_BACKGROUND = 1;
    public String type;
    public String typeName;
    public String id;
    public String content;
    public String title;
    /**
     * Stored as an int rather than a boolean. Read it through isShowBackground, which compares it
     * with NOTIFICATION_SHOW_BACKGROUND.
     */
    public int showBackground;
    public long stayDuration;
    public String bgUrl;
    public long sendStartTime;
    public long sendEndTime;
    public String areaShort;
    public String videoChannelId;
    /**
     * Stored as given; nothing here checks that it is a valid colour string.
     */
    public String textColor;


    public String getAreaShort() {
        return areaShort;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public long getSendEndTime() {
        return sendEndTime;
    }

    public long getSendStartTime() {
        return sendStartTime;
    }

    public long getStayDuration() {
        return stayDuration;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getVideoChannelId() {
        return videoChannelId;
    }

    /**
     * This is an exact equality test, so any value other than 1, including the unset default of 0,
     * means no background.
     */
    public boolean isShowBackground() {
        return showBackground == NOTIFICATION_SHOW_BACKGROUND;
    }

    public void setAreaShort(String areaShort) {
        this.areaShort = areaShort;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSendEndTime(long sendEndTime) {
        this.sendEndTime = sendEndTime;
    }

    public void setSendStartTime(long sendStartTime) {
        this.sendStartTime = sendStartTime;
    }

    public void setShowBackground(int showBackground) {
        this.showBackground = showBackground;
    }

    public void setStayDuration(long stayDuration) {
        this.stayDuration = stayDuration;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setVideoChannelId(String videoChannelId) {
        this.videoChannelId = videoChannelId;
    }
}
