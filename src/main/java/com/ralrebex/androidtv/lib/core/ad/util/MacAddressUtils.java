/*
 * Finds a device MAC address as colon-separated lower-case hex. It tries several sources in turn
 * and moves to the next one when the current one yields nothing usable. Wi-Fi lookups go from
 * WifiManager, to the wlan0 NetworkInterface, to the interface's sysfs address file. Ethernet
 * skips the WifiManager step. All helpers swallow their exceptions and return "" instead of
 * throwing.
 */
package com.ralrebex.androidtv.lib.core.ad.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.net.SocketException;

/**
 * MAC地址
 */
public class MacAddressUtils {

    public static final String TAG = "com.ralrebex.androidtv.lib.core.ad.util.l";

    /**
     * A null context skips the WifiManager step and goes straight to the interface lookups. The
     * result can be null only when the context path returned null and both fallbacks also failed,
     * which cannot happen here because readFirstLine never returns null.
     */
    public static String getMacAddress(Context context) {
        String mac = null;

        if (null != context) {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifi != null ? wifi.getConnectionInfo() : null;
            if (wifiInfo != null)
                mac = wifiInfo.getMacAddress();
        }

        // Android reports 02:00:00:00:00:00 when it hides the real Wi-Fi address, so that value
        // counts as missing just like an empty one.
        if(TextUtils.isEmpty(mac) || mac.equals("02:00:00:00:00:00")){
            mac = getInterfaceMac("wlan0");
        }

        if(TextUtils.isEmpty(mac) || mac.equals("02:00:00:00:00:00")){
            mac = readFirstLine("/sys/class/net/wlan0/address");
        }

        return mac;
    }

    /**
     * Returns the trimmed first line of the file, or "" if opening or reading throws. For an empty
     * file readLine gives null, and StringBuffer appends that as the text "null".
     */
    public static String readFirstLine(String path) {
        FileInputStream fileInputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        StringBuffer strBuffer = new StringBuffer();
        String mac = "";

        try {
            File filePath = new File(path);
            fileInputStream = new FileInputStream(filePath);
            inputStreamReader = new InputStreamReader(fileInputStream);
            bufferedReader = new BufferedReader(inputStreamReader);

            strBuffer.append(bufferedReader.readLine());

            mac = strBuffer.toString().trim();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the reader chain outermost first, and ignores close failures so they cannot
            // replace the value already read.
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException e) {
            }
        }
        return mac;
    }

    /**
     * Unlike the Wi-Fi lookup, this path does not treat 02:00:00:00:00:00 as missing; only an
     * empty result falls back to the sysfs file.
     */
    public static String getEthernetMacAddress() {
        String mac = getInterfaceMac("eth0");
        if(TextUtils.isEmpty(mac)){
            mac = readFirstLine("/sys/class/net/eth0/address");
        }

        return mac;
    }

    public static String getInterfaceMac(String interfacePort) {

        try {
            // getByName returns null for an unknown interface name. The resulting
            // NullPointerException is caught by the generic handler, and the method returns "".
            byte[] hardwareAddress = NetworkInterface.getByName(interfacePort).getHardwareAddress();
            StringBuffer aMacStrBuffer = new StringBuffer();

            // Only a six-byte address is formatted, for example {0x1A,...} becomes "1a:..:..". Any
            // other length, or a null address, falls through to "".
            if (hardwareAddress != null && hardwareAddress.length == 6) {
                for (int i = 0; i < 6; i++) {
                    if (i == 5)
                        aMacStrBuffer.append(toHexByte(hardwareAddress[i]));
                    else
                        aMacStrBuffer.append(toHexByte(hardwareAddress[i]) + ":");
                }

                return aMacStrBuffer.toString();
            }
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //will prepend a '0' if needed
    public static String toHexByte(byte value) {
        // Integer.toHexString sign-extends a byte, so 0xAA (-86) gives "ffffffaa"; keeping the
        // last two chars yields "aa", while 5 gives "005" and then "05".
        String hexString = "00" + Integer.toHexString(value);
        return hexString.substring(hexString.length() - 2);
    }
}
