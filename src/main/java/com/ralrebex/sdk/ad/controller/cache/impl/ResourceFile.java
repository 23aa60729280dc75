/*
 * Models one cached material file under the app's files directory and checks it by hash. Its name
 * is the material's file name plus the URL's extension, and the part before the first dot serves
 * as the expected MD5, so isContentValid recomputes the hash and compares. Static listers scan the
 * cache directory for plain files, and FilePaths holds the rules for directory, name and key.
 */
package com.ralrebex.sdk.ad.controller.cache.impl;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ralrebex.sdk.SdkApi;
import com.ralrebex.sdk.ad.controller.cache.model.MaterialInfo;
import com.ralrebex.sdk.ad.utils.Md5Util;
import com.ralrebex.sdk.common.utils.LogUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

public class ResourceFile {
    public static final String RESOURCE_DIR = "/ralrebex/ad_resource";
    public final File file;

    public ResourceFile(MaterialInfo model) {
        file = new File(FilePaths.getCacheDir(), FilePaths.getCacheFileName(model));
    }

    public ResourceFile(File file) {
        this.file = file;
    }

    /**
     * Returns an empty list when the directory is missing or holds no plain files, since listFiles
     * then gives null or nothing; subdirectories are skipped.
     */
    public static List<ResourceFile> listCacheFiles() {
        File dir = new File(FilePaths.getCacheDir());
        File[] files = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return !pathname.isDirectory();
            }
        });
        List<ResourceFile> cacheFiles = new ArrayList<ResourceFile>();
        if (files != null && files.length > 0) {
            for (File f : files) {
                cacheFiles.add(new ResourceFile(f));
            }
        }

        return cacheFiles;
    }

    /**
     * Gives each plain file's key, its name up to the first dot, in the order listFiles returns.
     */
    public static List<String> listFileNames() {
        File dir = new File(FilePaths.getCacheDir());
        File[] files = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return !pathname.isDirectory();
            }
        });
        List<String> itemIds = new ArrayList<String>();
        if (files != null && files.length > 0) {
            for (File f : files) {
                itemIds.add(FilePaths.getKey(f));
            }
        }

        return itemIds;
    }


    public boolean delete() {
        return file.delete();
    }

    public boolean exists() {
        return file.exists();
    }

    public String getFullPath() {
        return file.getAbsolutePath();
    }

    public String getParentPath() {
        return file.getParent();
    }

    public String getPathHash() {
        String md5 = Md5Util.getFileMd5(getFullPath());
        return md5.toLowerCase();
    }

    public String getFileName() {
        return file.getName();
    }

    /**
     * Invalid when the file is gone or its key is empty; otherwise the computed MD5 must equal the
     * key ignoring case, and any exception while hashing also counts as invalid.
     */
    public boolean isContentValid() {
        String hash = FilePaths.getKey(file);
        if (!file.exists() || TextUtils.isEmpty(hash)) {
            return false;
        }

        try {
            return Md5Util.getFileMd5(getFullPath()).equalsIgnoreCase(hash);
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }

        return false;
    }

    public static class FilePaths {

        public static String getKey(File file) {
            return getBaseName(file);
        }

        public static String getBaseName(File file) {
            String fileName = file.getName();
            // split takes a regex, hence the escaped dot: "ab12.mp4" gives "ab12", "a.b.mp4" gives
            // "a", and ".mp4" gives an empty key.
            String[] names = fileName.split("\\.");
            return names[0];
        }

        public static String getCacheDir() {
            Context context = SdkApi.getApplicationContext();
            // For example "<filesDir>/ralrebex/ad_resource".
            return String.format("%s%s", context.getFilesDir(), RESOURCE_DIR);
        }

        public static String getCacheFileName(MaterialInfo model) {
            String url = model.url;
            // With an empty or null URL no extension is added and the name is just the material's
            // file name.
            String suffix = TextUtils.isEmpty(url) ? "" : getUrlSuffix(url);
            return String.format("%s%s", model.fileName, suffix);
        }

        private static String getUrlSuffix(String url) {
            String path = Uri.parse(url).getEncodedPath();
            if (path == null) {
                return "";
            }
            // Only the last path segment is examined and its final extension kept with the dot:
            // "/v/clip.mp4" gives ".mp4", while "/v/clip" and "/a.b/c" give "".
            String name = path.substring(path.lastIndexOf('/') + 1);
            int dot = name.lastIndexOf('.');
            return dot < 0 ? "" : name.substring(dot);
        }
    }
}
