/*
 * Describes one red envelope offer: amount, envelope type, reward type, two image URLs, a delay, a
 * countdown and a status. It also defines the constant values for status, envelope type and reward
 * type. The fields are read and written only through plain accessors, so nothing checks that
 * redType, rewardsType or status matches one of these constants.
 */
package com.ralredor.tvcore.redenve.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class RedEnveInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int num;
    // 红包类型
    public int redType;
    // 奖励类型，1积分 2现金
    public int rewardsType;
    // 图片URL
    public String img;
    public String imgOther;
    // 延迟时间
    public int delay;
    /**
     * Like delay, this is a plain int with no unit fixed here, and it reads 0 until set.
     */
    public int countDown;
    // 红包状态
    public int status;
    // 1 未领取，2已领取，3未开始
    public final static int STATE_NO_RECEIVE = 1;
    public final static int STATE_RECEIVED = 2;
    public final static int STATE_NO_START = 3;
    // 红包类型
    public final static int RED_TYPE_NEW = 1;
    public final static int RED_TYPE_BACK = 2;
    public final static int RED_TYPE_UPDATE = 3;
    public final static int RED_TYPE_SURPRISE = 4;
    public final static int RED_TYPE_NO = 5;
    // 奖励类型 1-积分 2-现金
    public final static int REWARDS_TYPE_COIN = 1;
    public final static int REWARDS_TYPE_CASH = 2;

    public int getCountDown() {
        return countDown;
    }

    public int getDelay() {
        return delay;
    }

    public String getImg() {
        return img;
    }

    public String getImgOther() {
        return imgOther;
    }

    public int getNum() {
        return num;
    }

    public int getRedType() {
        return redType;
    }

    public int getRewardsType() {
        return rewardsType;
    }

    public int getStatus() {
        return status;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImgOther(String imgOther) {
        this.imgOther = imgOther;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setRedType(int redType) {
        this.redType = redType;
    }

    public void setRewardsType(int rewardsType) {
        this.rewardsType = rewardsType;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
