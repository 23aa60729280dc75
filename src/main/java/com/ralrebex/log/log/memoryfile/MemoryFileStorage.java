/*
 * Writes, lists and deletes log files in the directory chosen by LogFileNamer. Three static
 * writers save a whole chunk queue to a new file named "<millis>_<pid>": as length-prefixed
 * binary, as byte-shifted data with delimiters, or as Arrays.toString text. writeBytes instead
 * appends one length-prefixed record to the current file for a key. The LogStorage methods give
 * LogCleaner the root directory, the directory's total size and deletion by name or by file-name
 * timestamp. The three queue writers are static synchronized, so they run one at a time in a
 * process.
 */
package com.ralrebex.log.log.memoryfile;

import android.content.Context;

import com.ralrebex.log.log.LogStorage;
import com.ralrebex.log.utils.FileUtil;
import com.ralrebex.log.utils.ConsoleLogUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 记录日志文件写入/读取/删除
 */
public class MemoryFileStorage implements LogStorage {
    public static final String TAG = "b";
    /**
     * Written after each chunk by appendWithDelimiters.
     */
    public static final String DELIMITER = "彳";

    /**
     * 保存当前日志到文件，返回是否保存成功
     * 保存为二进制文件
     */
    public static synchronized boolean saveQueueAsBinary(Context context, ConcurrentLinkedQueue<byte[]> chunks) {
        int currentProcessId = android.os.Process.myPid();
        String dirPath = LogFileNamer.getSaveDir();
        // The name is the save directory, the current millis and the process id, with no
        // extension; parseTimestamp reads the millis, so deleteBefore can remove these files.
        String currentFileName = dirPath + File.separator + System.currentTimeMillis() + "_" + currentProcessId;
        // Only this many chunks are written, so chunks added during the save wait for a later
        // call; none are removed from the queue here.
        int chunksLen = chunks.size();
        BufferedOutputStream fileOutputStream = null;
        boolean flag = true;
        try {
            fileOutputStream = new BufferedOutputStream(new FileOutputStream(currentFileName));
            Iterator<byte[]> iterator = chunks.iterator();
            for (int i = chunksLen; i > 0 && iterator.hasNext(); i--) {
                byte[] currentChunk = iterator.next();
                // The length goes first as 4 bytes, big-endian, as writeBytes writes it.
                fileOutputStream.write(ByteBuffer.allocate(4).putInt(currentChunk.length).array());  //循环取出chunks中的数据写入文件
                // A 300-byte chunk is stored as 00 00 01 2C followed by its 300 bytes.
                fileOutputStream.write(currentChunk);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Only write errors make the result false; errors while closing are just printed.
            flag = false;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return flag;
    }

    /**
     * 将各日志块加分隔符写入新文件，每个字节加1后写入
     */
    public static synchronized boolean appendWithDelimiters(Context context, ConcurrentLinkedQueue<byte[]> chunks) {
        int currentProcessId = android.os.Process.myPid();
        String dirPath = LogFileNamer.getSaveDir();
        String currentFileName = dirPath + File.separator + System.currentTimeMillis() + "_" + currentProcessId;
        // Each chunk is followed by the delimiter's bytes in the platform default charset, so
        // chunk boundaries can be found in order.
        List<byte[]> chunks2 = new ArrayList<byte[]>();
        for (byte[] one : chunks) {
            chunks2.add(one);
            chunks2.add(DELIMITER.getBytes());
        }
        boolean flag = true;
        BufferedOutputStream fileOutputStream = null;
        BufferedInputStream inputStream = null;

        try {
            fileOutputStream = new BufferedOutputStream(new FileOutputStream(currentFileName));
            int r = 0;
            for (byte[] chu : chunks2) {
                inputStream = new BufferedInputStream(new ByteArrayInputStream(chu));
                while ((r = inputStream.read()) != -1) {
                    // read returns 0 to 255 and write keeps the low eight bits, so 0x41 becomes
                    // 0x42 and 0xFF wraps to 0x00.
                    int b = r + 1;
                    fileOutputStream.write(b);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            flag = false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return flag;
    }

    /**
     * 补齐chunks
     *
     * @param chunks  合并的chunks
     * @param maxNums 最大值
     * @return List<byte[]>    返回填充后的chunks
     */
    public static List<byte[]> padToLength(List<byte[]> chunks, int maxNums) {
        // Example: [1, 2] with maxNums 4 becomes [1, 2, 0, 0]; maxLength gives the usual target
        // length.
        List<byte[]> list = new ArrayList<>();
        for (int i = 0; i < chunks.size(); i++) {
            byte[] buffer = new byte[maxNums];
            // A chunk already of length maxNums is added as the same array; a longer one makes
            // System.arraycopy throw.
            if (chunks.get(i).length == maxNums) {
                list.add(chunks.get(i));
                continue;
            }
            System.arraycopy(chunks.get(i), 0, buffer, 0, chunks.get(i).length);
            int length = chunks.get(i).length;
            for (int j = length; j < buffer.length; j++) {
                buffer[j] = 0;
            }
            list.add(buffer);
        }
        return list;
    }

    public static int maxLength(List<byte[]> chunks) {
        // Starts from the first element, so an empty list throws; lengths 3, 7 and 5 give 7.
        int maxx = chunks.get(0).length;
        for (int i = 0; i < chunks.size(); i++) {
            if (maxx < chunks.get(i).length) {
                maxx = chunks.get(i).length;
            }
        }
        return maxx;
    }

    /**
     * 保存当前日志到文件，返回是否保存成功
     * <p>
     * 保存为文本文件
     */
    public static synchronized boolean saveQueueAsText(Context context, ConcurrentLinkedQueue<byte[]> chunks) {
        int currentProcessId = android.os.Process.myPid();
        String dirPath = LogFileNamer.getSaveDir();
        String currentFileName = dirPath + File.separator + System.currentTimeMillis() + "_" + currentProcessId;

        FileWriter fw = null;
        boolean flag = false;
        try {
            fw = new FileWriter(currentFileName, true);
            // Chunks are polled, so the queue empties as it is written, and the text is appended
            // to the file; the result is true only after every chunk was written.
            while (chunks.size() > 0) {
                byte[] currentChunk = chunks.poll();
                String chunkString = Arrays.toString(currentChunk);
                fw.write(chunkString);//循环取出chunks中的数据写入文件
            }
            flag = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return flag;
    }

    public void deleteLogFiles(final String fileKey) {
        ConsoleLogUtil.log(TAG, "delete Files: " + fileKey);
        String logDir = LogFileNamer.getSaveDir();

        // listFiles returns null when the directory is missing, and deleteFiles skips null.
        File[] logFiles = new File(logDir).listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                String timestampStr = LogFileNamer.parseName(filename);
                return timestampStr.equals(fileKey);
            }
        });
        deleteFiles(logFiles);
    }

    @Override
    public File[] getFiles(String fileKey) {
        ConsoleLogUtil.log(TAG, "getFiles: " + fileKey);
        return getLogFiles(fileKey);
    }

    @Override
    public void deleteFiles(File[] files) {
        ConsoleLogUtil.log(TAG, "delete Files");
        if (files != null) {
            FileUtil.deleteFiles(files);
        }
    }

    @Override
    public void deleteAll() {
        ConsoleLogUtil.log(TAG, "deleteAllFiles");
        FileUtil.deleteRecursively(new File(LogFileNamer.getSaveDir()));
    }

    @Override
    public String getRootDir() {
        return LogFileNamer.getRootDir();
    }

    @Override
    public void deleteBefore(final long timestamp) {
        ConsoleLogUtil.log(TAG, "deleteFiles: beforeTime: " + timestamp);
        File[] files = new File(LogFileNamer.getSaveDir()).listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                // Names without a numeric prefix parse to -1, which is at or below any
                // non-negative cutoff, so they are deleted too; LogCleaner calls this only with a
                // cutoff of 0 or more.
                long t = LogFileNamer.parseTimestamp(filename);
                return t <= timestamp;
            }
        });
        FileUtil.deleteFiles(files);
    }

    public static File[] listLogFiles() {
        String logDir = LogFileNamer.getSaveDir();
        File dir = new File(logDir);
        // Null when the directory does not exist.
        return !dir.exists() ? null : dir.listFiles();
    }

    public static void writeCachedMemoryLogToFile(String key, byte[] buffer) {
        ConsoleLogUtil.log(TAG, "writeCachedMemoryLogToFile: " + key);
        // Reuses the newest file for the key until it passes the size limit, then starts a new
        // one.
        String fileName = LogFileNamer.getOrCreateFileName(key);
        String path = new File(LogFileNamer.getSaveDir(), fileName).getAbsolutePath();
        writeBytes(path, buffer, true);
    }

    //获取此文件夹下面总的文件大小
    @Override
    public long getTotalSize() {
        ConsoleLogUtil.log(TAG, "getAllFileSize: ");
        long totalSize = 0;
        File dir = new File(LogFileNamer.getSaveDir());
        String[] children = null;
        File[] files = dir.listFiles();
        if (files != null) {
            children = new String[files.length];
        }
        // The children array only records whether listing succeeded and found entries; an empty or
        // unreadable directory gives 0.
        if (children != null && children.length > 0) {
            for (File file : files) {
                // Sums File.length of the direct entries only.
                totalSize += file.length();
            }
            ConsoleLogUtil.log(TAG, "totalSize: " + totalSize);
        }
        return totalSize;
    }

    /**
     * 获取日志储存目录
     */
    @Override
    public String getDir() {
        ConsoleLogUtil.log(TAG, "getDir");
        return LogFileNamer.getSaveDir();
    }

    //获取指定模块的文件
    public static File[] getLogFiles(final String fileKey) {
        ConsoleLogUtil.log(TAG, "getLogFiles: " + fileKey);
        String logDir = LogFileNamer.getSaveDir();
        File[] logFiles = new File(logDir).listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                String timestampStr = LogFileNamer.parseName(filename);
                return timestampStr.equals(fileKey);
            }
        });
        return logFiles;
    }

    public static void writeBytes(String name, byte[] buffer, boolean append) {
        ConsoleLogUtil.log(TAG, "writeBytes: " + name + "; append: " + append);
        RandomAccessFile out = null;
        try {
            // In "rwd" mode, every update to the file's content is written synchronously to the
            // storage device.
            out = new RandomAccessFile(name, "rwd");
            // Without append, or on an empty file, writing starts at offset 0 and overwrites the
            // start of the file without truncating it.
            if (append && out.length() > 0) {
                out.seek(out.length());
            }
            // Example: a 10-byte buffer adds 14 bytes, the length 00 00 00 0A followed by the
            // data, the same layout as saveQueueAsBinary.
            out.writeInt(buffer.length);
            out.write(buffer);
        } catch (Exception e) {
            // Errors are logged and not passed on to the caller.
            ConsoleLogUtil.log(e);
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Ignores null; close errors are logged and swallowed.
     */
    public static void closeQuietly(RandomAccessFile out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                ConsoleLogUtil.log(e);
            }
        }
    }
}
