package app.core;

import android.os.Build;

import java.util.Locale;

import app.ui.AppContextHolder;

/**
 * The device facts ConfigManager reports, read from the platform for the application context.
 */
public class PlatformDeviceInfo {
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

    /**
     * The device's region as its locale country followed by a dot (for example "CN."), so region
     * prefixes such as "CN." or "JP" match it; empty when the locale names no country.
     */
    public static String getRegionCode() {
        String country = Locale.getDefault().getCountry();
        return country == null || country.isEmpty() ? "" : country + ".";
    }

    public static String getDeviceId() {
        return PermanentDataStore.getInstance(AppContextHolder.appContext).getDeviceId();
    }
}
