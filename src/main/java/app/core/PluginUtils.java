package app.core;

import android.content.Context;
import android.os.Looper;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;

import dalvik.system.DexClassLoader;

/**
 * Helpers of the plugin loaders and invokers.
 */
public class PluginUtils {

    /**
     * The plugin class and method names that EpgManager and PromoteManager pass here stay encoded: nothing here
     * decodes them, and the plugins are searched under the encoded names. The EPG agent's stand-in
     * (stubs/Y29tLmRpYW5zaGlqaWEuZXBnLkVwZ0FnZW50.java) is declared under those names, so the guide is found;
     * no stand-in stands under PromoteManager's name, so its lookup finds nothing.
     */
    public static String decode(String encoded) {
        return encoded;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** True on the main thread, where plugin loading moves to a thread of its own (as PluginBridge does). */
    public static boolean isEnabled() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static ClassLoader createClassLoader(Context context, File jarFile) {
        File optimizedDir = context.getDir("plugin_dex", Context.MODE_PRIVATE);
        return new DexClassLoader(jarFile.getAbsolutePath(), optimizedDir.getAbsolutePath(), null, context.getClassLoader());
    }

    /** Calls the method of that name and argument count on target (null for a static method). */
    public static Object invoke(Object target, Class clazz, String methodName, Object[] args) throws Exception {
        int count = args == null ? 0 : args.length;
        for (Class c = clazz; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(methodName) && method.getParameterTypes().length == count) {
                    method.setAccessible(true);
                    return method.invoke(target, args);
                }
            }
        }
        throw new NoSuchMethodException(clazz.getName() + "." + methodName);
    }

    public static Object invokeMethod(Object target, Class clazz, String methodName, Object[] args) throws Exception {
        return invoke(target, clazz, methodName, args);
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
