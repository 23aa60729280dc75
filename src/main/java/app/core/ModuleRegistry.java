/*
 * Keeps a static map of WeakTask objects by tag and tracks one current task. register adds a task
 * to the map, which is created on first use. activate makes a task current only if its priority
 * allows; it unregisters the old current task, then asks the new one to load. unregister clears
 * current when it matches and unloads the task only if it reports isDone. The String overloads
 * resolve a tag through find, so an unknown tag yields false.
 */
package app.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class ModuleRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static WeakTask current;

    /**
     * Null until the first register call; find returns null while it is null.
     */
    public static Map<String, WeakTask> tasks;

    public static void register(WeakTask weakTask) {
        if (PatchProxy.proxy(new Object[]{weakTask}, null, changeQuickRedirect, true, 6407, new Class[]{WeakTask.class}, Void.TYPE).isSupported) {
            return;
        }
        if (tasks == null) {
            tasks = new HashMap<>();
        }
        // A second task with the same tag replaces the first in the map.
        tasks.put(weakTask.tag, weakTask);
    }

    public static WeakTask find(String tag) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag}, null, changeQuickRedirect, true, 6408, new Class[]{String.class}, WeakTask.class);
        if (proxy.isSupported) {
            return (WeakTask) proxy.result;
        }
        Map<String, WeakTask> map = tasks;
        if (map == null) {
            return null;
        }
        return map.get(tag);
    }

    public static boolean activate(WeakTask weakTask) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{weakTask}, null, changeQuickRedirect, true, 6409, new Class[]{WeakTask.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (weakTask == null) {
            return false;
        }
        WeakTask currentTask = current;
        // Priority 1 always replaces the current task; otherwise only a lower value does.
        if (currentTask != null && weakTask.priority != 1 && weakTask.priority >= currentTask.priority) {
            return false;
        }
        // The previous task's unregister result is ignored; current is replaced either way.
        unregisterCurrent();
        current = weakTask;
        // current is set before loading, so it stays set even when ensureLoaded returns false.
        return weakTask.ensureLoaded();
    }

    public static boolean unregister(WeakTask weakTask) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{weakTask}, null, changeQuickRedirect, true, 6410, new Class[]{WeakTask.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (weakTask == null) {
            return false;
        }
        if (current == weakTask) {
            current = null;
        }
        // A task that is not done is left loaded, and true is still returned.
        return weakTask.isDone() ? weakTask.ensureUnloaded() : true;
    }

    public static boolean activate(String tag) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag}, null, changeQuickRedirect, true, 6411, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // find returns null for an unknown tag, and activate(null) returns false.
        return activate(find(tag));
    }

    public static boolean unregister(String tag) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag}, null, changeQuickRedirect, true, 6412, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return unregister(find(tag));
    }

    public static boolean unregisterCurrent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6413, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return unregister(current);
    }
}
