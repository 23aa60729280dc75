/*
 * Keeps two persisted sets of string ids, one of added entries and one of deleted entries, each
 * stored in a CacheStore under its own key. The constructor loads both sets. Every mutator edits
 * the in-memory set and then writes it back whole, or removes the key when clearing.
 * collectAddCaches merges the added set with an online list filtered against the deleted set. When
 * PatchProxy reports a call as supported, its result replaces the method body.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import core.Logger;

public class CacheRemoteHelper {

    public static ChangeQuickRedirect changeQuickRedirect;
    public CacheStore store;

    public String addKey;
    public String delKey;
    public Set<String> addCaches;
    public Set<String> delCaches;

    public CacheRemoteHelper(Context context, String liveName, String addKey, String delKey) {
        this.addKey = addKey;
        this.delKey = delKey;
        store = new CacheStore(context, liveName);
        // Methods below treat a null set as empty, and the add methods create it on first use.
        addCaches = store.getStringSet(this.addKey);
        delCaches = store.getStringSet(this.delKey);
        Logger.debug("CacheRemoteHelper", "add cache:" + addCaches);
        Logger.debug("CacheRemoteHelper", "del cache:" + delCaches);
    }

    /**
     * 合并本地新增缓存与在线列表，在线列表中排除待删除项
     */
    public Set<String> collectAddCaches(List<String> onlines) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{onlines}, this, changeQuickRedirect, false, 6648, new Class[]{List.class}, Set.class);
        if (result.isSupported) {
            return (Set) result.result;
        }
        // Result is a fresh set: the added ids plus each non-empty online id not in the deleted
        // set, so an id in both added and deleted stays; e.g. added {a}, deleted {a,b}, online
        // [b,c] gives {a,c}. Editing the result does not change addCaches.
        Set<String> set = new HashSet<>();
        if (addCaches != null && !addCaches.isEmpty()) {
            set.addAll(addCaches);
        }
        if (onlines != null && !onlines.isEmpty()) {
            for (String item : onlines) {
                if (!TextUtils.isEmpty(item) && (delCaches == null || !delCaches.contains(item))) {
                    set.add(item);
                }
            }
            return set;
        }
        // Reached only when onlines is null or empty, so an empty result is null here, whereas the
        // branch above returns an empty set.
        if (set.isEmpty()) {
            return null;
        }
        return set;
    }

    public void addAddCache(String id) {
        // Null or empty ids are ignored; a duplicate leaves the set unchanged, but the set is
        // still written back.
        if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 6649, new Class[]{String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(id)) {
            return;
        }
        if (addCaches == null) {
            addCaches = new HashSet<>();
        }
        addCaches.add(id);
        store.putStringSet(addKey, addCaches);
    }

    public void addAddCaches(Set<String> ids) {
        if (PatchProxy.proxy(new Object[]{ids}, this, changeQuickRedirect, false, 6650, new Class[]{Set.class}, Void.TYPE).isSupported || ids == null || ids.isEmpty()) {
            return;
        }
        if (addCaches == null) {
            addCaches = new HashSet<>();
        }
        addCaches.addAll(ids);
        store.putStringSet(addKey, addCaches);
    }

    public void removeAddCache(String id) {
        // Unlike the add methods, the id is not checked for emptiness, and removing an absent id
        // still rewrites the stored set.
        if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 6651, new Class[]{String.class}, Void.TYPE).isSupported || addCaches == null || addCaches.isEmpty()) {
            return;
        }
        addCaches.remove(id);
        store.putStringSet(addKey, addCaches);
    }

    public void addDelCache(String id) {
        if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 6653, new Class[]{String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(id)) {
            return;
        }
        if (delCaches == null) {
            delCaches = new HashSet<>();
        }
        delCaches.add(id);
        store.putStringSet(delKey, delCaches);
    }


    public void removeAddCaches(Set<String> ids) {
        if (PatchProxy.proxy(new Object[]{ids}, this, changeQuickRedirect, false, 6652, new Class[]{Set.class}, Void.TYPE).isSupported || addCaches == null || addCaches.isEmpty()) {
            return;
        }
        // ids must not be null here, because HashSet.removeAll throws NullPointerException on a
        // null collection.
        addCaches.removeAll(ids);
        store.putStringSet(addKey, addCaches);
    }

    public void removeDelCache(String id) {
        if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 6655, new Class[]{String.class}, Void.TYPE).isSupported || delCaches == null || delCaches.isEmpty()) {
            return;
        }
        delCaches.remove(id);
        store.putStringSet(delKey, delCaches);
    }


    public void removeDelCaches(Set<String> ids) {
        if (PatchProxy.proxy(new Object[]{ids}, this, changeQuickRedirect, false, 6656, new Class[]{Set.class}, Void.TYPE).isSupported || delCaches == null || delCaches.isEmpty()) {
            return;
        }
        delCaches.removeAll(ids);
        store.putStringSet(delKey, delCaches);
    }


    public void addDelCaches(Set<String> ids) {
        if (PatchProxy.proxy(new Object[]{ids}, this, changeQuickRedirect, false, 6654, new Class[]{Set.class}, Void.TYPE).isSupported || ids == null || ids.isEmpty()) {
            return;
        }
        if (delCaches == null) {
            delCaches = new HashSet<>();
        }
        delCaches.addAll(ids);
        store.putStringSet(delKey, delCaches);
    }

    public void clearAddCaches() {
        // Clearing empties the in-memory set and deletes the key from the store instead of writing
        // an empty set.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6657, new Class[0], Void.TYPE).isSupported || addCaches == null) {
            return;
        }
        addCaches.clear();
        store.remove(addKey);
    }

    public void clearDelCaches() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6658, new Class[0], Void.TYPE).isSupported || delCaches == null) {
            return;
        }
        delCaches.clear();
        store.remove(delKey);
    }

    public Set<String> getAddCaches() {
        // Returns the live set, not a copy, so edits through it reach the store only when a later
        // mutator writes the set back; may be null.
        return addCaches;
    }

    public Set<String> getDelCaches() {
        return delCaches;
    }
}
