package com.ralredor.tvcore.utils;

import android.content.Context;

import app.core.AppInfo;
import app.core.ApiHttpUtils;

import java.util.Map;

/**
 * The backend's common request headers and value encoding (see app.core.ApiHttpUtils).
 */
public class HttpUtils {

    public static Map<String, String> getTvLiveHttpHeader(Context context) {
        return ApiHttpUtils.getHeaders(context);
    }

    /** URL-encodes a query value; null or empty gives "null". */
    public static String getEncodedValue(String value) {
        return ApiHttpUtils.urlEncode(value);
    }

    public static String getAppId(Context context) {
        return ApiHttpUtils.urlEncode("" + AppInfo.getAppName());
    }
}
