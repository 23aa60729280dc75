/*
 * Holds the result of an update check: version data, download URL, size and MD5, message texts,
 * and flags for forced, automatic or market-based updates. Values are set through public fields or
 * setters and read back through getters, several of which implement UpdateInfo; no value is
 * checked. The only method with logic is getMessage(Context), which picks the English or the
 * default message from the device language.
 */
package com.ralredor.tvcore.upgrade;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Locale;

import app.core.UpdateInfo;

public class AppUpdateInfo implements UpdateInfo {
    /**
     * Consulted by getMessage(Context) through PatchProxy before its own body runs; when the proxy
     * result reports isSupported, that result is returned instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean hasUpdate;
    public String version;
    public int versionCode;
    public String url;
    public String message;
    /**
     * msg and enMsg are kept apart from message and englishMsg; getMessage(Context) reads only
     * message and englishMsg, so setting msg or enMsg does not change what it returns.
     */
    public String msg;
    public String enMsg;
    public String englishMsg;
    public String dalsariaMarketUrl;
    /**
     * Kept as a long so sizes above the int range fit.
     */
    public long fileSize;
    public boolean forceUpdate;
    public String fileMd5;
    public boolean autoDownload;
    public boolean marketUpdate;

    public void setEnMsg(String enMsg) {
        this.enMsg = enMsg;
    }

    public String getEnMsg() {
        return enMsg;
    }

    public String getEnglishMsg() {
        return englishMsg;
    }

    public void setEnglishMsg(String englishMsg) {
        this.englishMsg = englishMsg;
    }

    @Override
    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getDalsariaMarketUrl() {
        return dalsariaMarketUrl;
    }

    public void setDalsariaMarketUrl(String dalsariaMarketUrl) {
        this.dalsariaMarketUrl = dalsariaMarketUrl;
    }

    public boolean isAutoDownload() {
        return autoDownload;
    }

    public void setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
    }

    @Override
    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    @Override
    public boolean hasUpdate() {
        return hasUpdate;
    }

    public void setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Picks the message by device language, for example language "en" with englishMsg "New
     * version" returns "New version"; "en" with englishMsg empty or null returns message; any
     * other language such as "fr" returns message.
     */
    public String getMessage(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8621, new Class[]{Context.class}, String.class);
        if(proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if(context == null) {
            // A null context is rejected here, after the proxy check, instead of falling back to
            // message.
            throw new IllegalArgumentException("context is null!");
        } else {
            // Only language codes are compared, so any English region counts as English;
            // TextUtils.isEmpty treats null and "" alike.
            return Locale.ENGLISH.getLanguage().equals(context.getResources().getConfiguration().locale.getLanguage()) ? (TextUtils.isEmpty(this.englishMsg) ? this.message : this.englishMsg) : this.message;
        }
    }

    /**
     * Returns message unchanged and ignores englishMsg and the device language.
     */
    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isMarketUpdate() {
        return marketUpdate;
    }

    public void setMarketUpdate(boolean marketUpdate) {
        this.marketUpdate = marketUpdate;
    }
}
