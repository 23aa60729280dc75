/*
 * Device and user profile fields, each with one getter and one setter and no other logic. The
 * String fields and the nested EngineerInfo default to null, while the four int fields default to
 * 0 when never set, so a stored 0 cannot be told apart from an unset value by reading them.
 */
package com.ralredor.tvcore.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class DeviceInfoEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String c;
    public String deviceId;
    public int deviceIdentity;
    public String deviceType;
    /**
     * isTide is an int, not a boolean, so any value can be stored, and the class attaches no
     * meaning to any particular value.
     */
    public int isTide;
    public int loginType;
    /**
     * setSfInfo stores the given EngineerInfo without copying, so later edits to that object are
     * seen through getSfInfo.
     */
    public EngineerInfo sfInfo;
    public int userIdentity;
    public String userType;

    public String getC() {
        return this.c;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public int getDeviceIdentity() {
        return this.deviceIdentity;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public int getIsTide() {
        return this.isTide;
    }

    public int getLoginType() {
        return this.loginType;
    }

    public EngineerInfo getSfInfo() {
        return this.sfInfo;
    }

    public int getUserIdentity() {
        return this.userIdentity;
    }

    public String getUserType() {
        return this.userType;
    }

    public void setC(String c) {
        this.c = c;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceIdentity(int deviceIdentity) {
        this.deviceIdentity = deviceIdentity;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setIsTide(int isTide) {
        this.isTide = isTide;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setSfInfo(EngineerInfo engineerInfo) {
        this.sfInfo = engineerInfo;
    }

    public void setUserIdentity(int userIdentity) {
        this.userIdentity = userIdentity;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
