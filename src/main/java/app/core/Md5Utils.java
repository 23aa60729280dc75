/*
 * Computes MD5 digests of strings or byte arrays and renders bytes as lowercase hexadecimal text;
 * both md5 methods hash the input and hand the 16-byte digest to toHex, giving a 32-character
 * result.
 */
package app.core;

import java.security.MessageDigest;

public final class Md5Utils {

    /**
     * String to MD5 string with MessageDigest.
     *
     * @param string input string
     * @return MD5 string
     */
    public static String md5(final String string) {
        try {
            // Null or empty input yields null instead of a digest.
            if (string == null || string.length() == 0) {
                return null;
            }
            MessageDigest digester = MessageDigest.getInstance("MD5");
            digester.update(string.getBytes("UTF-8"));
            return toHex(digester.digest());
        } catch (Exception e) {
            // Any failure, such as the MD5 algorithm or the UTF-8 charset being unavailable, is
            // reported as null instead of being thrown.
            return null;
        }
    }

    /**
     * Bytes to MD5 string with MessageDigest.
     *
     * @param bytes input bytes
     * @return MD5 string
     */
    public static String md5(final byte[] bytes) {
        try {
            if (bytes == null || bytes.length == 0) {
                return null;
            }
            MessageDigest digester = MessageDigest.getInstance("MD5");
            digester.update(bytes);
            return toHex(digester.digest());
        } catch (Exception e) {
            return null;
        }
    }

    public static String toHex(byte[] bytes, int len) {
        if (bytes == null) {
            throw new NullPointerException("bytes is null");
        }
        // Only the first len bytes are encoded; len must not exceed the array length, and a
        // negative len fails when the char array is allocated.
        if (0 + len > bytes.length) {
            throw new IndexOutOfBoundsException();
        }
        final int hexLen = len << 1;
        final char[] hex = new char[hexLen];
        for (int i = 0, j = 0; j < len; i += 2, j++) {
            // Masking turns a signed byte into 0..255; for example -85 becomes 171, whose high
            // nibble 10 maps to 'a' and low nibble 11 to 'b'.
            int v = bytes[0 + j] & 0xFF;
            hex[i     ] = hexDigits[v >> 4];
            hex[i + 1 ] = hexDigits[v & 0xF];
        }
        return new String(hex, 0, hexLen);
    }

    public static String toHex(byte[] bytes)  {
        if (bytes == null) {
            throw new NullPointerException("bytes is null");
        }
        return toHex(bytes, bytes.length);
    }

    public final static char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

}
