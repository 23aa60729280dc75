/*
 * Describes one material: its picture, size, time window, QR text, and the nested extra and
 * picUrlMap objects. Each field is public, and each accessor only reads or writes it with no
 * checks. Nothing here compares startTime with endTime or bounds width and height.
 */
package com.ralredor.tvcore.ad.operate.entity;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class MaterialItemEntity {

    public static ChangeQuickRedirect changeQuickRedirect;

    public long endTime;
    public int height;

    public String name;
    public String picUrl;

    public long startTime;
    public int width;

    /**
     * extra and picUrlMap stay null unless set, so a caller has to check them before reading
     * giveawayDays or the picture URLs.
     */
    public MaterialExtraEntity extra;

    public String qrDoc;

    public String qrcode;

    public MaterialPicUrlEntity picUrlMap;

    public long getEndTime() {
        return endTime;
    }

    public MaterialExtraEntity getExtra() {
        return extra;
    }

    public int getHeight() {
        return height;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public MaterialPicUrlEntity getPicUrlMap() {
        return picUrlMap;
    }

    public String getQrDoc() {
        return qrDoc;
    }

    public String getQrcode() {
        return qrcode;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getWidth() {
        return width;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setExtra(MaterialExtraEntity extra) {
        this.extra = extra;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPicUrlMap(MaterialPicUrlEntity picUrlMap) {
        this.picUrlMap = picUrlMap;
    }

    public void setQrDoc(String qrDoc) {
        this.qrDoc = qrDoc;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
