/*
 * Reads a 32-bit ELF header's table offsets, entry sizes and count from fixed byte positions, in
 * the byte order the caller gives. The three factory methods then pass the shared reader and this
 * header object to each entry object they create.
 */
package app.core;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf32File extends FileHeader {
    public final DataReader source;
    public Elf32File(boolean bigEndien, DataReader mainStream) throws IOException {
        this.bigEndian = bigEndien;
        this.source = mainStream;
        // Four bytes hold the widest field read here, an int. The same buffer is reused for every
        // two- and four-byte read, so its byte order must be set before the first read.
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(bigEndien ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        mainStream.readShort(buffer, 16);
        // These positions follow the ELF32 header layout: the program header offset at 28, the
        // section header offset at 32, then 16-bit sizes and counts from 42 on.
        this.phOffset = mainStream.readInt(buffer, 28);
        this.shOffset = mainStream.readInt(buffer, 32);
        this.phEntrySize = mainStream.readShort(buffer, 42);
        this.phCount = mainStream.readShort(buffer, 44);
        this.shEntrySize = mainStream.readShort(buffer, 46);
        mainStream.readShort(buffer, 48);
        mainStream.readShort(buffer, 50);
    }
    @Override
    public MillisHolder getTrack(int index) throws IOException {
        return new ElfSectionHeader(source, this, index);
    }
    @Override
    public TransferStats seek(long position) throws IOException {
        return new ElfProgramSegment(source, this, position);
    }
    @Override
    public TimeSpan seekChunk(long offset, int index) throws IOException {
        return new OffsetEntry(source, this, offset, index);
    }
}
