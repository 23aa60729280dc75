/*
 * Immutable holder for two byte arrays; the references are stored as passed, with no copying and
 * no null checks.
 */
package app.core;

public final class ByteArrayPair {

    private final byte[] first;

    private final byte[] second;

    public ByteArrayPair(byte[] first, byte[] second) {
        this.first = first;
        this.second = second;
    }

    public byte[] getFirst() {
        return first;
    }

    public byte[] getSecond() {
        return second;
    }
}
