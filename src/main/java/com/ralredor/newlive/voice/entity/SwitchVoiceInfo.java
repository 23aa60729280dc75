/*
 * Describes a volume change as a mode and a number; the four is-methods each test mode against one
 * MODE_ constant, telling callers how to read vnum.
 */
package com.ralredor.newlive.voice.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class SwitchVoiceInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    //模式
    public int mode;
    //新的音量值
    //可能是绝对音量，也可能是相对音量
    public int vnum;

    //调音量
    //绝对音量
    public static final int MODE_ABSOLUTE=2;
    //相对音量
    public static final int MODE_RELATIVE=1;

    //百分数的形式
    public static final int MODE_ABSOLUTE_PERCENT=3;
    public static final int MODE_RELATIVE_PERCENT=4;

    public int getMode() {
        return mode;
    }

    public int getVnum() {
        return vnum;
    }

    public boolean isAbsolute(){
        // Mode 0, the default before setMode, matches none of the four checks, so every is-method
        // returns false.
        return MODE_ABSOLUTE == mode;
    }

    public boolean isAbsolutePercent(){
        return MODE_ABSOLUTE_PERCENT == mode;
    }

    public boolean isRelative(){
        return MODE_RELATIVE == mode;
    }

    public boolean isRelativePercent(){
        // For example mode 4 makes only this method true and marks vnum as a relative change given
        // in percent.
        return MODE_RELATIVE_PERCENT == mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setVnum(int vnum) {
        this.vnum = vnum;
    }
}
