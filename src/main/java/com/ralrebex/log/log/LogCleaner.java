/*
 * Runs one cleanup pass: DeleteStrategy picks a cutoff from the partition's free space and the log
 * directory's size, and MemoryFileStorage deletes files stamped at or before that cutoff.
 */
package com.ralrebex.log.log;

import com.ralrebex.log.log.memoryfile.MemoryFileStorage;

/**
 *  日志清理
 */
public class LogCleaner {

    public LogStorage storage;
    public RetentionPolicy strategy ;

    public LogCleaner() {

        storage = new MemoryFileStorage();
        strategy = new DeleteStrategy();

    }

    public void clean() {
        long deleteTime = strategy.getDeleteTime(storage.getRootDir(), storage.getTotalSize());
        // A negative cutoff means no deletion is due.
        if (deleteTime >= 0) {
            storage.deleteBefore(deleteTime);
        }
    }

    public LogStorage getStorage() {
        return storage;
    }
}
