package app.ui;

import app.core.GsonUtils;

/**
 * Parses JSON text into objects (on GsonUtils).
 */
public class JsonParser {
    public static final JsonParser instance = new JsonParser();

    public static JsonParser getInstance() {
        return instance;
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GsonUtils.parseJson(json, clazz);
    }

    public static <T> T parse(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    public static <T> T parseJson(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }
}
