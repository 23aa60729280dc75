/*
 * Persists received push notifications as one serialized ArrayList in a single file under the
 * app's internal files directory. Callers get a shared instance through getInstance.
 * addNotification reads the whole list, appends one entry and writes everything back;
 * loadNotifications only reads, and clearCache deletes the file. readCache and writeCache do the
 * stream work, logging each failure and reporting it as null or false. Every method first lets
 * PatchProxy answer, and runs its normal body only when the proxy result is not supported.
 */
package app.core;

import android.content.Context;

import com.ralredor.tvcore.net.json.UmengNotification;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import core.Logger;

/**
 * 推送消息本地化管理器
 */
public class PushCacheManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile so that the unlocked first null check in getInstance sees an instance that another
     * thread has fully constructed.
     */
    public static volatile PushCacheManager instance;
    public Context appContext;

    public PushCacheManager(Context context) {
        // Keeps the application context rather than the caller's, so the long-lived singleton does
        // not hold on to something like an Activity.
        this.appContext = context.getApplicationContext();
    }

    public static PushCacheManager getInstance(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, (Object) null, changeQuickRedirect, true, 8614, new Class[]{Context.class}, PushCacheManager.class);
        if (proxy.isSupported) {
            return (PushCacheManager) proxy.result;
        }
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each building one. The context
        // passed on later calls is ignored.
        if (instance == null) {
            synchronized (PushCacheManager.class) {
                if (instance == null) {
                    instance = new PushCacheManager(context);
                }
            }
        }
        return instance;
    }

    public ArrayList<UmengNotification> loadNotifications() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8615, new Class[0], ArrayList.class);
        if (proxy.isSupported) {
            return (ArrayList) proxy.result;
        }
        if (this.appContext == null) {
            return null;
        }
        // Yields null, not an empty list, when the file is missing or cannot be read.
        return readCache(getCacheFile());
    }

    public final File getCacheFile() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8619, new Class[0], File.class);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        if (this.appContext == null) {
            return null;
        }
        // The name is fixed, so every caller reads and writes the same file.
        return new File(this.appContext.getFilesDir().getAbsolutePath() + File.separator + "umeng_push_cache");
    }

    public synchronized boolean addNotification(UmengNotification umengNotification) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{umengNotification}, this, changeQuickRedirect, false, 8616, new Class[]{UmengNotification.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this.appContext == null || umengNotification == null) {
            return false;
        }
        // Read-modify-write of the whole file. synchronized keeps two adds on this instance from
        // reading the same list and losing an entry. Example: the file holds 2 entries, this call
        // reads 2, appends one and writes back 3.
        ArrayList<UmengNotification> readCache = readCache(getCacheFile());
        // A missing or unreadable file starts a fresh list, so the next successful write replaces
        // an unreadable cache.
        if (readCache == null) {
            readCache = new ArrayList<>();
        }
        readCache.add(umengNotification);
        return writeCache(readCache, getCacheFile());
    }

    public final ArrayList<UmengNotification> readCache(File file) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 8617, new Class[]{File.class}, ArrayList.class);
        if (proxy.isSupported) {
            return (ArrayList) proxy.result;
        }
        if (file == null) {
            return null;
        }
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream objectInputStream = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            objectInputStream = new ObjectInputStream(fileInputStream);
            Object readObject = objectInputStream.readObject();
            // Only the container type is checked here; the element type is cast unchecked.
            if (readObject instanceof ArrayList) {
                return (ArrayList<UmengNotification>) readObject;
            }
            return null;
        } catch (FileNotFoundException e) {
            Logger.e("UmengPushCacheManager", "", e);
            return null;
        } catch (IOException e) {
            Logger.e("UmengPushCacheManager", "", e);
            return null;
        } catch (ClassNotFoundException e) {
            Logger.e("UmengPushCacheManager", "", e);
            return null;
        } finally {
            // Closing the object stream also closes the file stream beneath it. The file stream is
            // closed directly only when building the object stream failed.
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                    Logger.e("UmengPushCacheManager", "", e);
                }
            } else if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    Logger.e("UmengPushCacheManager", "", e);
                }
            }
        }
    }

    public final boolean writeCache(ArrayList<UmengNotification> arrayList, File file) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{arrayList, file}, this, changeQuickRedirect, false, 8618, new Class[]{ArrayList.class, File.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (arrayList == null || file == null) {
            return false;
        }
        // Creates missing parent directories so that opening the output stream does not fail on a
        // path that does not exist yet.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        ObjectOutputStream objectOutputStream = null;
        try {
            // false truncates the file, so it always holds only the most recently written list.
            objectOutputStream = new ObjectOutputStream(new FileOutputStream(file, false));
            objectOutputStream.writeObject(arrayList);
            return true;
        } catch (FileNotFoundException e) {
            Logger.e("UmengPushCacheManager", "", e);
            return false;
        } catch (IOException e) {
            Logger.e("UmengPushCacheManager", "", e);
            return false;
        } finally {
            if (objectOutputStream != null) {
                try {
                    // This runs after the return value is already chosen, so an error during flush
                    // or close is only logged.
                    objectOutputStream.flush();
                    objectOutputStream.close();
                } catch (IOException e) {
                    Logger.e("UmengPushCacheManager", "", e);
                }
            }
        }
    }

    public boolean clearCache() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8620, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        File cacheFile = getCacheFile();
        // false covers both the case with nothing to delete and a failed delete.
        if (cacheFile == null || !cacheFile.exists()) {
            return false;
        }
        return cacheFile.delete();
    }
}
