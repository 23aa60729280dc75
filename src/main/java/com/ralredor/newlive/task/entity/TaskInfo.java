/*
 * Describes one task and derives its state for display. isDayTask, which is true only when
 * replayType is 1, picks the rule each state check uses. Day tasks are judged by comparing
 * dayCompCount with dayDoCountMax. All other tasks are judged by doneStatus against the STATE_
 * constants. isClockInTask, isReceive, isCompleted and isNormal first ask the Robust PatchProxy
 * hook, and an installed patch that supports the call supplies the answer in place of the body.
 */
package com.ralredor.newlive.task.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TaskInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    //未完成-默认状态
    public static final int STATE_UNKNOW = 0;
    //完成状态，待领取
    public static final int STATE_RECEIVE = 1;
    //完成状态
    public static final int STATE_COMPLETE = 2;
    //未完成
    public static final int STATE_NORMAL = 3;

    //观看直播时长的任务
    public static final int TYPE_WATCH = 1;

    //每日在线任务的code值
    public static final String CODE_CLOCK_IN = "TvDailyActive";

    //在线电视任务
    public static final String TV_ONLINE = "OnlineTv";

    public String name;
    public int type;
    public String code;
    public String subTitle;
    public String chaTag;
    public int chaWatchTime;
    public String jumpTag;
    public String jumpInfo;
    public String jumpUrl;
    public int coin;
    public int maxCoin;
    public int receiveCoin;
    public int getCoin;
    public int doneStatus;
    public int replayType;
    public int dayDoCountMax;
    /**
     * Read together with dayDoCountMax only when isDayTask is true; otherwise both are ignored by
     * the state checks.
     */
    public int dayCompCount;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getChaTag() {
        return chaTag;
    }

    public void setChaTag(String chaTag) {
        this.chaTag = chaTag;
    }

    public int getChaWatchTime() {
        return chaWatchTime;
    }

    public void setChaWatchTime(int chaWatchTime) {
        this.chaWatchTime = chaWatchTime;
    }

    public String getJumpTag() {
        return jumpTag;
    }

    public void setJumpTag(String jumpTag) {
        this.jumpTag = jumpTag;
    }

    public String getJumpInfo() {
        return jumpInfo;
    }

    public void setJumpInfo(String jumpInfo) {
        this.jumpInfo = jumpInfo;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getMaxCoin() {
        return maxCoin;
    }

    public void setMaxCoin(int maxCoin) {
        this.maxCoin = maxCoin;
    }

    public int getReceiveCoin() {
        return receiveCoin;
    }

    public void setReceiveCoin(int receiveCoin) {
        this.receiveCoin = receiveCoin;
    }

    public int getGetCoin() {
        return getCoin;
    }

    public void setGetCoin(int getCoin) {
        this.getCoin = getCoin;
    }

    public int getDoneStatus() {
        return doneStatus;
    }

    public void setDoneStatus(int doneStatus) {
        this.doneStatus = doneStatus;
    }

    public int getReplayType() {
        return replayType;
    }

    public void setReplayType(int replayType) {
        this.replayType = replayType;
    }

    public int getDayDoCountMax() {
        return dayDoCountMax;
    }

    public void setDayDoCountMax(int dayDoCountMax) {
        this.dayDoCountMax = dayDoCountMax;
    }

    public int getDayCompCount() {
        return dayCompCount;
    }

    public void setDayCompCount(int dayCompCount) {
        this.dayCompCount = dayCompCount;
    }

    public boolean isClockInTask() {
        // If a patch supports this method, its Boolean result is returned and the code check below
        // is skipped; the same pattern opens the other three state checks.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3341, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Calling equals on the constant makes a null code give false instead of throwing.
        return CODE_CLOCK_IN.equals(code);
    }

    public boolean isReceive() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3343, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Day tasks never report a pending claim, whatever doneStatus holds; only a non-day task
        // with doneStatus 1 does.
        return !isDayTask() && doneStatus == STATE_RECEIVE;
    }

    public boolean isCompleted() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3342, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (isDayTask()) {
            // Counts decide completion, for example 3 done of 3 gives true and 2 of 3 gives false;
            // a dayDoCountMax of 0 or less makes even 0 done count as complete.
            return dayCompCount >= dayDoCountMax;
        }
        // A non-day task with doneStatus 0 (STATE_UNKNOW) is neither completed, normal nor
        // receivable under these checks.
        return doneStatus == STATE_COMPLETE;
    }

    public boolean isNormal() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3344, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (isDayTask()) {
            // For day tasks this is the exact complement of isCompleted, so with 2 of 3 done the
            // task is normal and not completed.
            return dayCompCount < dayDoCountMax;
        }
        return doneStatus == STATE_NORMAL;
    }

    public boolean isDayTask() {
        // Any replayType other than 1, including the default 0, falls back to doneStatus-based
        // checks.
        return replayType == 1;
    }

    public boolean isWatchTask() {
        return type == TYPE_WATCH;
    }

}
