/*
 * Holds a binding code, its expiry and a bind type meant to be BIND_TYPE_MOBILE or
 * BIND_TYPE_SPEAKER; plain public fields with getters and setters.
 */
package com.ralredor.newlive.voice.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class BindCodeInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int BIND_TYPE_MOBILE=1;//手机绑定
    public static final int BIND_TYPE_SPEAKER=2;//智能音箱绑定
    public String code;
    //过期时间
    public int expire;
    /**
     * Not checked against the two constants, so any int passed to setType is stored as given, and
     * it reads 0 until set.
     */
    public int type;

    public String getCode() {
        return code;
    }

    public int getExpire() {
        return expire;
    }

    public int getType() {
        return type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public void setType(int type) {
        this.type = type;
    }
}
