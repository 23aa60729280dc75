/*
 * String-only holder for the screen part of a skin: a background value, a line value and two
 * source values. @Keep stops code shrinking from removing or renaming the class and its members.
 */
package com.ralredor.tvcore.skin;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class ScreenSkinEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * All four fields stay null until set; no getter substitutes a default.
     */
    public String bg;
    public String line;
    public String src1;
    public String src2;

    public String getBg() {
        return bg;
    }

    public String getLine() {
        return line;
    }

    public String getSrc1() {
        return src1;
    }

    public String getSrc2() {
        return src2;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public void setSrc1(String src1) {
        this.src1 = src1;
    }

    public void setSrc2(String src2) {
        this.src2 = src2;
    }
}
