/*
 * Stores one device id string in the private "PAY_INFO" shared preferences under the key
 * "deviceId". The setter writes asynchronously through apply(). The getter returns an empty string
 * when the id is absent.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 设备id存储
 *
 */
public class DeviceIdStore {

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public DeviceIdStore(Context context) {
        prefs = context.getSharedPreferences("PAY_INFO", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public void setDeviceId(String deviceId) {
        if (editor == null) {
            return;
        }
        editor.putString("deviceId", deviceId).apply();
    }

    public String getDeviceId() {
        if (prefs != null) {
            return prefs.getString("deviceId", "");
        } else return "";
    }
}
