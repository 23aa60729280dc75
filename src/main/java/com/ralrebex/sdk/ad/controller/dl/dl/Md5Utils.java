/*
 * Computes MD5 digests of a byte array or a file and renders them as lowercase hexadecimal through
 * toHex. computeMd5 returns an empty string if MD5 is unavailable, while fileMd5 passes errors to
 * its caller.
 */
package com.ralrebex.sdk.ad.controller.dl.dl;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    public static char[] HEX_CHARS = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    public static String computeMd5(byte[] data) {
        String ret = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(data);
            byte[] result = digest.digest();
            ret = toHex(result);

        } catch (NoSuchAlgorithmException e) {
            // should never happen
            e.printStackTrace();
        }
        return ret;
    }

    public static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (int pos = 0; pos < bytes.length; pos++) {
            // The high nibble is written first, then the low one. For byte 0xA7 (-89), (& 0xF0)
            // >>> 4 gives 10, which is 'a', and & 0xF gives 7, producing "a7". Masking before the
            // shift prevents sign extension of negative bytes.
            hex.append(HEX_CHARS[(bytes[pos] & 0xF0) >>> 4]);
            hex.append(HEX_CHARS[bytes[pos] & 0xF]);
        }
        return hex.toString();
    }

    public static String fileMd5(String path) throws IOException, NoSuchAlgorithmException {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            byte[] buffer = new byte[1024];
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            int numRead = 0;
            // The loop ends only when read returns -1 at end of stream. A zero-length read adds
            // nothing to the digest.
            while (true) {
                numRead = in.read(buffer);
                if (numRead > 0) {
                    md5.update(buffer, 0, numRead);
                }
                if (numRead == -1) {
                    break;
                }
            }

            byte[] result = md5.digest();
            return toHex(result);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
