/*
 * Static helpers for file permissions, recursive directory size and free space in the app's files
 * directory.
 */
package app.ui;

import android.content.Context;
import android.os.Build;
import android.os.StatFs;

import java.io.File;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * 使文件可读可写可执行
     *
     * @param file 文件
     */
    public static boolean makeAccessible(File file) {
        if (!file.exists()) {
            return false;
        }
        // The false argument applies each permission to all users, not only the owner; && stops at
        // the first failing call, so the later permissions are then not attempted.
        return file.setReadable(true, false) &&
                file.setWritable(true, false) &&
                file.setExecutable(true, false);
    }

    /**
     * 获取文件夹大小
     *
     * @param file 目录
     * @return 文件夹大小byte
     */
    public static long getDirSize(File file) {
        long size = 0;
        if (file != null && file.exists()) {
            // listFiles returns null for a plain file or an unreadable directory, so those add 0;
            // a file passed in directly therefore yields 0.
            File[] fileList = file.listFiles();
            if(fileList != null) {
                for (File item : fileList) {
                    size += item.isFile() ? item.length() : getDirSize(item);
                }
            }
        }
        return size;
    }

    /**
     * 可用存储空间
     *
     * @param context 上下文
     * @return 可用存储空间byte
     */
    public static long getAvailableStorage(Context context) {
        File file = context.getFilesDir();
        StatFs statFs = new StatFs(file.getAbsolutePath());
        long blockSize = Build.VERSION.SDK_INT >= 18 ? statFs.getBlockSizeLong() : statFs.getBlockSize();
        long blockCount = Build.VERSION.SDK_INT >= 18 ? statFs.getAvailableBlocksLong() : statFs.getAvailableBlocks();
        // The product is taken in long: 4096-byte blocks times 1,000,000 free blocks is
        // 4,096,000,000, which is beyond the int range.
        return blockSize * blockCount;
    }
}
