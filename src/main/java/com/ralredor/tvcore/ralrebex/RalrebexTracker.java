/*
 * Static facade over an AdSource taken from the app config, used to start an ad and reporting SDK,
 * show and hide splash and floating ads, and report live-TV viewing events. State is shared
 * through two static fields: sController, resolved lazily, and sIsInit, which is set only after
 * sController.init succeeds. The show methods call init themselves. The hide and reporting methods
 * do nothing, or return false, until init has succeeded. Every public method first asks Robust's
 * PatchProxy whether a hot patch replaces it and, if so, returns the patch result instead of
 * running its own body.
 */
package com.ralredor.tvcore.ralrebex;

import android.content.Context;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.core.SplashAdCallback;
import core.Logger;
import app.core.AppInfo;
import app.core.AdSource;

/**
 * 酷云埋点
 */
public class RalrebexTracker {

    public static final String TAG = "RalrebexTracker";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until init finds a config; nothing in this class ever sets it back to null.
     */
    public static AdSource sController;
    /**
     * Stays false when no AdSource is available or its init throws, so the next init call tries
     * again.
     */
    public static boolean sIsInit = false;

    /**
     * 初始化sdk
     */
    public static void init(Context context) {
        // When a patch is installed for this method, the patch handles the call and the body below
        // is skipped.
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6178, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // This line logs before the sIsInit check, so each repeated call leaves an init line even
        // when it returns early.
        Logger.log(RalrebexTracker.TAG, "init");
        if (sIsInit) {
            return;
        }
        try {
            if (sController == null) {
                // getConfig() is null-checked before getAdSource() is called on it, but
                // getAdSource() may still return null, leaving sController unset.
                if (AppInfo.getConfig() != null)
                    sController = AppInfo.getConfig().getAdSource();
            }
            if (sController != null) {
                sController.init(context, "tvhome",
                        "YOUR_RALREBEX_PUBLIC_KEY",
                        1001,
                        AppInfo.getChannel());
                // Reached only when sController.init returns normally; an exception from init
                // skips this line and is caught below.
                sIsInit = true;
            }
        } catch (Exception e) {
            // The failure is logged and swallowed, so callers see it only as sIsInit staying
            // false.
            Logger.logError(RalrebexTracker.TAG, "", e);
        }
    }

    /**
     * 显示开机广告
     */
    public static boolean showSplashAd(Context context, ViewGroup container, SplashAdCallback listener) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, container, listener}, null, changeQuickRedirect, true, 6184, new Class[]{Context.class, ViewGroup.class, SplashAdCallback.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        // Calling init here lets a splash ad be shown without an earlier init call; init returns
        // at once if it already succeeded.
        init(context);
        if (sIsInit && sController != null) {
            // This call has no try/catch, unlike the reporting methods, so an exception from the
            // controller reaches the caller.
            return sController.showSplashAd(context, container, listener);
        }
        // The failure text separates two cases: no controller at all, or a controller whose init
        // did not succeed. With a null listener nothing is reported and only false is returned.
        String info = "";
        if(listener != null){
            if(sController == null){
                info = "没有sdk";
            } else {
                info = "sdk初始化失败";
            }
            listener.onFail(info);
        }
        return false;
    }

    /**
     * 手动隐藏开机广告
     */
    public static boolean hideSplashAd() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6186, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        // This method does not call init, so before a successful init it simply returns false.
        if (sIsInit && sController != null) {
            return sController.hideSplashAd();
        }
        return false;
    }

    /**
     * 显示悬浮广告
     */
    public static boolean showFlowAd(Context context, ViewGroup container, SplashAdCallback listener) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, container, listener}, null, changeQuickRedirect, true, 6183, new Class[]{Context.class, ViewGroup.class, SplashAdCallback.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        // Same flow as showSplashAd: initialise lazily, forward on success, otherwise pass the
        // failure reason to a non-null listener.
        init(context);
        if (sIsInit && sController != null) {
            return sController.showFlowAd(context, container, listener);
        }
        String info = "";
        if(listener != null){
            if(sController == null){
                info = "没有sdk";
            } else {
                info = "sdk初始化失败";
            }
            listener.onFail(info);
        }
        return false;
    }

    /**
     * 手动隐藏悬浮广告
     */
    public static boolean hideFlowAd() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6185, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        if (sIsInit && sController != null) {
            return sController.hideFlowAd();
        }
        return false;
    }

    /**
     * 上报进入直播
     */
    public static void enterLiveTV(String tvName) {
        if (PatchProxy.proxy(new Object[]{tvName}, null, changeQuickRedirect, true, 6179, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Events arriving before a successful init are dropped, not queued, because this method
        // never calls init itself.
        if (!sIsInit || sController == null) {
            return;
        }
        try {
            Logger.log(RalrebexTracker.TAG, "enterLiveTV:" + tvName);
            sController.enterLiveTv(tvName);
        } catch (Exception e) {
            Logger.logError(RalrebexTracker.TAG, "", e);
        }
    }

    /**
     * 上报切换频道
     */
    public static void changeTv(String tvName) {
        if (PatchProxy.proxy(new Object[]{tvName}, null, changeQuickRedirect, true, 6180, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same guard as enterLiveTV; a channel change reported before init is lost.
        if (!sIsInit || sController == null) {
            return;
        }
        try {
            Logger.log(RalrebexTracker.TAG, "changeTv:" + tvName);
            sController.changeTv(tvName);
        } catch (Exception e) {
            Logger.logError(RalrebexTracker.TAG, "", e);
        }
    }

    /**
     * 上报离开直播
     */
    public static void leaveLiveTV() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6181, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!sIsInit || sController == null) {
            return;
        }
        try {
            Logger.log(RalrebexTracker.TAG, "leaveLiveTV");
            sController.leaveLiveTv();
        } catch (Exception e) {
            Logger.logError(RalrebexTracker.TAG, "", e);
        }
    }

    /**
     * 关闭
     */
    public static void shutDown() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6182, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // sIsInit is not cleared by this method, so calls made after shutDown still pass this
        // check and reach the controller.
        if (!sIsInit || sController == null) {
            return;
        }
        try {
            Logger.log(RalrebexTracker.TAG, "shutDown");
            sController.shutDown();
        } catch (Exception e) {
            Logger.logError(RalrebexTracker.TAG, "", e);
        }
    }

}
