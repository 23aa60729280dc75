/*
 * Wraps one pushed message as a code string, a data string and an expiry; the is-methods classify
 * the code against the CODE_ constants, and isInvalidTime compares the expiry with ConfigManager's
 * server time. Every classifier and isInvalidTime first asks the Robust PatchProxy whether a hot
 * patch handles the call and, if so, returns the patch's Boolean. Callers typically check expiry
 * before acting on the code, then read data according to which classifier matched.
 */
package com.ralredor.newlive.voice.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.core.ConfigManager;

public class UnicastInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    //编号
    public String code;
    //所含数据
    public String data;
    //过期时间
    public long expire;

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    /**
     * Must be in the same unit as ConfigManager.getServerTime, since isInvalidTime compares the
     * two directly.
     */
    public long getExpire() {
        return expire;
    }

    //具体编号说明
    //是语音设备信息
    public static final String CODE_DEVICE ="bindDevice";
    //是语音指令信息
    public static final String CODE_DIRECTIVE ="directive";
    //提示操作
    public static final String CODE_TIP="tip";
    //启动相关的操作
    public static final String CODE_LAUNCH="launch";
    //解除绑定
    public static final String CODE_REMOVE ="removeBind";

    public boolean isDevice(){
        // When a patch supports this call, its result is returned and the string comparison below
        // is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3679, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Constant-first equals makes a null code false for every classifier instead of throwing.
        return CODE_DEVICE.equals(code);
    }

    public boolean isDirective(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3678, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return CODE_DIRECTIVE.equals(code);
    }

    public boolean isInvalidTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3677, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Strictly greater: with expire 1000, a server time of 1000 is still valid and 1001 is
        // expired. An unset expire of 0 makes any positive server time count as expired.
        return ConfigManager.getInstance().getServerTime() > expire;
    }

    public boolean isLaunch(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3680, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return CODE_LAUNCH.equals(code);
    }

    public boolean isRemoveDevice(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3682, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Compares against "removeBind"; the method name differs from the constant but the check
        // is the same exact match.
        return CODE_REMOVE.equals(code);
    }

    public boolean isTip(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3681, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return CODE_TIP.equals(code);
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }
}
