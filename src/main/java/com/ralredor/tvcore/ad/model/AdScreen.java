/*
 * Describes a boot screen ad with a type, a name and a picture URL. As an AdInfo it reports a name
 * that falls back to the word no when empty, and a fixed label as adType. It returns null for
 * adSdk and adJump. Its time window and tag checks come from BaseAd.
 */
package com.ralredor.tvcore.ad.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.core.AdInfo;

public class AdScreen extends BaseAd implements AdInfo {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_DEFAULT = 2;
    /**
     * 1： 登录页 2： 默认播放
     */
    public int type;
    public String name;
    public String picUrl;

    @Override
    public String adName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4369, new Class[0], String.class);
        // A supported Robust patch result is returned first. Otherwise a null or empty name gives
        // the literal no, so a name of "" yields no while "boot" yields boot.
        return proxy.isSupported ? (String) proxy.result : TextUtils.isEmpty(this.name) ? "no" : name;
    }

    @Override
    public String adType() {
        return "星河广告";
    }

    @Override
    public String adSdk() {
        return null;
    }

    public String getName() {
        return this.name;
    }

    public String getPicUrl() {
        return this.picUrl;
    }

    public int getType() {
        return this.type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public AdJump adJump() {
        return null;
    }
}
