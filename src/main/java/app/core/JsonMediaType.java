/*
 * Shares one OkHttp MediaType for UTF-8 JSON content.
 */
package app.core;

import okhttp3.MediaType;

public interface JsonMediaType {
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
}
