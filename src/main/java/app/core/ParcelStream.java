/*
 * Reads and writes typed values on an Android Parcel and frames them as keyed entries. beginEntry
 * writes a zero size and the key, and endEntry later patches that size in place. findKey reads the
 * same framing back, hopping from entry to entry by each stored size. It leaves the parcel just
 * after the matched key, so the value can be read next. createChild opens a nested stream over the
 * current entry that shares the parent's parcel and reflection caches.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import java.lang.reflect.Method;

public class ParcelStream extends ParcelCodec {
  public final Parcel parcel;
  /**
   * Start position of each written key's entry, looked up by endEntry to patch the size.
   */
  public final SparseIntArray positions = new SparseIntArray();
  public final int startOffset;
  public final int endOffset;
  public final String prefix;

  public int currentKey = -1;
  /**
   * Start of the next entry findKey will read; it begins at startOffset.
   */
  public int cursor = 0;
  /**
   * Last key read by findKey, -1 until the first entry is read.
   */
  public int currentValue = -1;

  /**
   * Covers the parcel from its current position to its data size, with fresh caches.
   */
  public ParcelStream(Parcel parcel) {
    this(
        parcel,
        parcel.dataPosition(),
        parcel.dataSize(),
        "",
        new KeyValueCache<String, Method>(),
        new KeyValueCache<String, Method>(),
        new KeyValueCache<String, Class>());
  }

  public ParcelStream(
      Parcel parcel,
      int startOffset,
      int endOffset,
      String prefix,
      KeyValueCache<String, Method> readers,
      KeyValueCache<String, Method> writers,
      KeyValueCache<String, Class> classCache) {
    super(readers, writers, classCache);
    this.parcel = parcel;
    this.startOffset = startOffset;
    this.endOffset = endOffset;
    this.cursor = startOffset;
    this.prefix = prefix;
  }

  @Override
  public String readString() {
    return parcel.readString();
  }

  @Override
  public void writeString(String value) {
    parcel.writeString(value);
  }

  @Override
  public int readInt() {
    return parcel.readInt();
  }

  @Override
  public void writeInt(int v) {
    parcel.writeInt(v);
  }

  @Override
  public boolean readBoolean() {
    return parcel.readInt() != 0;
  }

  @Override
  public void writeBoolean(boolean v) {
    parcel.writeInt(v ? 1 : 0);
  }

  @Override
  public CharSequence readCharSequence() {
    return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
  }

  @Override
  public void writeCharSequence(CharSequence value) {
    TextUtils.writeToParcel(value, parcel, 0);
  }

  @Override
  public <T extends Parcelable> T readParcelable() {
    return parcel.readParcelable(ParcelStream.class.getClassLoader());
  }

  @Override
  public void writeParcelable(Parcelable value) {
    parcel.writeParcelable(value, 0);
  }

  @Override
  public byte[] readBytes() {
    // A length of -1, written by writeBytes for null, comes back as null.
    final int length = parcel.readInt();
    if (length < 0) {
      return null;
    }
    final byte[] result = new byte[length];
    parcel.readByteArray(result);
    return result;
  }

  @Override
  public void writeBytes(byte[] value) {
    if (value != null) {
      parcel.writeInt(value.length);
      parcel.writeByteArray(value);
    } else {
      parcel.writeInt(-1);
    }
  }

  // Walks the length-prefixed entries until the requested key is reached or passed.
  @Override
  public boolean findKey(int k) {
    while (cursor < endOffset) {
      if (currentValue == k) {
        return true;
      } else if (String.valueOf(currentValue).compareTo(String.valueOf(k)) > 0) {
        return false;
      } else {
        parcel.setDataPosition(cursor);
        final int l = parcel.readInt();
        currentValue = parcel.readInt();
        cursor += l;
      }
    }
    return currentValue == k;
  }

  @Override
  public ParcelCodec createChild() {
    // The child runs from the current position to the end of the entry just found, or to the
    // parent's end if findKey has not moved.
    return new ParcelStream(
        parcel,
        parcel.dataPosition(),
        (cursor == startOffset ? endOffset : cursor),
        prefix + "  ",
        readers,
        writers,
        classCache);
  }

  // Writes a size placeholder followed by the key; the size is patched in endEntry.
  @Override
  public void beginEntry(int key) {
    // Closes the previous entry first, so callers need only call endEntry after the last one.
    endEntry();
    currentKey = key;
    positions.put(key, parcel.dataPosition());
    writeInt(0);
    writeInt(key);
  }

  @Override
  public void endEntry() {
    if (currentKey >= 0) {
      final int p0 = positions.get(currentKey);
      final int p1 = parcel.dataPosition();
      parcel.setDataPosition(p0);
      // The size counts the size int, the key and the payload, so a key with one int payload
      // stores 12, the step findKey adds to cursor.
      parcel.writeInt(p1 - p0);
      parcel.setDataPosition(p1);
    }
  }
}
