/*
 * Reads one 8-byte long at offset position + sampleIndex × size + 44 into millis, big-endian when
 * eof is true and little-endian otherwise.
 */
package app.core;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class UnsignedLongBox extends MillisHolder {
    public UnsignedLongBox(DataSource2 byteSource, FileHeader mp4Parser, int size) throws IOException {
        super();
        ByteBuffer allocate = ByteBuffer.allocate(8);
        allocate.order(mp4Parser.eof ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        millis = byteSource.readLong(allocate, mp4Parser.position + (mp4Parser.sampleIndex * size) + 44);
    }
}
