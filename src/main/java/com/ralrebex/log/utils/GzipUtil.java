/*
 * In-memory gzip helpers that compress a byte array, a stream or a string, and decompress bytes
 * back into a string. gzipBytes works through gzipStream and lets IOException propagate, while
 * gzipString and gunzipToString return null on empty input or an I/O error instead of throwing.
 */
package com.ralrebex.log.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {
    /**
     * bytes数据压缩
     */
    public static byte[] gzipBytes(byte[] bytes) throws IOException {
        ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        gzipStream(bis, bos);
        byte[] gzip = bos.toByteArray();
        bos.close();
        bis.close();

        return gzip;
    }

    /**
     * 使用gzip进行解压缩
     */
    public static String gunzipToString(byte[] bytes) {
        String str = null;
        if (bytes == null) {
            return null;
        }

        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ByteArrayInputStream in = new ByteArrayInputStream(bytes);
            GZIPInputStream gunzip = new GZIPInputStream(in);
            byte[] buffer = new byte[1024];
            int offset = -1;

            // Reads 1024-byte chunks until read returns -1 at end of stream.
            while ((offset = gunzip.read(buffer, 0, buffer.length)) > 0) {
                out.write(buffer, 0, offset);
            }
            // Bytes are decoded with the platform's default charset, matching the plain getBytes()
            // used in gzipString.
            str = out.toString();
            gunzip.close();
            in.close();
            out.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return str;
    }

    public static void gzipStream(InputStream in, OutputStream out) throws IOException {
        GZIPOutputStream gos = new GZIPOutputStream(out);
        byte[] buffer = new byte[1024];
        int len;

        while ((len = in.read(buffer, 0, buffer.length)) != -1) {
            gos.write(buffer, 0, len);
        }
        // finish writes the gzip trailer, and close also closes the caller's output stream; for a
        // ByteArrayOutputStream that has no effect, so toByteArray still works afterwards.
        gos.finish();
        gos.close();
    }

    public static byte[] gzipString(String content) {
        // Both null and "" give null rather than an empty gzip payload.
        if (content == null || content.length() == 0) {
            return null;
        } else {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                GZIPOutputStream gunzip = new GZIPOutputStream(out);
                // getBytes() with no charset uses the platform default, so the same default must
                // be used when the data is decoded.
                gunzip.write(content.getBytes());
                gunzip.close();
                byte[] gzip = out.toByteArray();
                out.close();

                return gzip;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();

                return null;
            } catch (IOException e) {
                e.printStackTrace();

                return null;
            }
        }
    }
}
