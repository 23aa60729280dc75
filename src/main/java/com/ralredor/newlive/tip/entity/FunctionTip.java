/*
 * Holds the left and right texts, jump target, icon, timing and repeat settings for one function
 * tip, with plain getters and setters and no logic of its own.
 */
package com.ralredor.newlive.tip.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class FunctionTip {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String left;
    public String right;
    public String jump;
    /**
     * The two delays are longs while showTime and totalTimes are ints; no unit is fixed here, so
     * callers must agree on one when scheduling.
     */
    public long delay;
    public long firstDelay;
    public int showTime;
    /**
     * Stored as given; a zero or negative count is not checked here, so any limit on repeats is
     * enforced by the caller.
     */
    public int totalTimes;
    public String iconUrl;

    public String getLeft() {
        return left;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public String getRight() {
        return right;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public String getJump() {
        return jump;
    }

    public void setJump(String jump) {
        this.jump = jump;
    }

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public long getFirstDelay() {
        return firstDelay;
    }

    public void setFirstDelay(long firstDelay) {
        this.firstDelay = firstDelay;
    }

    public int getShowTime() {
        return showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public int getTotalTimes() {
        return totalTimes;
    }

    public void setTotalTimes(int totalTimes) {
        this.totalTimes = totalTimes;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
