package app.core;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The {@link GsonUtils} helpers (parseJson, parseListFromBytes, toJson, getInstance().fromJson2)
 * under the name some callers use, and a few more.
 */
public class JsonUtil extends GsonUtils {

    public static <T> T parseObject(String json, Class<T> clazz) {
        return parseJson(json, clazz);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return parseJson(json, clazz);
    }

    /** Copies every entry of source into target, replacing entries with the same key. */
    public static void merge(JSONObject target, JSONObject source) throws JSONException {
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            target.put(key, source.get(key));
        }
    }
}
