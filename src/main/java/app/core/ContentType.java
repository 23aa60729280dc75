package app.core;

import okhttp3.MediaType;

/**
 * Parses a Content-Type value such as "application/json; charset=utf-8".
 */
public class ContentType {

    public static MediaType parse(String value) {
        return MediaType.parse(value);
    }
}
