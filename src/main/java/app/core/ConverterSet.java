/*
 * Picks a Converter for a Class and caches the result in an open-addressed table that is replaced
 * on every change rather than written in place. getConverter probes the cache and, on a miss, asks
 * selectConverter. selectConverter narrows the converter list by building smaller sets through
 * remove. Every table stored in `cache` keeps at least one empty slot, which lets the probe loop
 * in getConverter stop.
 */
package app.core;

public class ConverterSet {
   public final Converter[] converters;
   public Entry[] cache;

   public ConverterSet(Converter[] converters) {
      this.converters = converters;
      this.cache = new Entry[16];
   }

   public Converter getConverter(Class<?> type) {
      Entry[] cache = this.cache;
      // Despite its name, `mask` holds the table length, which is always a power of two (16, then
      // doubled).
      int mask = cache.length;
      int index = 0;
      boolean wrap;
      if (type == null) {
         wrap = true;
      } else {
         // Subtraction binds tighter than &, so this is hash & (length - 1); for example, hash 37
         // in a 16-slot table gives slot 5.
         index = type.hashCode() & mask - 1;
         wrap = false;
      }

      // Linear probing through the cache
      while (true) {
         if (wrap) {
            index = 0;
            wrap = false;
            continue;
         }

         Entry entry = cache[index];
         if (entry == null) {
            break;
         }

         if (entry.type == type) {
            return entry.converter;
         }

         // Running past the last slot sets wrap, and the next pass restarts the probe at slot 0.
         if (++index >= mask) {
            wrap = true;
            continue;
         }

         wrap = false;
      }

      Converter converter = selectConverter(this, type);
      Entry entry = new Entry(type, converter);
      // The new entry goes into a clone at the empty slot where the probe stopped, so the array
      // still held in `cache` is never written to.
      Entry[] copy = (Entry[]) cache.clone();
      copy[index] = entry;

      // If the clone still has a free slot it is published as is; a full clone is instead spread
      // into a table twice the size.
      for (int i = 0; i < mask; ++i) {
         if (copy[i] == null) {
            this.cache = copy;
            return converter;
         }
      }

      // Cache is full: rehash into a table twice as large
      int newMask = mask << 1;
      Entry[] newCache = new Entry[newMask];

      // Every slot of the full clone is non-null; i advances only once an entry is placed, using
      // the same probing rule under the larger length.
      int i = 0;
      while (i < mask) {
         Entry moved = copy[i];
         Class<?> entryType = moved.type;
         int j = 0;
         boolean wrapNew;
         if (entryType == null) {
            wrapNew = true;
         } else {
            j = entryType.hashCode() & newMask - 1;
            wrapNew = false;
         }

         while (true) {
            if (wrapNew) {
               j = 0;
               wrapNew = false;
               continue;
            }

            if (newCache[j] == null) {
               newCache[j] = moved;
               ++i;
               break;
            }

            if (++j >= newMask) {
               wrapNew = true;
               continue;
            }

            wrapNew = false;
         }
      }

      this.cache = newCache;
      return converter;
   }

   public int size() {
      return this.converters.length;
   }

   /**
    * Returns a new set without the element at removeIndex and leaves this set unchanged; when a
    * holder is given, its slot 0 receives the removed converter.
    */
   public ConverterSet remove(int removeIndex, Converter[] removedElementHolder) {
      int oldLength = this.converters.length;
      if (removeIndex >= oldLength) {
         throw new IndexOutOfBoundsException();
      } else {
         if (removedElementHolder != null) {
            removedElementHolder[0] = this.converters[removeIndex];
         }

         Converter[] newConverters = new Converter[oldLength - 1];
         int j = 0;

         for(int i = 0; i < oldLength; ++i) {
            if (i != removeIndex) {
               newConverters[j++] = this.converters[i];
            }
         }

         return new ConverterSet(newConverters);
      }
   }

   /**
    * Scans from the last converter back: an exact type match wins at once. Otherwise it keeps only
    * converters whose supported type is non-null and a supertype of `type` (any non-null one when
    * `type` is null), then drops any converter whose type is a supertype of another survivor's
    * type.
    */
   public static Converter selectConverter(ConverterSet set, Class<?> type) {
      Converter[] converters = set.converters;
      int length = converters.length;
      int curLength = length;

      // Drop converters that cannot handle the requested type
      while (--length >= 0) {
         Converter converter = converters[length];
         Class<?> converterType = converter.getSupportedType();
         if (converterType == type) {
            return converter;
         }

         if (converterType != null && (type == null || converterType.isAssignableFrom(type))) {
            continue;
         }

         // Removing the current index leaves lower indices unchanged, so the downward scan can go
         // on.
         set = set.remove(length, (Converter[])null);
         converters = set.converters;
         curLength = converters.length;
      }

      // A null type returns null here, even when converters are left.
      if (type != null && curLength != 0) {
         if (curLength == 1) {
            return converters[0];
         }

         // Drop converters whose supported type is a supertype of another one's
         int remaining = curLength;
         while (--curLength >= 0) {
            Class<?> converterType = converters[curLength].getSupportedType();
            int newLength = remaining;

            while (--remaining >= 0) {
               if (remaining != curLength) {
                  Class<?> converterType2 = converters[remaining].getSupportedType();
                  // For Integer with Number and Object converters left, Object is assignable from
                  // Number, so the Object converter is dropped and the Number one is returned.
                  if (converterType2.isAssignableFrom(converterType)) {
                     set = set.remove(remaining, (Converter[])null);
                     converters = set.converters;
                     newLength = converters.length;
                     curLength = newLength - 1;
                  }
               }
            }

            remaining = newLength;
         }

         if (remaining == 1) {
            return converters[0];
         }

         StringBuilder buf = new StringBuilder();
         buf.append("Unable to find best converter for type \"");
         buf.append(type.getName());
         buf.append("\" from remaining set: ");

         for(length = 0; length < remaining; ++length) {
            Converter converter = converters[length];
            Class<?> converterType = converter.getSupportedType();
            buf.append(converter.getClass().getName());
            buf.append('[');
            buf.append(converterType == null ? null : converterType.getName());
            buf.append("], ");
         }

         // Reached when two or more unrelated supertypes remain, for example two interfaces that
         // `type` both implements.
         throw new IllegalStateException(buf.toString());
      } else {
         return null;
      }
   }

   /**
    * One cache slot: the looked-up class (possibly null) and the converter chosen for it, which
    * may also be null.
    */
   public static class Entry {
      public final Class<?> type;
      public final Converter converter;

      public Entry(Class<?> type, Converter converter) {
         this.type = type;
         this.converter = converter;
      }
   }
}
