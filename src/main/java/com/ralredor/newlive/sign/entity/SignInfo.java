/*
 * Holds one sign-in status payload: a streak counter, the current day, an image string, a numeric
 * sign flag, a reward type code and a per-day list of SignRewardInfo entries, each carrying its
 * own rewards.
 */
package com.ralredor.newlive.sign.entity;

import java.util.List;

public class SignInfo {

    public int conDay;
    public int currentDay;
    public String img;
    /**
     * Raw sign flag; isSigned treats only the value 1 as signed, so 0, 2 or any other value reads
     * as not signed.
     */
    public int isSign;
    public List<SignRewardInfo> recentDays;
    public int rewardsType;

    public int getConDay() {
        return conDay;
    }

    public int getCurrentDay() {
        return currentDay;
    }

    public String getImg() {
        return img;
    }

    public int getIsSign() {
        return isSign;
    }

    public List<SignRewardInfo> getRecentDays() {
        return recentDays;
    }

    public int getRewardsType() {
        return rewardsType;
    }

    public boolean isSigned() {
        return isSign == 1;
    }

    public void setConDay(int conDay) {
        this.conDay = conDay;
    }

    public void setCurrentDay(int currentDay) {
        this.currentDay = currentDay;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    public void setRecentDays(List<SignRewardInfo> recentDays) {
        this.recentDays = recentDays;
    }

    public void setRewardsType(int rewardsType) {
        this.rewardsType = rewardsType;
    }
}
