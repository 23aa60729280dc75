/*
 * Picks the cutoff time for deleting logs. When the log partition has 50 MiB or less free, or the
 * log directory has reached 100 MiB, everything stamped more than one day ago is due for removal;
 * otherwise the result is -1 and nothing is deleted.
 */
package com.ralrebex.log.log;

import android.os.StatFs;

import com.ralrebex.log.utils.ConsoleLogUtil;

public class DeleteStrategy implements RetentionPolicy {

    public static final long WHOLE_SIZE_LIMIT = 100 * 1024 * 1024;
    public static final long MIN_FREE_SPACE = 50 * 1024 * 1024;
    public static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;

    /*磁盘空间不足或日志总大小达到阈值时，删除一天之前的日志；否则返回-1，不删除
     */
    @Override
    public long getDeleteTime(String fileRootDir, long dirSize) {
        ConsoleLogUtil.log("DeleteStrategy", "deleteTime: fileRootDir: " + fileRootDir + "; wholeFileSize: " + dirSize);
        if (!hasEnoughSpace(fileRootDir) || dirSize >= WHOLE_SIZE_LIMIT) {
            // Example: a dirSize of 120 MiB returns now minus 86,400,000 ms, so only files stamped
            // within the last day survive.
            return System.currentTimeMillis() - ONE_DAY_MILLIS;
        }
        return -1;
    }

    //可用磁盘空间是否大于最小要求
    public static boolean hasEnoughSpace(String path) {
        StatFs stat = new StatFs(path);
        long blocks = stat.getAvailableBlocks();
        long blockSize = stat.getBlockSize();
        long spaceMinSize = blocks * blockSize;
        ConsoleLogUtil.log("DeleteStrategy", "isEnoughSpace...spaceMinSize=" + spaceMinSize / 1024+"KB"
                +" ,blocks="+blocks+",blockSize="+blockSize+",path="+path);
        // Free space is available blocks times block size; 10,000 blocks of 4,096 bytes give
        // 40,960,000 bytes, under the 52,428,800-byte minimum, so this returns false.
        return spaceMinSize > MIN_FREE_SPACE;
    }
}
