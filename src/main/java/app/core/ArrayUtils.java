/*
 * Static helpers for sizing arrays, binary search over sorted arrays, and equality that accepts
 * null; the two rounding helpers both go through getPreferredSize.
 */
package app.core;

public class ArrayUtils {
    public static final Object[] EMPTY_OBJECTS = new Object[0];
    public static final int[] EMPTY_INTS = new int[0];
    public static final long[] EMPTY_LONGS = new long[0];

    /**
     * Returns the smallest value of the form 2^i − 12 (i from 4 upward) that is at least size,
     * e.g. size 10 skips 4 and returns 20; if no step fits, size is returned unchanged.
     */
    public static int getPreferredSize(int size) {
        int s;
        for (int i = 4; i < 32; i++) {
            s = (1 << i) - 12;
            if (size <= s) {
                return s;
            }
        }
        return size;
    }

    /**
     * Searches only the first size elements, which must be sorted ascending; returns the index of
     * key, or ~insertion point when absent, e.g. key 4 in {1,3,5} returns ~2 = −3.
     */
    public static int binarySearchInts(int[] array, int size, int key) {
        int low = 0;
        int high = size - 1;
        int mid, c;
        while (low <= high) {
            mid = (low + high) >>> 1;
            c = array[mid];
            if (c < key) {
                low = mid + 1;
            } else if (c > key) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        return ~low;
    }

    public static int binarySearchLongs(long[] array, int size, long key) {
        int low, high, mid;
        long c;

        low = 0;
        high = size - 1;
        while (low <= high) {
            mid = (low + high) >>> 1;
            c = array[mid];
            if (c < key) {
                low = mid + 1;
            } else if (c > key) {
                high = mid - 1;
            } else {
                return mid;
            }
        }

        return ~low;
    }

    public static int roundUpToEight(int size) {
        // Treats size as a count of 8-byte elements: 3 elements is 24 bytes, which rounds to 52,
        // giving 6.
        return getPreferredSize(size * 8) / 8;
    }

    public static int roundUpToFour(int size) {
        return getPreferredSize(size * 4) / 4;
    }

    public static boolean equal(Object o1, Object o2) {
        return o1 == o2 || (o1 != null && o1.equals(o2));
    }
}
