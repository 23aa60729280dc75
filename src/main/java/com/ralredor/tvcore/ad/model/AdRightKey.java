/*
 * Styles and fills a panel of QR items: background and title images, the djsBackgroundColor and
 * font color, a font size, and the list of AdRightKeyItem entries shown in the panel. totalTime
 * bounds how long the panel stays up. Colors are kept as strings and nothing here parses them, so
 * any format check falls to the code that renders them.
 */
package com.ralredor.tvcore.ad.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class AdRightKey {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String backgroundImage;
    /**
     * Null when the payload omits the items.
     */
    public List<AdRightKeyItem> data;
    public String djsBackgroundColor;
    public String fontColor;
    /**
     * Zero when unset, because an int field has no null state.
     */
    public int fontSize;
    public String titleImg;
    /**
     * 展示时间(分钟）
     */
    public int totalTime;

    public String getBackgroundImage() {
        return this.backgroundImage;
    }

    public List<AdRightKeyItem> getData() {
        return this.data;
    }

    public String getDjsBackgroundColor() {
        return this.djsBackgroundColor;
    }

    public String getFontColor() {
        return this.fontColor;
    }

    public int getFontSize() {
        return this.fontSize;
    }

    public String getTitleImg() {
        return this.titleImg;
    }

    public int getTotalTime() {
        return this.totalTime;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setData(List<AdRightKeyItem> data) {
        this.data = data;
    }

    public void setDjsBackgroundColor(String djsBackgroundColor) {
        this.djsBackgroundColor = djsBackgroundColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setTitleImg(String titleImg) {
        this.titleImg = titleImg;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }
}
