/*
 * Builds the server URLs for the template check, the template load and CDN card downloads. The
 * hosts are picked by init, and the vendor, device, UUID and app IDs are read through
 * AdTemplateManager. init must run before any build or format call, since it fills baseUrl,
 * checkUrl, loadUrl and cardUrlFormat. The device ID is looked up once and cached in a static
 * field.
 */
package com.ralrebex.androidtv.lib.core.ad.net;

import android.os.Build;
import android.text.TextUtils;

import com.ralrebex.androidtv.lib.core.ad.AdTemplateManager;
import com.ralrebex.androidtv.lib.core.ad.util.MacAddressUtils;

public class TemplateUrls {

    public static String httpScheme = "http";
    public static String httpsScheme = "https";
    public static String prodHost = "://ad-template.example";
    public static String preHost = "://ad-template-pre.example";
    public static String baseUrl;
    public static String checkUrl;
    public static String loadUrl;
    public static String prodCardUrlFormat = "://cardsimg.example/media/cdn/prod/ad-card-templates/%s.txt";
    public static String preCardUrlFormat = "://cardsimg.example/media/cdn/pre/ad-card-templates/%s.txt";
    public static String cardUrlFormat;

    public static String deviceId;

    public static void init(boolean release) {
        AdTemplateManager.getInstance().getLog().d("TemplateHost", "init : bRelease: " + release);

        // getScheme always returns https, so both the production and the pre host are reached over
        // https.
        baseUrl = getScheme() + (release ? prodHost : preHost);

        cardUrlFormat = httpsScheme + (release ? prodCardUrlFormat : preCardUrlFormat);

        checkUrl = baseUrl + "/template/check/";
        loadUrl = baseUrl + "/template/load/";
    }

    /**
     * Appends the vendor, device, UUID and app IDs as path segments, replacing each empty or null
     * value with 0. For example, vendor "", device "ab", UUID null and app "7" give checkUrl +
     * "0/ab/0/7".
     */
    public static String buildCheckUrl() {

        return checkUrl + nonEmptyOrZero(AdTemplateManager.getInstance().getVendorID()) + "/" +
            nonEmptyOrZero(getDeviceId()) + "/" +
            nonEmptyOrZero(AdTemplateManager.getInstance().getUUID()) + "/" +
            nonEmptyOrZero(AdTemplateManager.getInstance().getAppID());
    }

    public static String getScheme() {
        return httpsScheme;
    }

    public static String buildLoadUrl() {
        return loadUrl + nonEmptyOrZero(AdTemplateManager.getInstance().getVendorID()) + "/" +
            nonEmptyOrZero(getDeviceId()) + "/" +
            nonEmptyOrZero(AdTemplateManager.getInstance().getUUID()) + "/" +
            nonEmptyOrZero(AdTemplateManager.getInstance().getAppID());
    }

    public static String formatCardUrl(long templateCode) {
        // The decimal code fills the %s slot, so code 42 ends the path in 42.txt.
        return String.format(cardUrlFormat, "" + templateCode);
    }

    public static String nonEmptyOrZero(String str) {
        if (TextUtils.isEmpty(str)) {
            str = "0";
        }
        return str;
    }

    /**
     * Only a non-empty result is cached, so an empty lookup is retried on the next call. The
     * Ethernet MAC is preferred over the context-based MAC. After an exception, whatever was last
     * assigned is returned, possibly null, which the URL builders turn into 0.
     */
    public static String getDeviceId() {
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }

        try {
            deviceId = MacAddressUtils.getEthernetMacAddress();
            if (!TextUtils.isEmpty(deviceId)) {
                return deviceId;
            }

            deviceId = MacAddressUtils.getMacAddress(AdTemplateManager.getInstance().getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }
}
