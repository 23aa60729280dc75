package com.ralrebex.log.log;

import java.io.File;

/**
 * 日志存储管理
 */
public interface LogStorage {

    /**
     * 获取日志文件所在磁盘分区的根目录
     */
    String getRootDir();

    /**
     * 获取目录
     * @return 目录路径
     */
    String getDir();

    /**
     * Total bytes of the files in the log directory; LogCleaner compares it with the retention
     * size limit.
     */
    long getTotalSize();

    /**
     * 获取指定日志名模块的文件
     */
    File[] getFiles(String name);

    /**
     * 删除指定文件
     * @param files  待删除文件
     */
    void deleteFiles(File[] files);

    /**
     * 删除旧的Log
     * @param time  删除文件名时间戳不晚于此时间的日志
     */
    void deleteBefore(long time);

    /**
     * 清除所有Log
     */
    void deleteAll();
}
