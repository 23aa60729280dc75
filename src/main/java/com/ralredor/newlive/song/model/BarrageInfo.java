package com.ralredor.newlive.song.model;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * One entry of the danmu list in LoadBarrages.
 */
public class BarrageInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * priority is a byte, so only values from -128 to 127 fit.
     */
    public byte priority;
    public String userName;
    public String userId;
    public String avatar;
    public int type;
    public String cnt;
    public String pic;
    /**
     * Defaults to 3 when nothing sets it; setShowTimes overrides it.
     */
    public int showTimes = 3;

    public String getAvatar() {
        return this.avatar;
    }

    public String getCnt() {
        return this.cnt;
    }

    public String getPic() {
        return this.pic;
    }

    public byte getPriority() {
        return this.priority;
    }

    public int getShowTimes() {
        return this.showTimes;
    }

    public int getType() {
        return this.type;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setAvatar(String str) {
        this.avatar = str;
    }

    public void setCnt(String str) {
        this.cnt = str;
    }

    public void setPic(String str) {
        this.pic = str;
    }

    public void setPriority(byte b) {
        this.priority = b;
    }

    public void setShowTimes(int i) {
        this.showTimes = i;
    }

    public void setType(int i) {
        this.type = i;
    }

    public void setUserId(String str) {
        this.userId = str;
    }

    public void setUserName(String str) {
        this.userName = str;
    }
}
