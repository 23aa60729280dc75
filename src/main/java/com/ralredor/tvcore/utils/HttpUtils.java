package com.ralredor.tvcore.utils;

import android.content.Context;

import app.core.AppInfo;
import app.core.HttpUtils2;

import java.util.Map;

/**
 * The backend's common request headers and value encoding (see app.core.HttpUtils2).
 */
public class HttpUtils {

    public static Map<String, String> getTvLiveHttpHeader(Context context) {
        return HttpUtils2.getHeaders(context);
    }

    /** URL-encodes a query value; null or empty gives "null". */
    public static String getEncodedValue(String value) {
        return HttpUtils2.urlEncode(value);
    }

    public static String getAppId(Context context) {
        return HttpUtils2.urlEncode("" + AppInfo.getAppName());
    }
}
