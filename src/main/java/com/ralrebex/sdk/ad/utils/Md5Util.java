/*
 * Computes MD5 digests of strings and files and renders them as uppercase hexadecimal. Both digest
 * methods catch every exception and return an empty string, so callers see "" on failure rather
 * than an exception.
 */
package com.ralrebex.sdk.ad.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class Md5Util {
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Emits two characters per byte, high nibble first. For example, byte 0xA5 (-91 as a signed
     * byte) becomes "A5". Masking with 0xf0 before the unsigned shift keeps the index between 0
     * and 15.
     */
    public static String toHex(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            // 高4位
            sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
            // 低4位
            sb.append(HEX_DIGITS[b[i] & 0x0f]);
        }
        return sb.toString();
    }

    public static String getFileMd5(String filePath) {
        return computeFileMd5(filePath);
    }

    /**
     * Reads the file in 1 KB chunks, so large files are never loaded whole. A missing or
     * unreadable file lands in the catch block and returns "".
     */
    public static String computeFileMd5(String filePath) {
        File apkFile = new File(filePath);
        String md5 = "";
        byte[] buffer = new byte[1024];
        int len;
        InputStream fis = null;
        try {
            fis = new FileInputStream(apkFile);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // read returns -1 at the end of the stream, which ends the loop.
            while ((len = fis.read(buffer)) > 0) {
                digest.update(buffer, 0, len);
            }
            // The stream is closed and nulled on the normal path, so finally does not close it
            // twice. If an exception occurs earlier, finally closes it instead.
            fis.close();
            fis = null;
            md5 = toHex(digest.digest());
            if (TextUtils.isEmpty(md5)) {
                md5 = "";
            }
        } catch (Exception e) {
            md5 = "";
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                    fis = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return md5;
    }

    public static String md5(String mKey) {
        String result = "";
        try {
            MessageDigest mDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, UTF-8 on Android. A null input throws
            // NullPointerException, which is caught and yields "".
            byte[] mDigestBytes = mDigest.digest(mKey.getBytes());
            result = toHex(mDigestBytes);
            if (TextUtils.isEmpty(result)) {
                result = "";
            }
        } catch (Exception e) {
            result = "";
            e.printStackTrace();
        }
        return result;
    }
}
