/*
 * Adapts a recommendation record to the AppUpgradeInfo interface so upgrade or install code can
 * read it like any other package offer. Texts map directly: promptText and promptButton serve as
 * info and button, installedText and installedButton as the installed-state texts, iconUrl as icon
 * and fullScreenBgPicUrl as background. Package facts (download URL, size, checksum, package name
 * and version codes) all come from the jump object through AdJumpUtils, and getLabel combines
 * three of them into a cache key. Proxied methods first let an installed Robust patch return a
 * result.
 */
package com.ralredor.tvcore.entity;

import com.ralredor.tvcore.ad.model.AdJump;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.core.AdJumpUtils;
import app.core.AppUpgradeInfo;
import app.core.CacheKeyUtil;

public class OfflineRecommend implements AppUpgradeInfo {
    public String fullScreenBgPicUrl;
    public String iconUrl;
    public String installedButton;
    public String installedText;
    /**
     * jump is the single source for every package-related value below; replacing it changes all of
     * them at once, since none are cached.
     */
    public AdJump jump;
    public String promptButton;
    public String promptText;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each proxied getter has the same shape: if the patch proxy reports isSupported, its result
     * is returned; otherwise the normal body runs.
     */
    @Override // app.core.AppUpgradeInfo
    public String getApk() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5566, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The download address comes from jump alone; no field of this class stores it.
        return AdJumpUtils.getApkUrl(this.jump);
    }

    @Override // app.core.AppUpgradeInfo
    public long getApkSize() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5572, new Class[0], Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        return AdJumpUtils.getApkSize(this.jump);
    }

    @Override // app.core.AppUpgradeInfo
    public String getBgUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5571, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Goes through getFullScreenBgPicUrl rather than the field, so both names agree unless a
        // patch alters one.
        return getFullScreenBgPicUrl();
    }

    @Override // app.core.AppUpgradeInfo
    public String getBtn() {
        return this.promptButton;
    }

    public String getFullScreenBgPicUrl() {
        return this.fullScreenBgPicUrl;
    }

    @Override // app.core.AppUpgradeInfo
    public String getIcon() {
        // Same field as getIconUrl; the interface name and the bean name both read iconUrl.
        return this.iconUrl;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    @Override // app.core.AppUpgradeInfo
    public String getInfo() {
        return this.promptText;
    }

    @Override // app.core.AppUpgradeInfo
    public String getInstallBtn() {
        return this.installedButton;
    }

    @Override // app.core.AppUpgradeInfo
    public String getInstallInfo() {
        return this.installedText;
    }

    public String getInstalledButton() {
        return this.installedButton;
    }

    public String getInstalledText() {
        return this.installedText;
    }

    public AdJump getJump() {
        return this.jump;
    }

    @Override // app.core.AppUpgradeInfo
    public String getLabel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5569, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Built from getMd5, getPackageName and getApkSize in that order, each of which reads
        // jump, so the key changes whenever jump does.
        return CacheKeyUtil.resolveKey(getMd5(), getPackageName(), getApkSize());
    }

    @Override // app.core.AppUpgradeInfo
    public String getMd5() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5570, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return AdJumpUtils.getApkMd5(this.jump);
    }

    @Override // app.core.AppUpgradeInfo
    public String getMenuBgUrl() {
        // Always null here, so any caller of the interface must handle a missing menu background.
        return null;
    }

    @Override // app.core.AppUpgradeInfo
    public String getPackageName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5567, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return AdJumpUtils.getApkName(this.jump);
    }

    public String getPromptButton() {
        return this.promptButton;
    }

    public String getPromptText() {
        return this.promptText;
    }

    @Override // app.core.AppUpgradeInfo
    public int getUpVerCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5568, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Uses getApkUpCode, a separate helper from the getApkCode call behind getVersionCode,
        // which is not part of the interface.
        return AdJumpUtils.getApkUpCode(this.jump);
    }

    public int getVersionCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5573, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return AdJumpUtils.getApkCode(this.jump);
    }

    public void setFullScreenBgPicUrl(String fullScreenBgPicUrl) {
        this.fullScreenBgPicUrl = fullScreenBgPicUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setInstalledButton(String installedButton) {
        this.installedButton = installedButton;
    }

    public void setInstalledText(String installedText) {
        this.installedText = installedText;
    }

    public void setJump(AdJump jump) {
        this.jump = jump;
    }

    public void setPromptButton(String promptButton) {
        this.promptButton = promptButton;
    }

    public void setPromptText(String promptText) {
        this.promptText = promptText;
    }
}
