package com.ralredor.tvcore.ad.model;

import app.core.AdInfo;
import app.core.Md5Labeled;

import java.util.Map;

/**
 * One material of a flow: its type decides how it is shown (picture, video, web page, channel),
 * extra carries the type's values (picUrl, chaId, channelName, qrSize ...).
 */
public class FlowMaterial extends BaseAd implements AdInfo, Md5Labeled {
    public int type;
    public String sdk;
    public String md5;
    /** Product code of a pay material. */
    public String pCode;
    /** Seconds the material stays on screen. */
    public int showTime;
    public AdJump jump;
    /** Page shown by a type 11 (web) material. */
    public String h5Url;
    /** Download label of an apk material. */
    public String label;
    /** Size of the QR code drawn on the material; 0 draws none. */
    public int qrSize;
    /** What the QR code is for: paying, logging in, or paying without login. */
    public boolean pay;
    public boolean login;
    public boolean noLoginPay;
    public Map<String, String> extra;
    /** Load failures counted on this device; not part of the JSON. */
    public transient int failCount;

    public int getType() {
        return type;
    }

    public String getSdk() {
        return sdk;
    }

    public String getMd5() {
        return md5;
    }

    public String getpCode() {
        return pCode;
    }

    public int getShowTime() {
        return showTime;
    }

    public AdJump getJump() {
        return jump;
    }

    public AdJump adJump() {
        return jump;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getLabel() {
        return label;
    }

    public int getQrSize() {
        return qrSize;
    }

    public boolean isPay() {
        return pay;
    }

    public boolean isLogin() {
        return login;
    }

    public boolean isNoLoginPay() {
        return noLoginPay;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public int getFailCount() {
        return failCount;
    }

    public void addFailCount() {
        failCount++;
    }

    public void resetFailCount() {
        failCount = 0;
    }

    @Override
    public String adName() {
        return this.label;
    }

    @Override
    public String adType() {
        return String.valueOf(this.type);
    }

    @Override
    public String adSdk() {
        return this.sdk;
    }
}
