/*
 * A callback that receives a bound device's info and integer changes in bind state.
 */
package app.core;

import com.ralredor.newlive.voice.entity.BindDeviceInfo;

public interface VoiceBindCallback {
    void onDeviceBound(BindDeviceInfo deviceInfo);

    void onBindStateChanged(int state);
}
