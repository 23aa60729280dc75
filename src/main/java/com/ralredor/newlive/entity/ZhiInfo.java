/*
 * Holds a data string, a text and an integer showType; isShow reduces showType to a flag that is
 * true only for the values 1 and 3.
 */
package com.ralredor.newlive.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class ZhiInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String data;
    public int showType;
    public String text;

    public String getData() {
        return this.data;
    }

    public int getShowType() {
        return this.showType;
    }

    public String getText() {
        return this.text;
    }

    /**
     * Any other showType, including the default 0, gives false.
     */
    public boolean isShow() {
        return this.showType == 1 || this.showType == 3;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setText(String text) {
        this.text = text;
    }
}
