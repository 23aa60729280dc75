/*
 * Reads text bundled on the classpath into a String. loadFromAssets adds the assets folder to the
 * name and hands off to loadFromResource, which can wrap the stream in gzip decompression, copies
 * it into memory with copyStream and closes both streams with closeSafely. A missing resource or
 * any failure is printed and yields an empty string.
 */
package com.ixvonex.run.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

public class IOUtil {

    public static String loadFromAssets(String fileName) {
        String resourceName = "assets" + "/" + fileName;
        return loadFromResource(resourceName, false);
    }

    public static String loadFromResource(String resourceName, boolean needZipDecode) {
        String text = "";
        InputStream in = null;
        ByteArrayOutputStream out = null;

        try {
            in = IOUtil.class.getResourceAsStream("/" + resourceName);
            if (needZipDecode) {
                in = new GZIPInputStream(in);
            }
            out = new ByteArrayOutputStream();
            if (in != null) {
                copyStream(in, out);
                // Decodes the bytes with the platform default charset.
                text = out.toString();
            }
        } catch (Throwable itr) {
            itr.printStackTrace();
        } finally {
            closeSafely(in);
            closeSafely(out);
        }
        return text;
    }

    public static void copyStream(final InputStream in, OutputStream out) throws Throwable {
        byte[] buffer = new byte[4096];
        int offset;
        while ((offset = in.read(buffer)) != -1) {
            out.write(buffer, 0, offset);
        }
    }

    public static void closeSafely(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
