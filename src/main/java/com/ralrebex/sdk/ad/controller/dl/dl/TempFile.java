/*
 * Manages temporary download files named "<key>.tmp" under the app files directory plus
 * "/ralrebex/ad_tmp", where the key is the request's config.key. An instance wraps one such file:
 * verifyMd5 compares its digest from Md5Utils with an expected value, and moveTo renames it to a
 * destination. The static deleteUnusedTempFiles removes .tmp files in that directory whose key is
 * not in a keep list. deleteAllTempFiles removes every .tmp file in the "/ad_resource" directory
 * instead.
 */
package com.ralrebex.sdk.ad.controller.dl.dl;

import com.ralrebex.sdk.SdkApi;
import com.ralrebex.sdk.ad.controller.dl.core.PriorityRequest;
import com.ralrebex.sdk.common.utils.LogUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.util.List;

public class TempFile {

    public static final String TAG = "TempFile";

    public static final String DIR_NAME = "/ralrebex/ad_tmp";
    public static final String TEMP_SUFFIX = ".tmp";

    public File tempFile;

    public TempFile(PriorityRequest task) {
        // Only the path is built here. Neither the directory nor the file is created.
        this.tempFile = new File(getTempDir(), addTmpSuffix(getMd5Key(task)));
    }

    public static final String getMd5Key(PriorityRequest task) {
        return task.config.key;
    }

    public static void deleteAllTempFiles() {
        String tmpFileRootPath = SdkApi.getApplicationContext().getFilesDir() + "/ad_resource";
        File rootDir = new File(tmpFileRootPath);
        // listFiles returns null when the directory is missing or is not a directory, which is why
        // the result is null-checked below.
        File[] tempFiles = rootDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                if (pathname.isFile() && pathname.getName().endsWith(TEMP_SUFFIX)) {
                    return true;
                }
                return false;
            }
        });
        if (tempFiles != null && tempFiles.length > 0) {
            for (File file : tempFiles) {
                file.delete();
            }
        }
    }

    public static final String getTempDir() {
        return SdkApi.getApplicationContext().getFilesDir() + DIR_NAME;
    }

    public void delete2() {
        tempFile.delete();
    }

    public String getPath() {
        return tempFile.getAbsolutePath();
    }

    public static final String addTmpSuffix(String fileName) {
        return fileName + TEMP_SUFFIX;
    }

    public static final String stripTmpSuffix(String fileName) {
        // Drops the last 4 characters, the length of ".tmp", so "abc.tmp" becomes "abc". The name
        // must end with the suffix.
        return fileName.substring(0, fileName.length() - 4);
    }

    public boolean verifyMd5(String targetMd5) {
        if (!tempFile.exists()) {
            return false;
        }
        String expected = null;
        try {
            expected = Md5Utils.fileMd5(tempFile.getAbsolutePath());
            LogUtils.d(TAG, "md5 from  download file =  " + expected);
            LogUtils.d(TAG, "md5 from server =  " + targetMd5);
            // Case-insensitive because toHex yields lowercase. A null targetMd5 throws here, is
            // caught, and the method returns false.
            if (targetMd5.equalsIgnoreCase(expected)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
        return false;
    }

    public boolean moveTo(File dest) {
        // Any existing destination is deleted first so the rename does not collide with it.
        // Otherwise, the parent directories are created. The result is whatever renameTo reports.
        if (dest.exists()) {
            dest.delete();
        } else {
            dest.getParentFile().mkdirs();
        }
        return tempFile.renameTo(dest);
    }

    public static void deleteUnusedTempFiles(final List<String> keepKeys) {
        File tempDir = new File(getTempDir());
        String[] list = tempDir.list(new FilenameFilter() {

            @Override
            public boolean accept(File dir, String filename) {
                if (filename.endsWith(TEMP_SUFFIX)) {
                    return true;
                }
                return false;
            }
        });
        if (list != null && list.length > 0) {
            for (String fileName : list) {
                // Keys are compared without the suffix, so "abc.tmp" survives only if "abc" is in
                // keepKeys.
                if (!keepKeys.contains(stripTmpSuffix(fileName))) {
                    new File(getTempDir(), fileName).delete();
                }
            }
        }
    }

}
