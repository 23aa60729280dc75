package com.ralredor.tvcore.device.model;

/**
 * Response of API_PLAY_CONTROL.
 */
public class DeviceControlResponse {
    public DeviceControlInfo data;

    public DeviceControlInfo getData() {
        return data;
    }
}
