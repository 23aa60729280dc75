/*
 * Describes where an ad leads when it is activated: type picks a jump kind from the constants, and
 * value holds the string parameters for that kind. As a QrInfoProvider it passes itself to
 * AdJumpUtils for both the QR text and the QR URL. It is Serializable, so it can travel with the
 * ad objects that hold it, such as Drainage and AdRightMaterial.
 */
package com.ralredor.tvcore.ad.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.Map;

import app.core.AdJumpUtils;
import app.core.QrInfoProvider;

public class AdJump implements QrInfoProvider, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int NO_JUMP = 0;
    /**
     * 频道跳转,value:channelId
     * value中Key为“category”表示央视频道分类， Key为“channel”表示具体频道，若Key为“category”时，value则跳转至对应分类；
     * 若为“channel”则跳转到对应频道，若无，则跳转页面为空，或者跳到默认频道
     */
    public static final int CHANNEL_JUMP = 1;
    public static final int APK_JUMP = 2;
    public static final int GOOD_JUMP = 8;
    /**
     * The LAU_TYPE_ values 1 to 3 overlap CHANNEL_JUMP and APK_JUMP numerically, so they cannot be
     * told apart from type codes by value alone.
     */
    public static final int LAU_TYPE_ACT_SCHEME = 1;
    public static final int LAU_TYPE_BROADCAST = 2;
    public static final int LAU_TYPE_ACT_EXTRA = 3;
    public static final int MENU_JUMP = 6;
    /**
     * 二维码跳转
     */
    public static final int QR_CODE = 7;
    /**
     * 在value中获取key为“url”的地址
     */
    public static final int H5_JUMP = 15;
    /**
     * Holds one of the jump constants; an unset int is 0, which equals NO_JUMP.
     */
    public int type;
    /**
     * The keys that are read depend on type; the field is null when the payload carries no
     * parameters.
     */
    public Map<String, String> value;

    @Override // app.core.QrInfoProvider
    public String getQrInfo() {
        // A supported Robust patch result replaces the AdJumpUtils lookup; the same pattern
        // applies to getQrUrl below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4368, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : AdJumpUtils.getQrInfo(this);
    }

    @Override // app.core.QrInfoProvider
    public String getQrUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4367, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : AdJumpUtils.getQrUrl(this);
    }

    public int getType() {
        return this.type;
    }

    public Map<String, String> getValue() {
        return this.value;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(Map<String, String> value) {
        this.value = value;
    }
}
