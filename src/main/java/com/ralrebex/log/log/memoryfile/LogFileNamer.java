/*
 * Names log files as "<timestamp>_<name>.log", parses those names back and resolves the directory
 * the files live in. getSaveDir picks external storage when it is mounted and StorageUtil reports
 * it usable, and the app's files directory otherwise. It appends the log path and app ID and
 * caches the result for the process. getLatestFileName and getOrCreateFileName scan that directory
 * for the newest file of one name, and start a new time-stamped file when the newest one fails
 * LogFileUtil's size check.
 */
package com.ralrebex.log.log.memoryfile;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.ralrebex.log.LogApi;
import com.ralrebex.log.utils.ConsoleLogUtil;
import com.ralrebex.log.utils.StorageUtil;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 日志文件命名规则
 */
public class LogFileNamer {

    public final static String TAG = "LogFileNamer";

    public static final String LOG_DIR_NAME = "ralrebex/log/log";

    public static final String SEPARATOR = "_";

    /**
     * Set by the first getSaveDir call and reused afterwards, even if the directory could not be
     * created.
     */
    public static String cachedDir;

    /**
     * 获取特定模块最近的文件名
     *
     * @param name key
     * @return 最近的文件名，没有则返回null
     */
    public static String getLatestFileName(final String name) {
        File[] fs = new File(getSaveDir()).listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                // Only files whose parsed name equals the requested name are considered.
                String namePart = parseName(filename);
                return namePart.equals(name);
            }
        });
        long latestTimestamp = 0;
        if (fs != null) {
            for (File file : fs) {
                try {
                    if (file.isFile()) {
                        String fileName = file.getName();
                        // Entries whose prefix is not a number throw here and are logged and
                        // skipped.
                        String timestampStr = fileName.split(SEPARATOR)[0]; //截取时间戳
                        long timestamp = Long.parseLong(timestampStr);
                        if (timestamp > latestTimestamp) {
                            latestTimestamp = timestamp;
                        }
                    }
                } catch (Exception e) {
                    ConsoleLogUtil.log(TAG, e);
                }
            }
        }
        // latestTimestamp stays 0 when nothing matched, which gives null.
        if (latestTimestamp > 0) {
            return buildFileName(latestTimestamp, name);
        }
        return null;
    }

    /**
     * 如果不在就新建
     */
    public static String getOrCreateFileName(String name) {

        String latest = getLatestFileName(name);
        //判断下文件大小（每个文件不能超过最大大小阈值）
        String fileName;
        // A new name is made when no file exists or the newest one is over the size limit, so each
        // name rolls over to a fresh file.
        if (TextUtils.isEmpty(latest)
                || LogFileUtil.isSizeExceeded(new File(getSaveDir(), latest).length())) {
            fileName = newFileName(name);
        } else {
            fileName = latest;
        }
        return fileName;
    }

    public static String newFileName(String name) {
        long timestamp = System.currentTimeMillis();
        return buildFileName(timestamp, name);
    }


    /**
     * 解析名称
     */
    public static String parseName(String filename) {
        if (!TextUtils.isEmpty(filename)) {
            String[] nameArray = filename.split(SEPARATOR);
            // Example: "123_app.log" splits into "123" and "app.log", and cutting the last four
            // characters gives "app"; a name with an underscore, such as "123_my_app.log", gives
            // "my", which is too short, so the result is "".
            if (nameArray != null && nameArray.length > 1 && nameArray[1].length() > 4) {
                //去除掉.log扩展名,截取出key =name
                return nameArray[1].substring(0, nameArray[1].length() - 4);
            }
        }

        return "";
    }

    /**
     * 解析文件名中的时间戳，失败返回-1
     */
    public static long parseTimestamp(String filename) {
        if (!TextUtils.isEmpty(filename)) {
            String[] timeArray = filename.split(SEPARATOR);
            // "123_app.log" yields 123; a null or empty name, or a non-numeric prefix, yields -1.
            if (timeArray != null && timeArray.length > 0) {
                String time = timeArray[0];
                try {
                    return Long.parseLong(time);
                } catch (Exception e) {
                    return -1;
                }
            }
        }
        return -1;
    }


    //stitching file name
    public static String buildFileName(long timestamp, String name) {
        StringBuilder filename = new StringBuilder();
        filename.append(timestamp).append(SEPARATOR).append(name).append(".log");
        return filename.toString();
    }

    public static String getRootDir() {
        String dir;
        String state = Environment.getExternalStorageState();
        // Checks only the mount state, while getSaveDir also asks StorageUtil, so the two can
        // point at different partitions.
        if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(state)) {
            dir = Environment.getExternalStorageDirectory().getPath();
            ConsoleLogUtil.log(TAG, "getDiskPartitioning: has sdcard");
        } else {
            dir = Environment.getDataDirectory().getPath();
            ConsoleLogUtil.log(TAG, "getDiskPartitioning: no sdcard");
        }
        return dir;
    }

    /**
     * 获取日志文件储存目录
     */
    public static String getSaveDir() {
        if (!TextUtils.isEmpty(cachedDir)) {
            return cachedDir;
        }

        File logDir;
        Context context = LogApi.getInstance().getContext();
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(state)
                && StorageUtil.isStorageUsable(LogApi.getInstance().getContext())) {
            logDir = Environment.getExternalStorageDirectory();
            ConsoleLogUtil.log(TAG, "has sdcard");
        } else {
            logDir = context.getFilesDir();  /*当前应用程序的data/data/package_name/files 目录*/
        }
        logDir = new File(logDir, LOG_DIR_NAME + "/" + LogApi.getInstance().getAppID());
        if (!logDir.exists()) {
            // The mkdirs result is only logged; callers get the path either way.
            ConsoleLogUtil.log(TAG, "mkdirs result: " + logDir.mkdirs());
        }

        cachedDir = logDir.getAbsolutePath();
        ConsoleLogUtil.log(TAG, "save path = " + cachedDir);
        return cachedDir;
    }

}
