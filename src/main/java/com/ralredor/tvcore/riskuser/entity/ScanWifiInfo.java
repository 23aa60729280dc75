package com.ralredor.tvcore.riskuser.entity;

/**
 * One Wi-Fi network as WifiRiskUtils reports it: the BSSID without colons, and the SSID.
 */
public class ScanWifiInfo {
    public String bssid;
    public String ssid;

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
