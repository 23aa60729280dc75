/*
 * Collects log lines in memory, gzips them into chunks and hands the chunks to MemoryFileStorage
 * to be saved. append adds each line to a text buffer. Once that buffer reaches about a million
 * characters, it is compressed into one queued chunk, and ten queued chunks start a background
 * save. flush compresses the remaining text and starts a save, drainToBytes and drainToText read
 * the queue out, and close compresses and saves on the calling thread. Every path copies the
 * buffer, encodes the copy and then deletes only the copied prefix, so text appended in between is
 * kept.
 */
package com.ralrebex.log.log;

import android.content.Context;
import android.text.TextUtils;

import com.ralrebex.log.log.memoryfile.MemoryFileStorage;
import com.ralrebex.log.utils.GzipUtil;

import java.util.Arrays;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 日志缓冲区，将日志写入文件
 */
@Deprecated
public class LogBuffer {

    /**
     * 刷新阈值（1 MB）
     */
    public static final long FLUSH_THRESHOLD = 1024 * 1024;

    /**
     * Number of queued chunks at which flushIfFull starts uploadChunks.
     */
    public static final int MAX_PENDING_CHUNKS = 10;

    public static final long MAX_CHUNK_BYTES = 1024 * 1024;

    public static final int CHUNK_SIZE = 1024;

    public static final String CHARSET = "UTF-8";

    public StringBuffer buffer;
    /**
     * 字节块队列：达到一定数量即写入文件，避免占用内存过大
     */
    public ConcurrentLinkedQueue<byte[]> chunks;

    public Context context;
    public long bytesWritten = 0;

    public LogBuffer(Context context) {
        this.context = context;
        chunks = new ConcurrentLinkedQueue<byte[]>();
        buffer = new StringBuffer();
    }

    /**
     * 判断文件是否需要刷新，内部调用
     *
     */
    private synchronized void flushIfFull() {
        try {
            // The threshold counts characters, not bytes: 1,048,576 ASCII characters are 1 MiB
            // before gzip.
            if (buffer.length() >= FLUSH_THRESHOLD) {
                StringBuilder builder = new StringBuilder(buffer);
                int needRemoveLength = builder.length();
                byte[] bgZip = encode(builder);
                // When encoding fails, the text stays in the buffer and is tried again at the next
                // append.
                if (bgZip.length == 0) return;
                chunks.offer(bgZip);
                buffer.delete(0, needRemoveLength);

                if (chunks.size() >= MAX_PENDING_CHUNKS) {
                    uploadChunks();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compresses the remaining text into a chunk, then copies every queued chunk into one boxed
     * array without removing the chunks from the queue; chunks of 3 and 5 bytes give an 8-element
     * result. The pending text is queued even when encoding yields an empty array.
     */
    public Byte[] drainToBytes() {
        StringBuilder builder = new StringBuilder(buffer);
        int needRemoveLength = builder.length();
        byte[] bgZip = encode(builder);
        chunks.offer(bgZip);
        buffer.delete(0, needRemoveLength);

        Object[] snapshot = chunks.toArray();
        int total = 0;
        for (Object chunk : snapshot) {
            total += ((byte[]) chunk).length;
        }
        Byte[] result = new Byte[total];
        int index = 0;
        for (Object chunk : snapshot) {
            for (byte b : (byte[]) chunk) {
                result[index++] = b;
            }
        }
        return result;
    }

    /**
     * 取出所有日志块并转为文本
     */
    public String drainToText() {
        StringBuilder builder = new StringBuilder(buffer);
        int needRemoveLength = builder.length();
        byte[] bgZip = encode(builder);
        chunks.offer(bgZip);
        buffer.delete(0, needRemoveLength);

        StringBuilder request = new StringBuilder();
        // Each chunk is polled, so the queue is empty afterwards, and is appended in its
        // Arrays.toString form, such as [1, 2, 3].
        while (chunks.size() > 0) {
            byte[] currentChunk = chunks.poll();
            String chunkString = Arrays.toString(currentChunk);
            request.append(chunkString);
        }
        return request.toString();
    }

    public int bufferLength() {
        return buffer.length();
    }

    public ConcurrentLinkedQueue<byte[]> getChunks() {
        return chunks;
    }

    /**
     * 日志写入文件
     */
    public void uploadChunks() {
        //异步线程完成文件保存
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each call starts a new thread; saved chunks are removed only on success, so unsaved
                // chunks stay for the next attempt.
                ConcurrentLinkedQueue<byte[]> pending = new ConcurrentLinkedQueue<byte[]>(getChunks());
                Object[] saved = pending.toArray();
                boolean isSuccess = MemoryFileStorage.saveQueueAsBinary(context, pending);
                if (isSuccess) {
                    // removeAll matches byte arrays by identity, so only the saved arrays go and
                    // chunks queued during the save remain.
                    chunks.removeAll(Arrays.asList(saved));
                }
            }
        }).start();
    }

    public void append(String text) {
        buffer.append(text);
        buffer.append("\n");
        flushIfFull();
    }


    public void flush() {
        try {
            StringBuilder builder = new StringBuilder(buffer);
            int needRemoveLength = builder.length();
            byte[] bgZip = encode(builder);
            // An empty encoding returns before uploadChunks, so chunks already queued wait for the
            // next flush or threshold.
            if (bgZip.length == 0) return;
            chunks.offer(bgZip);
            buffer.delete(0, needRemoveLength);
            uploadChunks();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭文件
     */
    public void close() {
        // An empty buffer skips encoding; chunks still queued are saved below.
        if (!TextUtils.isEmpty(buffer.toString())) {
            StringBuilder builder = new StringBuilder(buffer);
            int needRemoveLength = builder.length();
            byte[] bgZip = encode(builder);
            if (bgZip.length != 0) {
                chunks.offer(bgZip);
                buffer.delete(0, needRemoveLength);
            }
            // From here on buffer is null, so close has to be the last call on this object.
            this.buffer = null;
        }
        if (!chunks.isEmpty()) {
            // Saves synchronously on the calling thread; the queue itself is left as it is.
            MemoryFileStorage.saveQueueAsBinary(context, chunks);
        }
    }

    /**
     * Gzips the text's UTF-8 bytes with GzipUtil; any exception is printed and an empty array is
     * returned, which flush and flushIfFull treat as failure.
     */
    private byte[] encode(StringBuilder builder) {
        byte[] bgZip = new byte[0];
        try {
            bgZip = GzipUtil.gzipBytes(builder.toString().getBytes(CHARSET));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bgZip;
    }

}
