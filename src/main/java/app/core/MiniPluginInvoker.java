/*
 * Forwards mini-video playback commands and player callbacks to a plugin class held in one shared
 * static field. Each method calls a method on that class by name through PluginUtils.invoke, with
 * a null receiver. Every failure is caught and logged, so no exception reaches the caller. play
 * and stop lock on the class, so they cannot run at the same time; the notify methods take no
 * lock.
 */
package app.core;

import android.util.Log;

import java.util.Map;

public class MiniPluginInvoker {
    /**
     * Null means no plugin is installed; each method reads this field once before using it.
     */
    public static PluginEntry plugin;

    /**
     * Returns -1 without a plugin, -2 without a plugin class or parameters,
     * -3 when the call fails, else 0.
     */
    public static synchronized int play(Map<String, Object> param) {
        // Copying the field to a local keeps the null check and the use on the same object if
        // another thread swaps plugin.
        PluginEntry current = plugin;
        if (current == null) {
            return -1;
        }
        Class pluginClass = current.pluginClass;
        int code = 0;
        if (pluginClass != null && param != null) {
            try {
                // The map is passed as the single argument to playMiniVideo.
                PluginUtils.invoke(null, pluginClass, "playMiniVideo", new Object[]{param});
            } catch (Throwable e) {
                Log.e("Plugin", "MiniPluginInvoker playMiniVideo", e);
                code = -3;
            }
        } else {
            code = -2;
        }
        return code;
    }

    public static synchronized void stop() {
        PluginEntry current = plugin;
        if (current != null && current.pluginClass != null) {
            try {
                // A failure here is only logged; the caller gets no sign that stopping failed.
                PluginUtils.invoke(null, current.pluginClass, "stopPlay", new Object[0]);
            } catch (Throwable e) {
                Log.e("Plugin", "MiniPluginInvoker stopPlay", e);
            }
        }
    }

    public static void notifyPrepared() {
        PluginEntry current = plugin;
        if (current != null && current.pluginClass != null) {
            try {
                PluginUtils.invoke(null, current.pluginClass, "onPrepared", new Object[0]);
            } catch (Throwable e) {
                Log.e("Plugin", "MiniPluginInvoker onPrepared", e);
            }
        }
    }

    public static void notifyCompletion() {
        PluginEntry current = plugin;
        if (current != null && current.pluginClass != null) {
            try {
                PluginUtils.invoke(null, current.pluginClass, "onCompletion", new Object[0]);
            } catch (Throwable e) {
                Log.e("Plugin", "MiniPluginInvoker onCompletion", e);
            }
        }
    }

    /**
     * Returns true when no plugin is installed. Returns false when the plugin has no class or the
     * call throws. If onInfo returns null, unboxing it throws inside the try, so the result stays
     * false.
     */
    public static boolean notifyInfo(int what, int extra) {
        PluginEntry current = plugin;
        if (current == null) {
            return true;
        }
        boolean result = false;
        if (current.pluginClass != null) {
            try {
                result = (Boolean) PluginUtils.invoke(null, current.pluginClass, "onInfo",
                        new Object[]{Integer.valueOf(what), Integer.valueOf(extra)});
            } catch (Throwable e) {
                Log.e("Plugin", "MiniPluginInvoker onInfo", e);
            }
        }
        return result;
    }

    /**
     * Uses the same return rules as notifyInfo, applied to the plugin's onError.
     */
    public static boolean notifyError(int what, int extra) {
        PluginEntry current = plugin;
        if (current == null) {
            return true;
        }
        boolean result = false;
        if (current.pluginClass != null) {
            try {
                result = (Boolean) PluginUtils.invoke(null, current.pluginClass, "onError",
                        new Object[]{Integer.valueOf(what), Integer.valueOf(extra)});
            } catch (Throwable e) {
                Log.e("Plugin", "MiniPluginInvoker onError", e);
            }
        }
        return result;
    }
}
