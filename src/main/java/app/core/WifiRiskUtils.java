/*
 * Reads the connected Wi-Fi network and the latest scan results through WifiManager, copying each
 * network's SSID and BSSID into ScanWifiInfo records. BSSIDs lose their colons, so
 * aa:bb:cc:dd:ee:ff becomes aabbccddeeff, and a missing BSSID becomes an empty string. Both
 * methods return null rather than throw when the context, the service or the data is missing. A
 * supported PatchProxy result replaces either body.
 */
package app.core;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.ralredor.tvcore.riskuser.entity.ScanWifiInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import core.Logger;

/**
 * wifi 风控
 */
public class WifiRiskUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns null for a null context, a missing WifiManager or connection info, or any exception.
     * The SSID is stored exactly as getSSID returns it.
     */
    public static ScanWifiInfo getConnectedWifiInfo(Context context){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7952,
                new Class[]{Context.class}, ScanWifiInfo.class);
        if (result.isSupported) {
            return (ScanWifiInfo) result.result;
        }
        if(context == null){
            return null;
        }

        WifiManager wifiMgr;
        ScanWifiInfo scanWifiInfo = null;
        try {
            wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifi = wifiMgr != null ? wifiMgr.getConnectionInfo() : null;
            if (wifi != null) {
                scanWifiInfo = new ScanWifiInfo();
                scanWifiInfo.setBssid(!TextUtils.isEmpty(wifi.getBSSID()) ? wifi.getBSSID().replace(":", "") : "");
                scanWifiInfo.setSsid(wifi.getSSID());
            }
        }catch (Exception e){
            Logger.e("RiskUtils", "wifi mac error", e);
            return null;
        }

        return scanWifiInfo;
    }

    /**
     * Returns null for a null context, no WifiManager or no scan results. The list is created on
     * the first non-null result, so results that are all null also give null. On an exception the
     * entries added so far are returned, or null if there are none.
     */
    public static List<ScanWifiInfo> getScanWifiList(Context context){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7953,
                new Class[]{Context.class}, List.class);
        if (result.isSupported) {
            return (List<ScanWifiInfo>) result.result;
        }
        if(context == null){
            return null;
        }
        WifiManager wifiMgr = null;
        List<ScanWifiInfo> scanWifiInfoList = null;

        try {
            wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiMgr == null) {
                return null;
            }
            List<ScanResult> ssids = wifiMgr.getScanResults();
            if (ssids == null || ssids.size() <= 0) {
                return null;
            } else {
                for (ScanResult scanResult : ssids) {
                    if (scanResult == null) {
                        continue;
                    }
                    if (scanWifiInfoList == null) {
                        scanWifiInfoList = new ArrayList<>();
                    }
                    ScanWifiInfo scanWifiInfo = new ScanWifiInfo();
                    scanWifiInfo.setSsid(scanResult.SSID);
                    scanWifiInfo.setBssid(TextUtils.isEmpty(scanResult.BSSID) ? "" : scanResult.BSSID.replace(":", ""));
                    scanWifiInfoList.add(scanWifiInfo);
                }
            }
        } catch (Exception e) {
            Logger.e("RiskUtils", "wifi list error", e);
        }

        return scanWifiInfoList;
    }
}
