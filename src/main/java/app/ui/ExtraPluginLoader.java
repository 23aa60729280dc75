package app.ui;

import android.content.Context;
import android.util.Log;

import app.core.PluginUtils;

/**
 * Starts the extra module that PluginBridge.loadPlugin is given by class name, from the plugin's
 * class loader.
 */
public class ExtraPluginLoader {

    public static void load(Context context, String className, ClassLoader loader) {
        if (loader == null) {
            return;
        }
        try {
            PluginUtils.invoke(null, loader.loadClass(className), "init", new Object[]{context});
        } catch (Throwable e) {
            Log.e("Plugin", "ExtraPluginLoader " + className, e);
        }
    }
}
