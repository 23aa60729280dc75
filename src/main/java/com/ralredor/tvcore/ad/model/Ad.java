/*
 * Groups every ad slot that one response can carry: corner float ads, QR code corner badges, quit
 * recommendations, invalid-stream images, the right and rightKey ads, boot screens and the screen
 * saver. The list slots hold several entries each, while right, rightKey and screenSaver hold a
 * single object. AdResponse carries an instance as its data, and the inherited userTagCode list
 * travels with it. Every field is public and stays null when the payload omits that slot, so
 * callers check each one before use.
 */
package com.ralredor.tvcore.ad.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class Ad extends BaseJsonAd {

    /**
     * Robust patch hook; no method in this class routes through it, since every member is a plain
     * accessor.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<FloatAdEntity> corner;
    /**
     * 二维码角标
     */
    public List<AdMenuCorner> cornerQrCode;
    public List<ExitRecommend> quit;
    /**
     * 失效图片
     */
    public List<StreamInvalid> resourceInvalidImg;
    /**
     * 右键广告
     */
    public AdRight right;
    /**
     * 右下广告
     */
    public AdRightKey rightKey;
    /**
     * 开机广告
     */
    public List<AdScreen> screen;
    /**
     * 屏保广告
     */
    public AdScreenSaver screenSaver;

    public List<FloatAdEntity> getCorner() {
        return corner;
    }

    public List<AdMenuCorner> getCornerQrCode() {
        return cornerQrCode;
    }

    public List<ExitRecommend> getQuit() {
        return quit;
    }

    public List<StreamInvalid> getResourceInvalidImg() {
        return resourceInvalidImg;
    }

    public AdRight getRight() {
        return right;
    }

    public AdRightKey getRightKey() {
        return rightKey;
    }

    public List<AdScreen> getScreen() {
        return screen;
    }

    public AdScreenSaver getScreenSaver() {
        return screenSaver;
    }


    public void setCorner(List<FloatAdEntity> corner) {
        this.corner = corner;
    }

    public void setCornerQrCode(List<AdMenuCorner> cornerQrCode) {
        this.cornerQrCode = cornerQrCode;
    }

    public void setQuit(List<ExitRecommend> quit) {
        this.quit = quit;
    }

    public void setResourceInvalidImg(List<StreamInvalid> resourceInvalidImg) {
        this.resourceInvalidImg = resourceInvalidImg;
    }

    public void setRight(AdRight right) {
        this.right = right;
    }

    public void setRightKey(AdRightKey rightKey) {
        this.rightKey = rightKey;
    }

    public void setScreen(List<AdScreen> screen) {
        this.screen = screen;
    }

    public void setScreenSaver(AdScreenSaver screenSaver) {
        this.screenSaver = screenSaver;
    }
}
