/*
 * Holds one recommended-app download record with every value kept as a string, and exposes it
 * through AppUpgradeInfo. The numeric getters parse those strings on demand and fall back to 0 on
 * any parse failure. getLabel builds a key from the MD5, the package name and the parsed size.
 * Several interface getters share fields with the plain getters; for example, getApk and
 * getFileUrl both return fileUrl. The number-returning methods and getLabel first offer the call
 * to PatchProxy and return its result when the call is supported.
 */
package com.ralredor.tvcore.gw.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.core.AppUpgradeInfo;
import app.core.CacheKeyUtil;

public class GwRecommend implements AppUpgradeInfo {
    public static final String TYPE_POSITIVE = "1";
    public static final String TYPE_RESERVE = "-1";
    /**
     * Passed to every PatchProxy call in this class; the guarded methods run their local body
     * unless the proxy reports the call as supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String apkPackage;
    public String area;
    public String areaType;
    public String channelName;
    public String fileMD5;
    public String fileSize;
    public String fileUrl;
    public String fullBgUrl;
    public String iconUrl;
    public String installBtn;
    public String menuBgUrl;
    public String uninstallBtn;
    public String updateVerCode;
    public String verCode;

    public GwRecommend() {
    }

    @Override
    public String getApk() {
        return this.fileUrl;
    }

    public String getApkPackage() {
        return this.apkPackage;
    }

    @Override
    public long getApkSize() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6127, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        // fileSize is parsed as a decimal long: "1048576" gives 1048576, while null, "", "12MB" or
        // a value beyond Long.MAX_VALUE throw and yield 0, so callers cannot tell a missing size
        // from a zero size.
        try {
            return Long.parseLong(this.fileSize);
        } catch (Exception e2) {
            return 0L;
        }
    }

    public String getArea() {
        return this.area;
    }

    public String getAreaType() {
        return this.areaType;
    }

    @Override
    public String getBgUrl() {
        return this.fullBgUrl;
    }

    @Override
    public String getBtn() {
        // getBtn returns the uninstall button text, while getInstallBtn returns installBtn.
        return this.uninstallBtn;
    }

    public String getChannelName() {
        return this.channelName;
    }

    public String getFileMD5() {
        return this.fileMD5;
    }

    public String getFileSize() {
        return this.fileSize;
    }

    public String getFileUrl() {
        return this.fileUrl;
    }

    public String getFullBgUrl() {
        return this.fullBgUrl;
    }

    @Override
    public String getIcon() {
        return this.iconUrl;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    @Override
    public String getInfo() {
        // Both getInfo and getInstallInfo return an empty string for this type, whatever the
        // fields hold.
        return "";
    }

    @Override
    public String getInstallBtn() {
        return this.installBtn;
    }

    @Override
    public String getInstallInfo() {
        return "";
    }

    @Override
    public String getLabel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6130, new Class[0], String.class);
        // The label depends on getApkSize, so an unparseable fileSize contributes 0 to the key;
        // two records with the same MD5 and package but different unparseable sizes produce
        // identical arguments.
        return proxy.isSupported ? (String) proxy.result : CacheKeyUtil.resolveKey(getMd5(), getPackageName(), getApkSize());
    }

    @Override
    public String getMd5() {
        return this.fileMD5;
    }

    @Override
    public String getMenuBgUrl() {
        return this.menuBgUrl;
    }

    @Override
    public String getPackageName() {
        return this.apkPackage;
    }

    public String getUninstallBtn() {
        return this.uninstallBtn;
    }

    @Override
    public int getUpVerCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6128, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        try {
            // updateVerCode is parsed as an int: "120" gives 120, while null, "1.2" or
            // "3000000000" (beyond Integer.MAX_VALUE) give 0.
            return Integer.parseInt(this.updateVerCode);
        } catch (Exception e2) {
            return 0;
        }
    }

    public String getUpdateVerCode() {
        return this.updateVerCode;
    }

    public String getVerCode() {
        return this.verCode;
    }

    public int getVersionCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6129, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        try {
            // verCode uses the same fallback, but the interface method getUpVerCode reads
            // updateVerCode, not this value.
            return Integer.parseInt(this.verCode);
        } catch (Exception e2) {
            return 0;
        }
    }

    public void setApkPackage(String apkPackage) {
        this.apkPackage = apkPackage;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAreaType(String areaType) {
        this.areaType = areaType;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setFileMD5(String fileMD5) {
        this.fileMD5 = fileMD5;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setFullBgUrl(String fullBgUrl) {
        this.fullBgUrl = fullBgUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setInstallBtn(String installBtn) {
        this.installBtn = installBtn;
    }

    public void setMenuBgUrl(String menuBgUrl) {
        this.menuBgUrl = menuBgUrl;
    }

    public void setUninstallBtn(String uninstallBtn) {
        this.uninstallBtn = uninstallBtn;
    }

    public void setUpdateVerCode(String updateVerCode) {
        this.updateVerCode = updateVerCode;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }
}
