/*
 * Holds the corner settings for risk users as four strings: a show value, a QR code, the QR code
 * size and a description. Every field, including the size, is a String that is null until set, so
 * any numeric or true/false use needs parsing by the caller.
 */
package com.ralredor.tvcore.riskuser.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class RiskConfigResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String cornerShow;
    public String cornerQrcode;
    public String cornerQrcodeSize;
    public String cornerDescription;

    public String getCornerDescription() {
        return cornerDescription;
    }

    public String getCornerQrcode() {
        return cornerQrcode;
    }

    public String getCornerQrcodeSize() {
        return cornerQrcodeSize;
    }

    public String getCornerShow() {
        return cornerShow;
    }

    public void setCornerDescription(String cornerDescription) {
        this.cornerDescription = cornerDescription;
    }

    public void setCornerQrcode(String cornerQrcode) {
        this.cornerQrcode = cornerQrcode;
    }

    public void setCornerQrcodeSize(String cornerQrcodeSize) {
        this.cornerQrcodeSize = cornerQrcodeSize;
    }

    public void setCornerShow(String cornerShow) {
        this.cornerShow = cornerShow;
    }
}
