/*
 * Plain mutable holder for a device's name, score text and two integers, with one getter and one
 * setter per field and no checks.
 */
package com.ixvonex.run.entity;

public class DeviceInfoEntity {

    private String deviceName;
    private String deviceScore;
    /**
     * type and num stay 0 until set, and the strings stay null.
     */
    private int type;
    private int num;

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceScore(String deviceScore) {
        this.deviceScore = deviceScore;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceScore() {
        return deviceScore;
    }

    public int getType() {
        return type;
    }

    public int getNum() {
        return num;
    }
}
