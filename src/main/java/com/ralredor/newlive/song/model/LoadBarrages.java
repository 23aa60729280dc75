/*
 * Holds a batch of BarrageInfo entries in danmu, together with two int timing values, nextPollTime
 * and nextTime, behind plain accessors.
 */
package com.ralredor.newlive.song.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class LoadBarrages {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until set; getDanmu returns this same list, not a copy, so edits made through it change
     * this object.
     */
    public List<BarrageInfo> danmu;
    public int nextPollTime;
    public int nextTime;

    public List<BarrageInfo> getDanmu() {
        return this.danmu;
    }

    public int getNextPollTime() {
        return this.nextPollTime;
    }

    public int getNextTime() {
        return this.nextTime;
    }

    public void setDanmu(List<BarrageInfo> list) {
        this.danmu = list;
    }

    public void setNextPollTime(int nextPollTime) {
        this.nextPollTime = nextPollTime;
    }

    public void setNextTime(int nextTime) {
        this.nextTime = nextTime;
    }
}
