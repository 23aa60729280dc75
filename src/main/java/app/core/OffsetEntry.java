/*
 * Reads one entry of two 4-byte words, startTime then endTime, from a table of 8-byte entries.
 * Example: initialOffset 100 and entryNum 3 give offset 124, with endTime read at 128.
 */
package app.core;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class OffsetEntry extends TimeSpan {

    public OffsetEntry(DataReader dataReader, SeekableReader seekableReader, long initialOffset,
                int entryNum) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        // The byte order follows the reader's eof flag: big-endian when it is set, little-endian
        // otherwise.
        buffer.order(seekableReader.eof ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        long offset = initialOffset + entryNum * 8;
        startTime = dataReader.readWord(buffer, offset);
        endTime = dataReader.readWord(buffer, offset + 4);
    }

}
