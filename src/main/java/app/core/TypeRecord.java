/*
 * Reads resource records out of a shared ByteBuffer at positions taken from an offset table. The
 * constructor sets only the id and locale; setBuffer, setOffsets, setTypeTable and setStringTable
 * must all be called before getRecord. getRecord seeks to an offset and calls readRecord, which in
 * the map case calls readEntry once per entry. The buffer's position is shared state that each
 * read moves forward.
 */
package app.core;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.Locale;

public class TypeRecord   {

    public String name;
    public short id;
    public Locale locale;

    public ByteBuffer buffer;
    public long[] offsets;

    public StringArrayHolder typeTable;
    public StringArrayHolder stringTable;


    /**
     * name, buffer, offsets and both string tables stay null until their setters run.
     */
    public TypeRecord(ScheduledEvent typeEntry) {
        id = typeEntry.getCode();
        locale = new Locale(
                typeEntry.getLocaleInfo().getLanguage(),
                typeEntry.getLocaleInfo().getCountry());
    }

    public final CacheEntry readEntry() {
        CacheEntry entry = new CacheEntry();
        // Each entry is a long followed by a name read against stringTable.
        entry.setTimeMillis(BinaryReader.readLong(buffer));

        entry.attach(NameReader.read(buffer, stringTable));

        if ((entry.getTimeMillis() & 0x2000000L) == 0L) {
            entry.getTimeMillis();
        }

        return entry;
    }


    public final ResourceMapBase readRecord() {
        long absoluteOffset = buffer.position();
        ResourceMapBase resHeader = new ResourceMapBase();
        resHeader.setKind(BinaryReader.readInt(buffer));
        resHeader.setFlags(BinaryReader.readInt(buffer));
        // A raw int read in the buffer's own byte order, used as an index into typeTable.
        long ix = buffer.getInt();

        resHeader.setName(typeTable.getValue((int) ix));


        // Flag bit 0 selects the map form, in which a parent, a count and then that many entries
        // follow the header.
        if ((resHeader.getFlags() & 1) != 0) {

            ResourceMapEntry resMap = new ResourceMapEntry(resHeader);
            resMap.setParent(BinaryReader.readLong(buffer));
            resMap.setCount(BinaryReader.readLong(buffer));


            ((Buffer) buffer).position((int) (absoluteOffset + resHeader.getSize()));

            // The count is checked against the remaining bytes divided by 8 before the array is
            // allocated; for example, 80 remaining bytes allow at most 10 entries, and a negative
            // count also throws.
            long count = resMap.getCount();
            if (count < 0L || count > buffer.remaining() / Long.BYTES) {
                throw new BufferUnderflowException();
            }

            CacheEntry[] tyStr = new CacheEntry[(int) resMap.getCount()];

            for (int i = 0; i < resMap.getCount(); i++) {

                CacheEntry entry = readEntry();
                tyStr[i] = entry;
            }

            resMap.setResourceTableMaps(tyStr);
            return resMap;
        } else {
            ((Buffer) buffer).position((int) (absoluteOffset + resHeader.getSize()));
            // This name, read after skipping the header, replaces the one taken from typeTable.
            resHeader.setName(NameReader.read(buffer, stringTable));
        }
        return resHeader;

    }

    public ResourceMapBase getRecord(int index) {
        // An index past the end of offsets returns null.
        if (index < offsets.length) {

            // 0xFFFFFFFF marks a missing record
            if (offsets[index] == 0xFFFF_FFFFL)
                return null;

            ((Buffer) buffer).position((int) offsets[index]);

            // readRecord leaves the buffer positioned after the record, so the next call must seek
            // again.
            var rr = readRecord();
            return rr;
        }
        return null;
    }

    public short getId() {
        return id;
    }

    public void setName(String typeName) {
        this.name = typeName;
    }


    public void setBuffer(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    public void setTypeTable(StringArrayHolder typeTable) {
        this.typeTable = typeTable;
    }

    public void setOffsets(long[] offsets) {
        this.offsets = offsets;
    }


    public Locale getLocale() {
        return locale;
    }

    public void setStringTable(StringArrayHolder stringTable) {
        this.stringTable = stringTable;
    }


    @Override
    public String toString() {
        return "Type{" +
                "name='" + name + '\'' +
                ", id=" + id +
                ", locale=" + locale +
                '}';
    }
}
