/*
 * Wraps a shared Gson instance and offers static and instance JSON helpers for single objects and
 * lists. Every method first calls Robust's PatchProxy.proxy and returns the patched result when
 * isSupported is set; otherwise it runs its own body. The static parse and toJson helpers pass the
 * work to DefaultConfig, while the instance methods call Gson directly. getInstance returns the
 * single object held by Holder.
 */
package app.core;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class GsonUtils {
    /**
     * Patch hook passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and mutable, so callers may replace or null it. getGson rebuilds it when null, but
     * toJson(List) and fromJson2 read the field directly.
     */
    public Gson gson;

    public GsonUtils() {
        gson = new Gson();
    }

    // Lazily initialized singleton holder
    public static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Built once, when Holder is first initialized on first access; the JVM serializes class
         * initialization, so concurrent callers all get the same object.
         */
        public static final GsonUtils instance = new GsonUtils();
        public static GsonUtils getInstance(){
            return instance;
        }
    }

    public static final GsonUtils getInstance() {
        // The boolean true marks a static method, so null is passed as the receiver. The number is
        // this method's patch id, and each method in the class uses a different one.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7324, new Class[0], GsonUtils.class);
        if (patchProxyResult.isSupported) {
            return (GsonUtils) patchProxyResult.result;
        }else{
            return Holder.getInstance();
        }
    }

    public Gson getGson() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7325, new Class[0], Gson.class);
        if (patchProxyResult.isSupported) {
            return (Gson) patchProxyResult.result;
        } else {
            // Recreates Gson if the public field was cleared, so this accessor never returns null.
            if (gson == null) {
                gson = new Gson();
            }
            return gson;
        }
    }

    public static <T> T parseJson(String json, Class<T> clazz) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{json, clazz}, null, changeQuickRedirect, true, 7326, new Class[]{String.class, Class.class}, Object.class);
        if (patchProxyResult.isSupported) {
            return (T) patchProxyResult.result;
        }else{
            return DefaultConfig.parseJson(json, clazz);
        }

    }

    public static <T> List<T> parseList(String json, Class<T> clazz) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{json, clazz}, null, changeQuickRedirect, true, 7328, new Class[]{String.class, Class.class}, List.class);
        if (patchProxyResult.isSupported) {
            return (List<T>) patchProxyResult.result;
        }else{
            return DefaultConfig.parseList(json, clazz);
        }

    }

    public static <T> List<T> parseListFromBytes(byte[] bytes, Class<T> clazz) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{bytes, clazz}, null, changeQuickRedirect, true, 7329, new Class[]{byte[].class, Class.class}, List.class);
        if (patchProxyResult.isSupported) {
            return (List<T>) patchProxyResult.result;
        }else{
            // The bytes are decoded with the platform default charset before the text is parsed as
            // a list.
            return DefaultConfig.parseList(new String(bytes), clazz);
        }
    }

    public static String toJson(Object value) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 7330, new Class[]{Object.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }else{
            return DefaultConfig.toJson(value);
        }
    }

    public String toJson(List list) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 7331, new Class[]{List.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }else{
            // A null list yields an empty string rather than the text Gson would write for null.
            if (list == null)
                return "";
            return gson.toJson(list);
        }

    }

    public <T> T fromJson2(String json, Class<T> classOfT) {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{json, classOfT}, this, changeQuickRedirect, false, 7333, new Class[]{String.class, Class.class}, Object.class);
        if (patchProxyResult.isSupported) {
            return (T) patchProxyResult.result;
        }else{
            return gson.fromJson(json, classOfT);
        }

    }

    public <T> List<T> fromJsonList(String json, Class clazz) {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{json, clazz}, this, changeQuickRedirect, false, 7334, new Class[]{String.class, Class.class}, List.class);
        if (patchProxyResult.isSupported) {
            return (List<T>) patchProxyResult.result;
        }else{
            // Builds a list Type around clazz and passes it to Gson's Type overload, because a
            // bare Class cannot carry the element type through generic erasure. The cast to
            // List<T> is unchecked.
            ListParameterizedType type = new ListParameterizedType(clazz);
            return (List<T>) getGson().fromJson(json, type);
        }

    }

}
