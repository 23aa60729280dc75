/*
 * Holds a target through a WeakReference together with a tag and a priority, and wraps the
 * subclass's load and unload. Any exception from them becomes a false result. ensureLoaded sets
 * done to true and ensureUnloaded sets it to false whether or not the call succeeded, so isDone
 * reflects the last call made, not success. When a PatchProxy redirect reports isSupported, its
 * result is returned and done is left unchanged.
 */
package app.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

public abstract class WeakTask<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean done;
    public int priority;
    public String tag;
    public WeakReference<T> target;

    public abstract boolean load();

    public abstract boolean unload();

    public WeakTask(T target, String tag, int priority) {
        // A weak reference does not keep the target alive, so the target can be garbage-collected
        // while this task still exists.
        this.target = new WeakReference<>(target);
        this.tag = tag;
        this.priority = priority;
    }

    public boolean ensureLoaded() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6414, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean loaded = false;
        try {
            loaded = load();
        } catch (Exception e) {
        }
        this.done = true;
        return loaded;
    }

    public boolean isDone() {
        return this.done;
    }

    public boolean ensureUnloaded() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6415, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean unloaded = false;
        try {
            unloaded = unload();
        } catch (Exception e) {
        }
        this.done = false;
        return unloaded;
    }
}
