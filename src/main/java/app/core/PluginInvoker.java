package app.core;

import android.content.Context;
import android.util.Log;

import java.io.File;

/**
 * A helper to invoke target
 */
public class PluginInvoker {

    public final Class targetClass;

    /**
     * Target object
     */
    public Object target;

    public PluginInvoker(Context context, String targetClassName, File jarFile) {
        // Stays null if loading fails, and then every invoke call returns null.
        targetClass = loadTargetClass(context, targetClassName, jarFile);
    }

    public final Class loadTargetClass(Context context, String targetClassName, File jarFile) {
        // Missing context, blank class name, or an absent jar all give null without logging.
        if (context == null || PluginUtils.isBlank(targetClassName)
                || jarFile == null || !jarFile.exists()) {
            return null;
        }

        try {
            ClassLoader loader = PluginUtils.createClassLoader(context, jarFile);
            if (loader == null) {
                Log.e("Plugin", "Invoker: Create ClassLoader failed");
                return null;
            }

            return loader.loadClass(targetClassName);
        } catch (Throwable e) {
            Log.e("Plugin", "Invoker", e);
        }

        return null;
    }

    /**
     * invoke static methodName(args)
     * @param methodName name of target method
     * @param args arguments to invoke
     * @return result or null if exception occur
     */
    public Object invokeStatic(String methodName, Object... args) {
        if (targetClass == null) {
            return null;
        }

        try {
            // A null return can mean a void method, a null result, or a logged failure.
            return PluginUtils.invokeMethod(null, targetClass, methodName, args);
        } catch (Throwable e) {
            Log.e("Plugin", "Invoker", e);
        }

        return null;
    }

    /**
     * invoke by target object
     * @param methodName name of target method
     * @param args arguments to invoke
     * @return result or null if exception occur
     */
    public Object invoke(String methodName, Object... args) {
        if (targetClass == null) {
            return null;
        }

        try {
            if (target == null) {
                // Created once with the no-arg constructor and reused by later calls. If creation
                // fails, the next call tries again.
                target = targetClass.newInstance();
            }

            return PluginUtils.invokeMethod(target, targetClass, methodName, args);
        } catch (Throwable e) {
            Log.e("Plugin", "Invoker", e);
        }

        return null;
    }
}
