/*
 * Keeps a single directory of cached files within the size and file-count limits held in a
 * CacheConfig, which must be set through setConfig before the other members are used. getFile maps
 * a labelled resource to a file named by its label plus the configured extension, creating the
 * directory if needed and refreshing the file's modification time on each lookup. isValid compares
 * that file's MD5 with the one the resource expects. trimCache sorts matching files
 * oldest-modified first and deletes from the front until both limits hold, so the files looked up
 * least recently go first; clean and cleanAsync run it on a background AsyncTask.
 */
package app.core;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Each method first asks PatchProxy about the call; when the returned result is supported, that
 * result is returned and the body is skipped.
 */
public class CacheCleaner {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static volatile CacheCleaner instance;
    public CacheConfig config;

    public static CacheCleaner getInstance() {
        // The double-checked lock below relies on instance being volatile, so another thread never
        // sees a half-built cleaner.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 4776, new Class[0], CacheCleaner.class);
        if (result.isSupported) {
            return (CacheCleaner) result.result;
        }
        if (instance == null) {
            synchronized (CacheCleaner.class) {
                if (instance == null) {
                    instance = new CacheCleaner();
                }
            }
        }
        return instance;
    }

    public static CacheConfig getConfig(CacheCleaner cleaner) {
        return cleaner.config;
    }

    /**
     * Selects files whose names end with the configured extension; trimCache uses it only when the
     * extension is non-empty.
     */
    public FileFilter filter = new FileFilter() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public boolean accept(File pathname) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{pathname}, this, changeQuickRedirect, false, 4786, new Class[]{File.class}, Boolean.TYPE);
            return result.isSupported ? ((Boolean) result.result).booleanValue() : pathname.getName().endsWith(CacheCleaner.getConfig(CacheCleaner.this).extension);
        }
    };

    /**
     * Orders files by modification time, oldest first: times 100, 300 and 200 sort as 100, 200,
     * 300.
     */
    public Comparator comparator = new Comparator<File>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public int compare(File first, File second) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{first, second}, this, changeQuickRedirect, false, 4787, new Class[]{File.class, File.class}, Integer.TYPE);
            return result.isSupported ? ((Integer) result.result).intValue() : Long.valueOf(first.lastModified()).compareTo(Long.valueOf(second.lastModified()));
        }
    };

    /**
     * Returns true only when both MD5 strings are non-empty and match ignoring case; a missing
     * file or a null resource gives false.
     */
    public boolean isValid(Md5Labeled fileResource) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileResource}, this, changeQuickRedirect, false, 4779, new Class[]{Md5Labeled.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean ret = false;
        // getFile already returns null for a null resource, so calling it before the null check
        // below is harmless.
        File file = getFile(fileResource);
        if (file == null || fileResource == null) {
            return false;
        }
        String targetMd5 = fileResource.getMd5();
        // For a file that does not exist yet, a null or empty hash is expected here, which makes
        // the result false.
        String fileMd5 = FileMd5Utils.getFileMd5(file);
        if (!(StringUtils.isEmpty(targetMd5) || StringUtils.isEmpty(fileMd5))) {
            ret = targetMd5.equalsIgnoreCase(fileMd5);
        }
        return ret;
    }

    /**
     * Rejects null with IllegalArgumentException, so a config that has been set can only be
     * replaced by another non-null one.
     */
    public void setConfig(CacheConfig config2) {
        if (PatchProxy.proxy(new Object[]{config2}, this, changeQuickRedirect, false, 4777, new Class[]{CacheConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        if (config2 != null) {
            this.config = config2;
            return;
        }
        throw new IllegalArgumentException("FileManagerConfiguration is null");
    }

    public File getFile(Md5Labeled fileResource) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileResource}, this, changeQuickRedirect, false, 4778, new Class[]{Md5Labeled.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        if (!(fileResource == null || this.config == null || this.config.dir == null)) {
            if (!this.config.dir.exists()) {
                // The directory is opened to all users straight after creation; an existing
                // directory is left as it is.
                this.config.dir.mkdir();
                StorageUtils.setFullAccess(this.config.dir);
            }
            // The path is directory + separator + label + extension, for example label "a1" with
            // extension ".zip" gives "dir/a1.zip".
            File file = new File(this.config.dir.getAbsolutePath() + File.separator + fileResource.getLabel() + this.config.extension);
            if (file.exists()) {
                // Touching the file on lookup makes recently used entries sort last, so trimCache
                // deletes them last.
                file.setLastModified(System.currentTimeMillis());
            }
            return file;
        }
        return null;
    }

    // Deletes the oldest files until the directory fits the size and file count limits.
    public synchronized void trimCache() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4780, new Class[0], Void.TYPE).isSupported) {
            // The size limit is maxSize in bytes, and config.version is a limit on the number of
            // files, with 0 meaning no limit.
            if (this.config.dir != null && this.config.dir.exists() && this.config.dir.isDirectory()) {
                File[] files = TextUtils.isEmpty(this.config.extension) ? this.config.dir.listFiles() : this.config.dir.listFiles(this.filter);
                if (files != null && files.length != 0) {
                    long dirSize = StorageUtils.getFolderSize(this.config.dir);
                    // Example: with maxSize 10 and files of 3 (oldest), 4 and 8 bytes totalling
                    // 15, the first pass deletes 3 (12 left), the next deletes 4 (8 left), and the
                    // third breaks.
                    if (dirSize > this.config.maxSize || (this.config.version != 0 && files.length > this.config.version)) {
                        Arrays.sort(files, this.comparator);
                        int dirVersion = files.length;
                        for (File file : files) {
                            // The extension test is repeated so a file removed or renamed since
                            // listing is skipped and not counted.
                            if (file != null && file.exists() && (TextUtils.isEmpty(this.config.extension) || file.getName().endsWith(this.config.extension))) {
                                // Stops as soon as both limits hold; with version 2 and five small
                                // files, the three oldest are deleted.
                                if (dirSize <= this.config.maxSize && (this.config.version == 0 || dirVersion <= this.config.version)) {
                                    break;
                                }
                                dirSize -= file.length();
                                file.delete();
                                dirVersion--;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the trim in the background with no completion callback.
     */
    public void clean() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4782, new Class[0], Void.TYPE).isSupported) {
            cleanAsync((CacheTrimListener) null);
        }
    }

    /**
     * The task's work runs on a worker thread, and onFinish is called there as well, not on the
     * main thread.
     */
    public void cleanAsync(CacheTrimListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 4783, new Class[]{CacheTrimListener.class}, Void.TYPE).isSupported) {
            new AsyncTask<Void, Void, Void>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public Void doInBackground(Void... voids) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{voids}, this, changeQuickRedirect, false, 4788, new Class[]{Void[].class}, Void.class);
                    if (result.isSupported) {
                        return (Void) result.result;
                    }
                    // trimCache is synchronized, so overlapping tasks trim one after another.
                    CacheCleaner.this.trimCache();
                    if (listener != null) {
                        listener.onFinish();
                    }
                    return null;
                }
            }.execute(new Void[0]);
        }
    }
}
