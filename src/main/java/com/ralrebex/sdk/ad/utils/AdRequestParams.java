/*
 * Builds and signs the parameter map sent with an ad request. initDeviceInfo fills the static
 * device fields from the application context. buildRequestParams then reads those fields, adds a
 * fresh request id, a timestamp, the cached material digests, the test flag and the udid, and
 * appends a signature computed over every other entry with the app key. initDeviceInfo must run
 * first, because buildRequestParams indexes resolution directly and a null array throws
 * NullPointerException.
 */
package com.ralrebex.sdk.ad.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ralrebex.sdk.ad.api.AdApi;
import com.ralrebex.sdk.ad.controller.AdMaterialController;
import com.ralrebex.sdk.ad.info.DeviceInfo2;
import com.ralrebex.sdk.common.CommonAdApi;
import com.ralrebex.sdk.common.utils.LogUtils;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class AdRequestParams {
    public static final String KEY_REQUEST_ID = "request_id";
    public static final String KEY_PKG = "pkg";
    public static final String KEY_APP_ID = "app_id";
    public static final String KEY_PLACE_ID = "place_id";
    public static final String KEY_MAC = "mac";
    public static final String KEY_WIFI_MAC = "w_mac";
    public static final String KEY_MODEL = "model";
    public static final String KEY_RESOLUTION = "resolution";
    public static final String KEY_IP = "ip";
    public static final String KEY_SDK_VERSION = "sdk_version";
    public static final String KEY_TIMESTAMP = "timestamp";
    public static final String KEY_API_VERSION = "api_version";
    public static final String KEY_OS_VERSION = "os_version";
    public static final String KEY_VENDOR = "vendor";
    public static final String KEY_ANDROID_ID = "android_id";
    public static final String KEY_SIGN = "sign";
    public static final String KEY_MD5S = "md5s";
    public static final String KEY_TEST = "test";

    public static final String KEY_UDID = "udid";

    public static final String API_VERSION = "1.0.0";

    public static final String VENDOR_XIAOMI = "Xiaomi";

    public static final String CHARSET = "UTF-8";

    /**
     * Static device fields shared by all requests. They are written only by initDeviceInfo and
     * read by buildRequestParams.
     */
    public static String packageName;
    public static String mac;
    public static String wifiMac;
    public static String model;
    public static int[] resolution;
    public static String ip;
    public static String sdkVersion;
    public static String osVersion;
    public static String vendor;
    public static String androidId;

    /**
     * Orders keys by String.compareTo, which is case-sensitive and lexicographic. For example,
     * "app_id" sorts before "ip", which sorts before "md5s".
     */
    public static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        public int compare(String k1, String k2) {
            return k1.compareTo(k2);
        }
    };

    /**
     * Copies the entries into key order, then concatenates the app key, each name followed
     * directly by its value with no separator, and the app key again. It returns the uppercase hex
     * MD5 of that string. For example, key "k" with {b=2, a=1} hashes "ka1b2k". A null value is
     * appended as the text "null".
     */
    public static String sign(String key, HashMap<String, String> params) {
        TreeMap<String, String> sortedParams = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sortedParams.put(entry.getKey(), entry.getValue());
        }
        StringBuilder query = new StringBuilder();
        query.append(key);
        for (Map.Entry<String, String> entry : sortedParams.entrySet()) {
            query.append(entry.getKey());
            query.append(entry.getValue());
        }
        query.append(key);
        return Md5Util.md5(query.toString());
    }

    /**
     * Returns true when the model contains the model marker, or when the manufacturer or brand
     * equals the vendor constant, ignoring case. An empty or null model skips the contains check
     * rather than throwing.
     */
    public static boolean isXiaomiDevice() {
        String model = Build.MODEL;
        String manufacturer = Build.MANUFACTURER;
        String BRAND = Build.BRAND;
        LogUtils.d("RalrebexUtils", "model= " + model + ", "
                + "manufacturer = " + manufacturer + ", "
                + "brand = " + BRAND);

        return (!TextUtils.isEmpty(model) && model.contains("MiTV"))
                || VENDOR_XIAOMI.equalsIgnoreCase(manufacturer)
                || VENDOR_XIAOMI.equalsIgnoreCase(BRAND);
    }

    /**
     * Produces a new map on each call. The resolution entry joins the first and second array
     * entries with an asterisk, and the timestamp is the current time in milliseconds as a decimal
     * string.
     */
    public static HashMap<String, String> buildRequestParams(String appId, String placeId) {
        Context context = AdApi.getInstance().getApplicationContext();
        HashMap<String, String> params = new HashMap<>();
        params.put(AdRequestParams.KEY_PKG, packageName);

        // A new random UUID is generated on each call, so every request carries a distinct id even
        // when all other fields repeat.
        params.put(AdRequestParams.KEY_REQUEST_ID, UUID.randomUUID().toString());
        params.put(AdRequestParams.KEY_APP_ID, appId);

        params.put(AdRequestParams.KEY_PLACE_ID, placeId);

        //mac地址
        params.put(AdRequestParams.KEY_MAC, mac);
        // Any device field that initDeviceInfo left null is stored as a null value and reaches the
        // signature as "null".
        params.put(AdRequestParams.KEY_WIFI_MAC, wifiMac);

        //设备型号等
        params.put(AdRequestParams.KEY_MODEL, model);

        //器件分辨率
        params.put(AdRequestParams.KEY_RESOLUTION, resolution[0] + "*" + resolution[1]);

        //ip地址
        params.put(AdRequestParams.KEY_IP, ip);
        //sdk版本号
        params.put(AdRequestParams.KEY_SDK_VERSION, sdkVersion);

        //时间戳
        params.put(AdRequestParams.KEY_TIMESTAMP, System.currentTimeMillis() + "");

        //接口版本号
        params.put(AdRequestParams.KEY_API_VERSION, AdRequestParams.API_VERSION);
        //设备系统版本
        params.put(AdRequestParams.KEY_OS_VERSION, osVersion);

        //生产厂商
        params.put(AdRequestParams.KEY_VENDOR, vendor);

        //android id
        params.put(AdRequestParams.KEY_ANDROID_ID, androidId);

        //缓存素材的MD5信息
        params.put(AdRequestParams.KEY_MD5S, AdMaterialController.getCachedMd5s());

        // 是否是测试
        params.put(KEY_TEST, AdApi.getInstance().isTest() ? "1" : "0");

        // udid
        params.put(KEY_UDID, CommonAdApi.getInstance().getUdId());

        // The signature is computed after every other entry is put and before the sign entry is
        // added, so the sign entry never becomes part of its own input.
        String sign = sign(AdApi.getInstance().getAppKey(), params);
        params.put(AdRequestParams.KEY_SIGN, sign); // hex string
        LogUtils.i("RalrebexUtils", "getRequestAdParams = " + params);
        return params;
    }

    /**
     * Reads each device value once and keeps it in the static fields; later requests reuse these
     * values until this method runs again.
     */
    public static void initDeviceInfo() {
        Context context = AdApi.getInstance().getApplicationContext();
        packageName = context.getPackageName();
        mac = DeviceInfo2.getMacAddress();
        wifiMac = DeviceInfo2.getWifiMac(context);
        model = DeviceInfo2.getCpuModel();
        resolution = DeviceInfo2.getScreenSize(context);
        // The cached settings entry "ip" is cast to String, so a value of any other type would
        // throw ClassCastException here.
        String ipJson = (String)DeviceInfo2.getCachedSettings(context).get("ip");
        ip = ipJson;
        // Holds the platform API level as a decimal string, not this library's own version.
        sdkVersion = "" + Build.VERSION.SDK_INT;
        osVersion = DeviceInfo2.getSystemVersion();
        vendor = DeviceInfo2.getBuildBrand();
        androidId = DeviceInfo2.getAndroidId(context);
    }
}
