package app.ui;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The read uses the header's byte order. For tableOffset 64, entrySize 40 and index 2, the
 * position is 64 + 80 + 28 = 172.
 */
public class ElfSectionOffset extends ElfValue {
    public ElfSectionOffset(ElfReader reader, ElfHeader2 header, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // reads the 4-byte field at offset 28 of the entry at the given index
        this.value = reader.readWord(buffer, header.tableOffset + (index * header.entrySize) + 28L);
    }
}
