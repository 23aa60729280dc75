/*
 * Describes one bound voice device: display name, a type code from the TYPE_ constants, and the
 * rUuid and rAppid strings; plain fields with accessors and no validation.
 */
package com.ralredor.newlive.voice.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class BindDeviceInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String name;
    /**
     * Compared by callers against the TYPE_ constants; setType stores any int unchanged.
     */
    public int type;
    public String rUuid;
    public String rAppid;

    /**
     * Equal to the default int value, so a freshly built object reads as TYPE_MORE until setType
     * is called.
     */
    public static final int TYPE_MORE=0;
    public static final int TYPE_MOBILE=1;
    public static final int TYPE_BAIDU=2;
    public static final int TYPE_XIAOAI=3;
    public static final int TYPE_TIANMAO=5;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getrAppid() {
        return rAppid;
    }

    public String getrUuid() {
        return rUuid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setrAppid(String rAppid) {
        this.rAppid = rAppid;
    }

    public void setrUuid(String rUuid) {
        this.rUuid = rUuid;
    }
}
