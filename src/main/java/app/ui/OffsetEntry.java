/*
 * Reads one eight-byte table entry as two ints at an offset computed from its index, using the
 * header's byte order.
 */
package app.ui;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class OffsetEntry extends TableEntry {

    public OffsetEntry(DataReader reader, Header base, long offset, int index) throws IOException {
        super();
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(base.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Each entry holds two 4-byte values
        offset += index * 8;
        // For index 3 the entry starts 24 bytes past offset, and the second int is read 4 bytes
        // after that.
        first = reader.readInt(buffer, offset);
        second = reader.readInt(buffer, offset + 4);
    }
}
