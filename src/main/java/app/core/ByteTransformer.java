/*
 * Declares one operation that maps a byte array and an integer to a byte array.
 */
package app.core;

public interface ByteTransformer {
    byte[] transform(byte[] data, int i);
}
