/*
 * Fills the inherited TransferStats fields from one record read through a DataReader, at an offset
 * set by the SeekableReader's fields.
 */
package app.core;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 二进制记录
 */
public class BinaryRecord extends TransferStats {

    public BinaryRecord(DataReader source, SeekableReader resource, long position) throws IOException {
        ByteBuffer bb = ByteBuffer.allocate(8);
        bb.order(resource.eof ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Example: duration 100, chunkIndex 48, position 2 gives address 196, so the fields are
        // read at 196, 204, 212 and 236.
        long address = resource.duration + position * resource.chunkIndex;
        startTime = source.readWord(bb, address);
        endTime = source.readLong(bb, address + 8);
        bytesTotal = source.readLong(bb, address + 16);
        bytesDone = source.readLong(bb, address + 40);
    }

}
