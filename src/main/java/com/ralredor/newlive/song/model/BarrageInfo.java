/*
 * Plain holder for one barrage entry: the sender's name, id and avatar, a type, a priority byte,
 * text content and a picture, with getters and setters only.
 */
package com.ralredor.newlive.song.model;

import com.meituan.robust.ChangeQuickRedirect;

public class BarrageInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A byte, so setPriority takes values from -128 to 127.
     */
    public byte priority;
    public String userName;
    public String userId;
    public String avatar;
    public int type;
    public String cnt;
    public String pic;
    /**
     * Starts at 3 on every new object unless setShowTimes changes it; the other numeric fields
     * start at 0 and the strings start at null.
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

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCnt(String cnt) {
        this.cnt = cnt;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPriority(byte b) {
        this.priority = b;
    }

    public void setShowTimes(int showTimes) {
        this.showTimes = showTimes;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
