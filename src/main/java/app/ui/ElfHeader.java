/*
 * Builds the header view of a 64-bit ELF file from a byte source, reading offsets, entry sizes and
 * counts at their fixed header positions. It hands the same source and this header to the section,
 * segment and relocation objects it creates.
 */
package app.ui;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the header fields of a 64-bit ELF file.
 */
public class ElfHeader extends ElfFile {

  public final ByteSource source;

  public ElfHeader(boolean bigEndian, ByteSource source) throws IOException {
    this.bigEndian = bigEndian;
    this.source = source;
    // Eight bytes fit the widest field read, a 64-bit offset; the byte order is set once, so every
    // read decodes in the file's endianness.
    ByteBuffer buffer = ByteBuffer.allocate(8);
    buffer.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

    source.readShort(buffer, 0x10);

    programHeaderOffset = source.readLong(buffer, 0x20);
    sectionHeaderOffset = source.readLong(buffer, 0x28);

    programHeaderEntrySize = source.readShort(buffer, 0x36);
    programHeaderCount = source.readShort(buffer, 0x38);

    sectionHeaderEntrySize = source.readShort(buffer, 0x3a);
    source.readShort(buffer, 0x3c);
    source.readShort(buffer, 0x3e);
  }

  @Override
  public ElfSection createSection(long offset, int index)
      throws IOException {
    return new ElfSectionImpl(source, this, offset, index);
  }

  @Override
  public ElfSegment createSegment(long offset) throws IOException {
    return new ElfSegmentImpl(source, this, offset);
  }

  @Override
  public ElfRelocation createRelocation(int parseFlags) throws IOException {
    return new ElfRelocationImpl(source, this, parseFlags);
  }
}
