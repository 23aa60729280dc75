/*
 * Static string helpers that treat null, empty and the text "null" in any letter case as empty.
 */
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
    public static String urlEncode(String text) {
        try {
            if (TextUtils.isEmpty(text) || "null".equalsIgnoreCase(text)) {
                return "";
            } else {
                // Uses form encoding in UTF-8, so a space becomes a plus sign. On an exception the
                // input is returned unencoded.
                return URLEncoder.encode(text, "utf-8");
            }
        } catch (Throwable ex) {
            return text;
        }
    }

    public static String nullToEmpty(String text) {
        if (TextUtils.isEmpty(text) || "null".equalsIgnoreCase(text)) {
            return "";
        } else {
            return text;
        }
    }


    /**
     * Null or empty input is returned unchanged instead of trimmed.
     */
    public static String trimSafe(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        } else {
            return text.trim();
        }
    }
}
