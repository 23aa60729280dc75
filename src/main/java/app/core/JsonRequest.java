package app.core;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A JSON request body, usually created with {@link JsonMediaType#JSON_MEDIA_TYPE}.
 */
public class JsonRequest extends RequestParams {

    public JsonRequest(RequestBody body) {
        super(body);
    }

    public static JsonRequest create(MediaType contentType, String content) {
        return new JsonRequest(RequestBody.create(contentType, content));
    }
}
