/*
 * Keeps album play history as a most-recent-first list, with a key-to-entry map for lookups, and
 * saves the list as JSON under "album_histories" in a preference store. getInstance builds one
 * shared manager from the application context, and its constructor loads the saved list. addEntry,
 * removeEntry and clear keep the list, the map and the stored JSON in step. addEntry moves the
 * latest-play flag from the old head to the entry it adds.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.ralredor.tvcore.discovery.entity.AlbumEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumHistoryManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static AlbumHistoryManager instance;

    public final PreferenceStore storage;
    public List<AlbumEntity> histories;
    public Map<String, AlbumEntity> historyMap;

    /**
     * A missing or empty stored string, including the "" written by clear, leaves both collections
     * empty. A string that does not parse to a list also starts empty. Loaded entries are indexed
     * by getKey, and with duplicate keys the later one wins in the map.
     */
    public AlbumHistoryManager(Context context) {
        this.storage = new PreferenceStore(context, "ALBUM_HISTORY");
        String string = this.storage.getString("album_histories", (String) null);
        if (!TextUtils.isEmpty(string)) {
            this.histories = GsonUtils.getInstance().fromJsonList(string, AlbumEntity.class);
            if (this.histories == null) {
                this.histories = new ArrayList(20);
            }
            this.historyMap = new HashMap();
            if (!string.isEmpty()) {
                for (AlbumEntity albumEntity : this.histories) {
                    this.historyMap.put(albumEntity.getKey(), albumEntity);
                }
                return;
            }
            return;
        }
        this.histories = new ArrayList(20);
        this.historyMap = new HashMap();
    }

    /**
     * Double-checked creation: the application context from the first call is kept, and contexts
     * passed later are ignored.
     */
    public static AlbumHistoryManager getInstance(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5431, new Class[]{Context.class}, AlbumHistoryManager.class);
        if (result.isSupported) {
            return (AlbumHistoryManager) result.result;
        }
        if (instance == null) {
            synchronized (AlbumHistoryManager.class) {
                if (instance == null) {
                    instance = new AlbumHistoryManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Returns the internal list itself, so changes made through it bypass both the map and the
     * stored JSON.
     */
    public List<AlbumEntity> getEntries() {
        return this.histories;
    }

    /**
     * The key finds the mapped object, and indexOf locates it in the list. Removing the last entry
     * deletes the stored key instead of writing an empty list. Any exception along the way is
     * caught and ignored.
     */
    public void removeEntry(AlbumEntity albumEntity) {
        if (PatchProxy.proxy(new Object[]{albumEntity}, this, changeQuickRedirect, false, 5434, new Class[]{AlbumEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (albumEntity == null) {
            return;
        }
        try {
            String key = albumEntity.getKey();
            if (this.historyMap.keySet().contains(key)) {
                if (this.histories == null) {
                    return;
                }
                this.histories.remove(this.histories.indexOf(this.historyMap.get(key)));
                this.historyMap.remove(key);
                if (this.historyMap.isEmpty()) {
                    this.storage.remove("album_histories");
                } else {
                    this.storage.putString("album_histories", GsonUtils.getInstance().toJson(this.histories));
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Writes "" rather than removing the key; the constructor reads "" as no history.
     */
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5432, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.histories = null;
        this.histories = new ArrayList();
        this.historyMap.clear();
        this.storage.putString("album_histories", "");
    }

    public void addEntry(AlbumEntity albumEntity) {
        if (PatchProxy.proxy(new Object[]{albumEntity}, this, changeQuickRedirect, false, 5433, new Class[]{AlbumEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (albumEntity == null) {
            return;
        }
        String key = albumEntity.getKey();
        boolean shouldSave = true;
        if (this.histories == null) {
            this.histories = new ArrayList();
        }
        if (!this.histories.isEmpty()) {
            // The previous head loses the latest-play flag before the new entry takes it.
            this.histories.get(0).setLasestPlay(false);
        }
        albumEntity.setLasestPlay(true);
        if (this.histories.isEmpty()) {
            this.historyMap.put(key, albumEntity);
            this.histories.add(albumEntity);
        } else if (this.historyMap.keySet().contains(key)) {
            // An existing entry that is already first is replaced in place, not reordered.
            if (this.histories.indexOf(this.historyMap.get(key)) == 0) {
                // already the most recent entry: keep its place but store the incoming object
                this.histories.set(0, albumEntity);
                this.historyMap.put(key, albumEntity);
            } else {
                this.histories.remove(this.histories.indexOf(this.historyMap.get(key)));
                this.historyMap.remove(key);
                this.historyMap.put(key, albumEntity);
                this.histories.add(0, albumEntity);
            }
        } else if (this.histories.size() >= 20) {
            // history is full: drop the oldest entry first
            removeEntry(this.histories.get(this.histories.size() - 1));
            this.historyMap.put(key, albumEntity);
            this.histories.add(0, albumEntity);
        } else {
            this.historyMap.put(key, albumEntity);
            this.histories.add(0, albumEntity);
        }
        if (shouldSave) {
            // The whole list is rewritten after every add, replacing the earlier save that
            // removeEntry made in the full case.
            this.storage.putString("album_histories", GsonUtils.getInstance().toJson(this.histories));
        }
    }
}
