/*
 * Reads a 64-bit file header from a DataSource2 in the requested byte order, keeping two longs and
 * three unsigned shorts in fields inherited from FileHeader. The track, seek and chunk methods
 * each wrap the same source and this header in a new reader object, so the constructor fills the
 * fields before any of them can run.
 */
package app.core;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf64File extends FileHeader {
    public final DataSource2 dataSource;

    public Elf64File(boolean bigEndian, DataSource2 dataSource) throws IOException {
        // The byte-order flag is kept in the inherited eof field.
        this.eof = bigEndian;
        this.dataSource = dataSource;
        // One 8-byte scratch buffer, big enough for a long, is reused for every read; the order
        // set next decides how each multi-byte field is decoded.
        ByteBuffer allocate = ByteBuffer.allocate(8);
        allocate.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        dataSource.readUnsignedShort(allocate, 16L);
        this.duration = dataSource.readLong(allocate, 32L);
        this.position = dataSource.readLong(allocate, 40L);
        this.chunkIndex = dataSource.readUnsignedShort(allocate, 54L);
        this.chunkCount = dataSource.readUnsignedShort(allocate, 56L);
        this.sampleIndex = dataSource.readUnsignedShort(allocate, 58L);
        dataSource.readUnsignedShort(allocate, 60L);
        dataSource.readUnsignedShort(allocate, 62L);
    }

    @Override
    public MillisHolder getTrack(int index) throws IOException {
        return new UnsignedLongBox(this.dataSource, this, index);
    }

    @Override
    public TransferStats seek(long offset) throws IOException {
        return new BinaryRecord(this.dataSource, this, offset);
    }

    @Override
    public BaseBox seekChunk(long offset, int index) throws IOException {
        return new RangeEntryReader(this.dataSource, this, offset, index);
    }
}
