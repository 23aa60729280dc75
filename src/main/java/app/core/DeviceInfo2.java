package app.core;

import android.os.Build;

import app.ui.AppContextHolder;

/**
 * The device facts ConfigManager reports, read from the platform for the application context.
 */
public class DeviceInfo2 {
    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAndroidId() {
        return SystemInfo.getAndroidId(AppContextHolder.appContext);
    }

    public static String getImei() {
        return SystemInfo.getImei(AppContextHolder.appContext);
    }

    public static String getMacAddress() {
        return NetworkUtils.getMacAddress2(AppContextHolder.appContext);
    }

    public static String getDeviceId() {
        return PermanentDataStore.getInstance(AppContextHolder.appContext).getDeviceId();
    }
}
