/*
 * Describes a promotional ad that points to a package through its AdJump, together with a picture,
 * a deviceMask and an autoDownload flag. As Md5Labeled it derives its md5 and a cache label from
 * the jump via AdJumpUtils. Both values therefore depend on jump being set and on what AdJumpUtils
 * extracts from it.
 */
package com.ralredor.tvcore.ad.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.core.AdJumpUtils;
import app.core.CacheKeyUtil;
import app.core.Md5Labeled;

public class Drainage extends BaseAd implements Md5Labeled {
    public static ChangeQuickRedirect changeQuickRedirect;
    public AdJump jump;
    public int deviceMask;
    public String picUrl;
    public boolean autoDownload;

    public int getDeviceMask() {
        return this.deviceMask;
    }

    public AdJump getJump() {
        return this.jump;
    }

    @Override // app.core.Md5Labeled
    public String getLabel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4374, new Class[0], String.class);
        // Unless a Robust patch supplies it, the label comes from CacheKeyUtil.resolveKey over the
        // md5, name and size read from jump, in that order.
        return proxy.isSupported ? (String) proxy.result : CacheKeyUtil.resolveKey(AdJumpUtils.getApkMd5(this.jump), AdJumpUtils.getApkName(this.jump), AdJumpUtils.getApkSize(this.jump));
    }

    @Override // app.core.Md5Labeled
    public String getMd5() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4375, new Class[0], String.class);
        // Returns the same md5 value that getLabel passes to resolveKey as its first argument.
        return proxy.isSupported ? (String) proxy.result : AdJumpUtils.getApkMd5(this.jump);
    }

    public String getPicUrl() {
        return this.picUrl;
    }

    public boolean isAutoDownload() {
        return this.autoDownload;
    }

    public void setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
    }

    public void setDeviceMask(int deviceMask) {
        this.deviceMask = deviceMask;
    }

    public void setJump(AdJump jump) {
        this.jump = jump;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
