package com.ralrebex.log.log;

/**
 * 日志保存策略（保留多少天的log）
 */
public interface RetentionPolicy {

    /**
     * 获取需要删除的log的时间
     *
     * @param fileRootDir   日志文件所在磁盘分区的根目录
     * @param wholeFileSize 总共文件大小
     * @return 需要删除的log的时间，无需删除时返回负数
     */
    long getDeleteTime(String fileRootDir, long wholeFileSize);
}
