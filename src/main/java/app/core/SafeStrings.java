package app.core;

import android.text.TextUtils;

import java.net.URLEncoder;

/**
 * 安全的字符串工具类
 */
public class SafeStrings {


    /**
     * 对URL参数encode
     */
    public static String urlEncode(String str) {
        try {
            // Empty input and the literal "null" in any case both become an empty string.
            if (TextUtils.isEmpty(str) || "null".equalsIgnoreCase(str)) {
                return "";
            } else {
                return URLEncoder.encode(str, "utf-8");
            }
        } catch (Throwable ex) {
            // On encoding failure the input is returned unencoded.
            return str;
        }
    }

    public static String nullToEmpty(String str) {
        if (TextUtils.isEmpty(str) || "null".equalsIgnoreCase(str)) {
            return "";
        } else {
            return str;
        }
    }


    public static String trimSafe(String str) {
        // null and empty input are returned unchanged.
        if (TextUtils.isEmpty(str)) {
            return str;
        } else {
            return str.trim();
        }
    }
}
