/*
 * Describes one offline program entry: its channel, name, background picture, jump target with
 * delay, active time list, optional recommendation and several integer codes. getRealStrict is the
 * only method with logic: it lets a device check override the stored strict value, and, like
 * toString, it first gives an installed Robust patch the chance to supply the result. The other
 * members are plain accessors, so integer fields read 0 and object fields null when never set.
 */
package com.ralredor.tvcore.entity;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import core.DeviceStatus;

public class OfflineProgram {
    public String bgPicUrl;
    public String channelId;
    public String channelName;
    public int fullScreenStyle;
    public String jumpChannelCode;
    /**
     * Stored as a bare int; nothing in this class bounds it or fixes its unit, and a never-set
     * value reads as 0.
     */
    public int jumpChannelDelayTime;
    public String name;
    /**
     * May be null when never set; callers iterating it must check first.
     */
    public List<OfflineTime> programActiveTime;
    public OfflineRecommend recommend;
    public int showType;
    public int strict;
    public int type;
    /**
     * getRealStrict returns this group's TYPE_REAL value 3, so these codes share a range with
     * strict; TYPE_EXIT is 0, the same as an unset int.
     */
    public static final int TYPE_EXIT = 0;
    public static final int TYPE_STRICT = 1;
    public static final int TYPE_CHANE = 2;
    public static final int TYPE_REAL = 3;
    public static final int FULL_SCREEN_STYLE_PIC = 1;
    public static final int FULL_SCREEN_STYLE_APK = 2;
    public static final int SHOW_TYPE_LOGIN = 1;
    public static final int SHOW_TYPE_DEFAULT = 2;
    public static final int OFFLINE_TYPE_OPEN_REGION = 0;
    public static final int OFFLINE_TYPE_OPERATION_REGION = 1;
    public static final int OFFLINE_TYPE_RISK_REGION = 2;
    public static final int OFFLINE_TYPE_RISK_USER = 3;
    public static ChangeQuickRedirect changeQuickRedirect;

    public String getBgPicUrl() {
        return this.bgPicUrl;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public String getChannelName() {
        return this.channelName;
    }

    public int getFullScreenStyle() {
        return this.fullScreenStyle;
    }

    public String getJumpChannelCode() {
        return this.jumpChannelCode;
    }

    public int getJumpChannelDelayTime() {
        return this.jumpChannelDelayTime;
    }

    public String getName() {
        return this.name;
    }

    public List<OfflineTime> getProgramActiveTime() {
        return this.programActiveTime;
    }

    // Returns 3 (TYPE_REAL) when the device check reports true, else the configured strict value.
    public int getRealStrict(Context context) {
        // When a Robust patch covers this method, the patched result is returned and the device
        // check below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5564, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // The device check takes precedence: for example, with strict 1 a restricted device yields
        // 3 and an unrestricted one yields 1.
        if (DeviceStatus.getInstance(context).isRestricted()) {
            return 3;
        }
        // Reads through getStrict rather than the field, so a change to that getter applies here
        // too.
        return getStrict();
    }

    public OfflineRecommend getRecommend() {
        return this.recommend;
    }

    public int getShowType() {
        return this.showType;
    }

    public int getStrict() {
        return this.strict;
    }

    public int getType() {
        return this.type;
    }

    public void setBgPicUrl(String bgPicUrl) {
        this.bgPicUrl = bgPicUrl;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setFullScreenStyle(int fullScreenStyle) {
        this.fullScreenStyle = fullScreenStyle;
    }

    public void setJumpChannelCode(String jumpChannelCode) {
        this.jumpChannelCode = jumpChannelCode;
    }

    public void setJumpChannelDelayTime(int jumpChannelDelayTime) {
        this.jumpChannelDelayTime = jumpChannelDelayTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProgramActiveTime(List<OfflineTime> programActiveTime) {
        this.programActiveTime = programActiveTime;
    }

    public void setRecommend(OfflineRecommend recommend) {
        this.recommend = recommend;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setStrict(int strict) {
        this.strict = strict;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5565, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // For channelId c1, name n, strict 1, jumpChannelCode j and delay 5 this yields
        // OfflineProgram [channelId=c1, name=n, strict=1, jumpChannelCode=j,
        // jumpChannelDelayTime=5]; null strings print as null.
        return "OfflineProgram [channelId=" + this.channelId + ", name=" + this.name + ", strict=" + this.strict + ", jumpChannelCode=" + this.jumpChannelCode + ", jumpChannelDelayTime=" + this.jumpChannelDelayTime + "]";
    }
}
