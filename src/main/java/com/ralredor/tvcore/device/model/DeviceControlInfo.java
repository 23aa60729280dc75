package com.ralredor.tvcore.device.model;

/**
 * The play-control confirm page (API_PLAY_CONTROL data): shown only when isShow is not 0.
 */
public class DeviceControlInfo {
    public int isShow;
    public String title;
    public String content;
    public String qrUrl;
    public String qrTip;
    public String ok;
    public String cancel;

    public int getIsShow() {
        return isShow;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getQrUrl() {
        return qrUrl;
    }

    public String getQrTip() {
        return qrTip;
    }

    public String getOk() {
        return ok;
    }

    public String getCancel() {
        return cancel;
    }
}
