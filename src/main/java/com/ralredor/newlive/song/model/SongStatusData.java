/*
 * Holds status for a song offer: description, background image, price and discount price,
 * remaining and family counts, a QR code string, a meal code, a tag and timesType, with plain
 * accessors. SongTryView shows desc, loads bgImage and formats leftTimes according to timesType.
 */
package com.ralredor.newlive.song.model;

import com.meituan.robust.ChangeQuickRedirect;

public class SongStatusData {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String bgImage;
    public String desc;
    public Integer discountPrice;
    /**
     * familyTimes is a primitive int that defaults to 0, while leftTimes, price and discountPrice
     * are boxed Integers that stay null until set.
     */
    public int familyTimes;
    public Integer leftTimes;
    public Integer price;
    public String qrcode;
    public String setMealCode;
    public String tag;
    /**
     * SongTryView compares this with "family", "vip" and "system"; any other value shows no free
     * count.
     */
    public String timesType;

    public String getBgImage() {
        return this.bgImage;
    }

    public String getDesc() {
        return this.desc;
    }

    public Integer getDiscountPrice() {
        return this.discountPrice;
    }

    public int getFamilyTimes() {
        return this.familyTimes;
    }

    public Integer getLeftTimes() {
        return this.leftTimes;
    }

    public Integer getPrice() {
        return this.price;
    }

    public String getQrcode() {
        return this.qrcode;
    }

    public String getSetMealCode() {
        return this.setMealCode;
    }

    public String getTag() {
        return this.tag;
    }

    public String getTimesType() {
        return this.timesType;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDiscountPrice(Integer num) {
        this.discountPrice = num;
    }

    public void setFamilyTimes(int familyTimes) {
        this.familyTimes = familyTimes;
    }

    public void setLeftTimes(Integer num) {
        this.leftTimes = num;
    }

    public void setPrice(Integer num) {
        this.price = num;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setSetMealCode(String setMealCode) {
        this.setMealCode = setMealCode;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTimesType(String timesType) {
        this.timesType = timesType;
    }
}
