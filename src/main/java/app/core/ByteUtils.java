/*
 * Static byte helpers that check offset and count bounds, rethrow any throwable as unchecked,
 * compare byte ranges, and swap the byte order of ints and shorts.
 */
package app.core;

import java.nio.charset.Charset;

public final class ByteUtils {
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public static void checkOffsetAndCount(long arrayLength, long offset, long byteCount) {
        // OR-ing offset and byteCount is negative if either one is, and subtracting from
        // arrayLength avoids overflowing a sum: length 10, offset 8, count 3 fails because 2 < 3.
        if ((offset | byteCount) < 0 || offset > arrayLength || arrayLength - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException(String.format("size=%s offset=%s byteCount=%s", arrayLength, offset, byteCount));
        }
    }

    // Throws a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    public static <T extends Throwable> void sneakyRethrow(Throwable t) throws T { throw (T) t; }
    public static void rethrow(Throwable t) {
        // The RuntimeException type argument lets callers throw any Throwable without a throws
        // clause.
        ByteUtils.<RuntimeException>sneakyRethrow(t);
    }

    public static boolean arrayRangeEquals(byte[] a, int aOffset, byte[] b, int bOffset, int byteCount) {
        for (int i = 0; i < byteCount; i++) {
            if (a[i + aOffset] != b[i + bOffset]) {
                return false;
            }
        }
        return true;
    }

    /**
     * For example, 0x11223344 becomes 0x44332211.
     */
    public static int reverseBytes(int value) {
        return ((value & 0x000000ff) << 24)
             | ((value & 0xff000000) >>> 24)
             | ((value & 0x00ff0000) >>> 8)
             | ((value & 0x0000ff00) << 8);
    }

    public static short reverseBytes(short i) {
        int unsigned = i & 0xffff;
        return (short) (((unsigned & 0xff) << 8) | ((unsigned & 0xff00) >>> 8));
    }
}
