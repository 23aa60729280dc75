package app.core;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * The JSON entry points used across the app (text to object, map or list, and back), on Gson.
 */
public class DefaultConfig {
    public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final Gson gson = new Gson();

    /** Malformed JSON throws {@link JsonException}. */
    public static <T> T parseJson(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            throw new JsonException(e.getMessage(), e);
        }
    }

    /** Parses a JSON object into a map (nested objects become maps, arrays lists). */
    public static Map<String, Object> parseJson(String json) {
        try {
            return gson.fromJson(json, new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (JsonParseException e) {
            throw new JsonException(e.getMessage(), e);
        }
    }

    public static Map<String, Object> parseMap(String json) {
        return parseJson(json);
    }

    public static <T> List<T> parseList(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (JsonParseException e) {
            throw new JsonException(e.getMessage(), e);
        }
    }

    public static String toJson(Object value) {
        return gson.toJson(value);
    }
}
