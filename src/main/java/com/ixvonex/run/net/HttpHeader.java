/*
 * Builds the fixed request headers for network calls: the device brand and model, each URL-encoded
 * as UTF-8, plus headers asking the server to close the connection after the response and allowing
 * gzip or deflate response bodies.
 */
package com.ixvonex.run.net;

import android.content.Context;
import android.os.Build;

import com.ixvonex.run.utils.StringUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpHeader {

    private static final String HEADER_HWBRAND = "hwBrand";
    private static final String HEADER_HWMODEL = "hwModel";
    private static final String HEADER_CONNECTION = "Connection";
    private static final String HEADER_ACCEPT_ENCODING = "Accept-Encoding";

    public static Map<String, String> getHttpHeaders(Context context) {

        Map<String, String> header = new HashMap<>();
        header.put(HEADER_HWBRAND, getEncodedValue(Build.BRAND));
        header.put(HEADER_HWMODEL, getEncodedValue(Build.MODEL));
        header.put(HEADER_CONNECTION, "close");
        header.put(HEADER_ACCEPT_ENCODING, "gzip,deflate");

        return header;
    }

    // Blank or unencodable values are sent as the literal "null".
    private static String getEncodedValue(String value) {
        if (StringUtil.isBlank(value)) {
            return "null";
        }
        try {
            // URL encoding turns spaces into "+" and reserved or non-ASCII characters into %XX
            // escapes, so a model such as "Pixel 7" is sent as "Pixel+7".
            return URLEncoder.encode(value, "UTF-8");
        } catch (Throwable e) {
        }
        return "null";
    }
}
