/*
 * One day entry of SignInfo.recentDays, pairing a day number and sign flag with the SignReward
 * items for that day.
 */
package com.ralredor.newlive.sign.entity;

import java.util.List;

public class SignRewardInfo {

    public int day;
    public int isSign;
    public List<SignReward> rewards;

    public int getDay() {
        return day;
    }

    public int getIsSign() {
        return isSign;
    }

    public List<SignReward> getRewards() {
        return rewards;
    }

    /**
     * True only when isSign equals 1, the same rule SignInfo.isSigned applies.
     */
    public boolean isSigned() {
        return isSign == 1;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    public void setRewards(List<SignReward> rewards) {
        this.rewards = rewards;
    }
}
