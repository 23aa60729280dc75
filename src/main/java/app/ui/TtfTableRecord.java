/*
 * Reads four values for the entry at the given index. The entry starts at sectionOffset + index ×
 * entrySize, and the values are read at 0, 4, 8 and 20 bytes into it, in the header's byte order.
 * For offset 64, entry size 40 and index 2, the reads start at 144, 148, 152 and 164.
 */
package app.ui;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TtfTableRecord extends SectionBase
{
    public TtfTableRecord(ElfReader reader, ElfHeader2 elfHeader, long index) throws IOException
    {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(elfHeader.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        long offset = elfHeader.sectionOffset + index * elfHeader.entrySize;
        value0 = reader.readValue(buffer, offset);
        value1 = reader.readValue(buffer, 4 + offset);
        value2 = reader.readValue(buffer, 8 + offset);
        value3 = reader.readValue(buffer, 20 + offset);
    }
}
