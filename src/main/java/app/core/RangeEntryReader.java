/*
 * Reads entry k of a table of 16-byte records into startTime and endTime, using big-endian order
 * when s.eof is set and little-endian otherwise; for example k = 2 at position 100 reads the start
 * at offset 132 and the end at 140.
 */
package app.core;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class RangeEntryReader extends TimeSpan {
  public RangeEntryReader(DataReader reader, SeekableReader s, long position, int k) throws IOException {
    ByteBuffer b = ByteBuffer.allocate(8);
    b.order(s.eof ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
    startTime = reader.readLong(b, position + 16 * k);
    endTime = reader.readLong(b, position + 16 * k + 8);
  }
}
