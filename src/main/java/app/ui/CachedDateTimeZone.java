/*
 * Wraps another time zone and caches its per-instant name key, offset and standard offset so
 * repeated lookups near the same time skip the wrapped zone. getInfo takes the top 32 bits of a
 * millisecond instant as a key and uses its low bits to pick a slot in infoCache. On a miss,
 * createInfo builds a linked chain of Info nodes: one for the start of that 2^32 ms block and one
 * for each transition inside it. Each Info fills its values lazily from the wrapped zone the first
 * time it is asked. Transition queries, isFixed, equals and hashCode go straight to the wrapped
 * zone.
 */
package app.ui;

public class CachedDateTimeZone extends DateTimeZone {

    /**
     * Always one less than a power of two, so key & cacheMask is a valid index into an array of
     * cacheMask + 1 slots.
     */
    public static final int cacheMask;

    static {
        Integer sizeProp = null;
        try {
            // If reading the property is denied, sizeProp stays null and the default of 512 is
            // used.
            sizeProp = Integer.getInteger("org.joda.time.tz.CachedDateTimeZone.size");
        } catch (SecurityException ex) {
            // ignore
        }

        int size;
        if (sizeProp == null) {
            size = 512;
        } else {
            // Round up from user value.
            int shift = 0;
            // Rounds up to a power of two by counting the bits in value - 1. For 100: 99 shifts
            // down 99→49→24→12→6→3→1→0, giving shift 7 and size 128. A value of 128 also gives
            // 128. A value of 1 or less leaves shift at 0, which gives size 1.
            size = sizeProp - 1;
            while ((size > 0)) {
                shift++;
                size >>= 1;
            }
            size = 1 << shift;
        }

        cacheMask = size - 1;
    }

    /**
     * A zone that is already cached is returned unchanged, so it is never wrapped twice.
     */
    public static CachedDateTimeZone of(DateTimeZone zone) {
        if (zone instanceof CachedDateTimeZone) {
            return (CachedDateTimeZone) zone;
        } else {
            return new CachedDateTimeZone(zone);
        }
    }

    /**
     * One slot per masked key. A slot holds the head of the chain for whichever block last hashed
     * there.
     */
    public final transient Info[] infoCache = new Info[cacheMask + 1];

    public final DateTimeZone zone;

    public CachedDateTimeZone(DateTimeZone zone) {
        super(zone.getID());
        this.zone = zone;
    }

    @Override
    public String getNameKey(long instant) {
        return getInfo(instant).nameKeyAt(instant);
    }

    @Override
    public int getOffset(long instant) {
        return getInfo(instant).offsetAt(instant);
    }

    @Override
    public int getStandardOffset(long instant) {
        return getInfo(instant).standardOffsetAt(instant);
    }

    @Override
    public boolean isFixed() {
        return zone.isFixed();
    }

    @Override
    public long getPreviousTransition(long instant) {
        return zone.getPreviousTransition(instant);
    }

    @Override
    public long getNextTransition(long instant) {
        return zone.getNextTransition(instant);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof CachedDateTimeZone) {
            return zone.equals(((CachedDateTimeZone) obj).zone);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return zone.hashCode();
    }

    public final Info createInfo(long millis) {
        // Clearing the low 32 bits floors the instant to the start of its block of 2^32 ms (about
        // 49.7 days). In two's complement this also floors negative instants toward earlier time.
        long period = millis & 0xffffffff00000000L;

        Info info = new Info(zone, period);
        // The last millisecond of the same block, used to stop the chain at the block's end.
        long end = period | 0xffffffffL;
        Info chain = info;

        while (true) {
            long next = zone.getNextTransition(period);
            // The loop stops when the zone reports no later transition (it returns the same
            // instant) or when the next transition falls in a later block.
            if (next == period || next > end) {
                break;
            }
            period = next;
            // Appends a node starting at the transition, so the chain stays sorted by start time.
            chain = chain.next = new Info(zone, period);
        }

        return info;
    }

    public final Info getInfo(long millis) {
        // The arithmetic shift keeps the sign, so instants before the epoch get negative keys that
        // match their floored block start.
        int key = (int) (millis >> 32);

        Info[] cache = infoCache;
        int index = key & cacheMask;
        Info info = cache[index];

        // Different blocks can share a slot when their keys agree in the masked bits. The head's
        // start has the same high word as its block, so comparing it with key finds out whether
        // the stored chain belongs to this instant. If not, the slot is overwritten.
        if (info == null || (int) (info.iPeriodStart >> 32) != key) {
            info = createInfo(millis);
            cache[index] = info;
        }

        return info;
    }

    public static final class Info {
        public final DateTimeZone zone;
        public final long iPeriodStart;
        public String nameKey;
        public int offset;
        public int standardOffset;
        public Info next;

        public Info(DateTimeZone zone, long period) {
            // Integer.MIN_VALUE means "not yet computed". An offset that really equals it would
            // just be fetched again on every call.
            this.offset = Integer.MIN_VALUE;
            this.standardOffset = Integer.MIN_VALUE;
            this.iPeriodStart = period;
            this.zone = zone;
        }

        /**
         * Walks forward recursively to the last node whose start is at or before millis. Inside
         * one node the name does not change, because nodes are split at every transition.
         */
        public String nameKeyAt(long millis) {
            if (next != null) {
                // The instant lies in a later period, so delegate to it.
                if (millis >= next.iPeriodStart) {
                    return next.nameKeyAt(millis);
                }
            }

            if (nameKey == null) {
                nameKey = zone.getNameKey(iPeriodStart);
            }

            return nameKey;
        }

        public int offsetAt(long millis) {
            if (next != null) {
                if (millis >= next.iPeriodStart) {
                    return next.offsetAt(millis);
                }
            }

            if (offset == Integer.MIN_VALUE) {
                offset = zone.getOffset(iPeriodStart);
            }

            return offset;
        }

        public int standardOffsetAt(long millis) {
            if (next != null) {
                if (millis >= next.iPeriodStart) {
                    return next.standardOffsetAt(millis);
                }
            }

            if (standardOffset == Integer.MIN_VALUE) {
                standardOffset = zone.getStandardOffset(iPeriodStart);
            }

            return standardOffset;
        }
    }
}
