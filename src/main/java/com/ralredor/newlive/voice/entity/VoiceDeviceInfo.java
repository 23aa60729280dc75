/*
 * Groups the list of bound devices with a VoiceSwitch flag holder; both stay null until set, and
 * setRel keeps the caller's list itself, so later changes to that list show through getRel.
 */
package com.ralredor.newlive.voice.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class VoiceDeviceInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    //设备列表
    public List<BindDeviceInfo> rel;
    public VoiceSwitch Switch;

    public List<BindDeviceInfo> getRel() {
        return rel;
    }

    public VoiceSwitch getSwitch() {
        return Switch;
    }

    public void setRel(List<BindDeviceInfo> rel) {
        this.rel = rel;
    }

    public void setSwitch(VoiceSwitch aSwtich) {
        Switch = aSwtich;
    }
}
