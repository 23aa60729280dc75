/*
 * Reads device identifiers (Android ID, serial number, IMEI, Wi-Fi BSSID and SSID, Ethernet and
 * Wi-Fi MAC addresses) and a few Build fields. Each identifier getter except getSSID follows one
 * pattern. It reads the live value and saves it to a private SharedPreferences file when the value
 * is non-empty and differs from the saved copy. Otherwise it returns the last saved value, which
 * is "" if nothing was ever saved. MAC addresses are tried through several sources in turn and are
 * returned in lowercase.
 */
package com.ralrebex.device.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.List;

public class DeviceInfo {

    /**
     * Name of the private SharedPreferences file that keeps the last known value of each
     * identifier.
     */
    public static final String SP_NAME = "device_identification_info";

    /**
     * Returns "" for a key that was never saved, and callers treat that as no value.
     */
    public static String getData(Context context, String key) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void saveData(Context context, String key, String value) {
        // apply() writes in the background, so a save does not block the caller.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * Reads ANDROID_ID. An empty result or any exception falls back to the copy saved under the
     * same key.
     */
    public static String getAndroidID(Context context) {
        String androidID = "";
        try {
            androidID = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!TextUtils.isEmpty(androidID)) {
                if (!androidID.equals(getData(context, Settings.Secure.ANDROID_ID))) {
                    saveData(context, Settings.Secure.ANDROID_ID, androidID);
                }
            } else {
                androidID = getData(context, Settings.Secure.ANDROID_ID);
            }
        } catch (Exception e) {
            e.printStackTrace();
            androidID = getData(context, Settings.Secure.ANDROID_ID);
        }
        return androidID;
    }

    /**
     * Returns Build.BRAND, or "" if reading it throws. The three Build getters below work the same
     * way and cache nothing.
     */
    public static String getBrand() {
        try {
            return Build.BRAND;
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getManufacturer() {
        try {
            return Build.MANUFACTURER;
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getModel() {
        try {
            return Build.MODEL;
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getSystemVersion() {
        try {
            return Build.VERSION.RELEASE;
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Uses the key "sn". An empty Build.SERIAL returns the saved value instead.
     */
    public static String getSerialNumber(Context context) {
        String serialNumber = Build.SERIAL;
        if (!TextUtils.isEmpty(serialNumber)) {
            if (!serialNumber.equals(getData(context, "sn"))) {
                saveData(context, "sn", serialNumber);
            }
        } else {
            serialNumber = getData(context, "sn");
        }
        return serialNumber;
    }

    /**
     * Prefers the BSSID of the connected access point. A null BSSID or the all-zero address
     * switches to the scan list, where the entry with the highest signal level wins. The result is
     * cached under "bssid".
     */
    public static String getBSSID(Context context) {
        String bssid = "";
        try {
            if (context != null) {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiConnectedInfo = wifiManager.getConnectionInfo();
                if (wifiConnectedInfo != null
                        && wifiConnectedInfo.getBSSID() != null
                        && !wifiConnectedInfo.getBSSID().equals("00:00:00:00:00:00")) {
                    bssid = wifiConnectedInfo.getBSSID();
                } else {
                    List<ScanResult> results = wifiManager.getScanResults();
                    ScanResult mBestResult = null;
                    // -10000 is below any real signal level, so the first scan entry always
                    // becomes the initial best.
                    int bestLevel = -10000;
                    for (ScanResult result : results) {
                        if (result.level > bestLevel) {
                            bestLevel = result.level;
                            mBestResult = result;
                        }
                    }
                    if (mBestResult != null) {
                        bssid = mBestResult.BSSID;
                    }
                }
            }
            if (!TextUtils.isEmpty(bssid)) {
                if (!bssid.equals(getData(context, "bssid"))) {
                    saveData(context, "bssid", bssid);
                }
            } else {
                bssid = getData(context, "bssid");
            }
        } catch (Throwable ignored) {
            bssid = getData(context, "bssid");
        }
        return bssid;
    }

    /**
     * Returns "" for a null context or a null scan list, and saves nothing. A connected SSID is
     * used as it is whenever it is non-null. Otherwise the strongest scan entry is used, skipping
     * null entries.
     */
    public static String getSSID(Context context) {
        String ssid = "";
        if (context == null) {
            return ssid;
        }
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo != null && connectionInfo.getSSID() != null) {
                ssid = connectionInfo.getSSID();
            } else {
                List<ScanResult> results = wifiManager.getScanResults();
                if (results == null) {
                    return ssid;
                }

                ScanResult maxSignalResult = null;
                int maxLevel = -10000;
                for (ScanResult result : results) {
                    if (result == null) {
                        continue;
                    }
                    if (result.level > maxLevel) {
                        maxLevel = result.level;
                        maxSignalResult = result;
                    }
                }
                if (maxSignalResult != null) {
                    ssid = maxSignalResult.SSID;
                }
            }
        } catch (Throwable ignored) {
        }
        return ssid;
    }

    /**
     * On API 23 and later the live IMEI is read only when READ_PHONE_STATE has been granted at
     * runtime. Without the permission, with an empty value or with any Throwable, the value saved
     * under "imei" is returned.
     */
    public static String getIMEI(Context context) {
        String imei = "";
        try {
            TelephonyManager phoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    imei = phoneManager.getDeviceId();
                    if (!TextUtils.isEmpty(imei)) {
                        if (!imei.equals(getData(context, "imei"))) {
                            saveData(context, "imei", imei);
                        }
                    } else {
                        imei = getData(context, "imei");
                    }
                } else {
                    imei = getData(context, "imei");
                }
            } else {
                imei = phoneManager.getDeviceId();
                if (!TextUtils.isEmpty(imei)) {
                    if (!imei.equals(getData(context, "imei"))) {
                        saveData(context, "imei", imei);
                    }
                } else {
                    imei = getData(context, "imei");
                }
            }
        } catch (Throwable e) {
            imei = getData(context, "imei");
        }
        return imei;
    }

    /**
     * Formats the named interface's hardware address as six colon-separated two-digit hex pairs. A
     * missing interface, an address that is not 6 bytes long or any exception gives "".
     */
    public static String getLocalMac(String eth) {
        try {
            byte[] mac = NetworkInterface.getByName(eth).getHardwareAddress();
            StringBuffer stringBuffer = new StringBuffer();
            if (mac != null && mac.length == 6) {
                stringBuffer.append(parseByteToHex(mac[0])).append(":")
                        .append(parseByteToHex(mac[1])).append(":")
                        .append(parseByteToHex(mac[2])).append(":")
                        .append(parseByteToHex(mac[3])).append(":")
                        .append(parseByteToHex(mac[4])).append(":")
                        .append(parseByteToHex(mac[5]));
                return stringBuffer.toString();
            }
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Integer.toHexString sign-extends negative bytes, so the result is padded with "00" and only
     * its last two characters are kept. For example, 0x05 gives "005" and then "05", and
     * (byte)0xAB is -85, which gives "00ffffffab" and then "ab".
     */
    public static String parseByteToHex(byte b) {

        String hexStr = "00";
        hexStr += Integer.toHexString(b);
        return hexStr.substring(hexStr.length() - 2);
    }

    /**
     * Returns the first line of the file with surrounding whitespace trimmed, or "" if opening or
     * reading the file throws.
     */
    public static String readDevMac(String filePath) {
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader buffer = null;
        String mac = "";

        try {
            fis = new FileInputStream(new File(filePath));
            isr = new InputStreamReader(fis);
            buffer = new BufferedReader(isr);
            StringBuffer stringBuffer = new StringBuffer();
            mac = stringBuffer.append(buffer.readLine()).toString().trim();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The readers are closed in the finally block whether or not the read succeeded.
            try {
                if (buffer != null) {
                    buffer.close();
                }
                if (isr != null) {
                    isr.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                // failures while closing are ignored
            }
        }
        return mac;
    }

    /**
     * Tries the eth0 NetworkInterface first and the sysfs address file second, then applies the
     * usual cache rule under "eth0". Only the returned value is lowercased, and the saved copy
     * keeps its original case.
     */
    public static String getEth0Mac(Context context) {
        String mac = "";
        try {
            mac = getLocalMac("eth0");
            if (TextUtils.isEmpty(mac)) {
                mac = readDevMac("/sys/class/net/eth0/address");
            }
            if (!TextUtils.isEmpty(mac)) {
                if (!mac.equals(getData(context, "eth0"))) {
                    saveData(context, "eth0", mac);
                }
            } else {
                mac = getData(context, "eth0");
            }
        } catch (Throwable e) {
            mac = getData(context, "eth0");
        }
        return mac.toLowerCase();
    }

    public static String getWlan0Mac(Context context) {
        String mac = "";
        try {

            if (context != null) {

                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiConnectedInfo = wifiManager.getConnectionInfo();
                if (wifiConnectedInfo != null) {
                    mac = wifiConnectedInfo.getMacAddress();
                }
            }
            // "02:00:00:00:00:00" is the fixed placeholder that newer Android versions report in
            // place of the real Wi-Fi MAC. It is treated like an empty value, and the next source
            // is tried.
            if (TextUtils.isEmpty(mac) || mac.equals("02:00:00:00:00:00")) {
                mac = getLocalMac("wlan0");
            }
            if (TextUtils.isEmpty(mac) || mac.equals("02:00:00:00:00:00")) {
                mac = readDevMac("/sys/class/net/wlan0/address");
            }
            // Saved under "wlan0" in its original case, while the returned value is lowercased.
            if (!TextUtils.isEmpty(mac)) {
                if (!mac.equals(getData(context, "wlan0"))) {
                    saveData(context, "wlan0", mac);
                }
            } else {
                mac = getData(context, "wlan0");
            }
        } catch (Throwable e) {
            mac = getData(context, "wlan0");
        }
        return mac.toLowerCase();
    }
}
