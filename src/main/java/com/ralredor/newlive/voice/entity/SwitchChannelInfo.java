/*
 * Holds one channel number for a channel-switch request; a single int that stays 0 until setCnum
 * is called.
 */
package com.ralredor.newlive.voice.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class SwitchChannelInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    //频道数字编号
    public int cnum;

    public int getCnum() {
        return cnum;
    }

    public void setCnum(int cnum) {
        this.cnum = cnum;
    }
}
