/*
 * Provides one ISO chronology per time zone, cached in a concurrent map so repeated lookups for a
 * zone return the same instance. The UTC instance is built directly on the UTC base chronology and
 * registered before any lookup. Other zones wrap that UTC instance in a zoned base. assemble
 * adjusts the century fields only for the UTC base, and equality and hashing depend on the zone
 * alone.
 */
package app.ui;

import java.util.concurrent.ConcurrentHashMap;

public final class IsoChronology extends BaseChronology {

    /**
     * Static initializers run in textual order, so this map and utcInstance both exist before the
     * static block below puts UTC in.
     */
    public static final ConcurrentHashMap<DateTimeZone, IsoChronology> instancesByZone = new ConcurrentHashMap<DateTimeZone, IsoChronology>();
    public static final IsoChronology utcInstance = new IsoChronology(ChronologyFactory.getUtcInstance());

    static {
        instancesByZone.put(DateTimeZone.UTC, utcInstance);
    }


    public static IsoChronology getDefaultInstance() {
        return getInstance(DateTimeZone.getDefault());
    }


    public static IsoChronology getInstance(DateTimeZone zone) {
        if (zone == null) {
            zone = DateTimeZone.getDefault();
        }
        IsoChronology chrono = instancesByZone.get(zone);
        if (chrono == null) {
            chrono = new IsoChronology(ZonedChronology.getInstance(utcInstance, zone));
            // putIfAbsent settles races: if another thread stored a chronology first, that one is
            // returned and the new one is dropped.
            IsoChronology oldChrono = instancesByZone.putIfAbsent(zone, chrono);
            if (oldChrono != null) {
                chrono = oldChrono;
            }
        }
        return chrono;
    }


    public static IsoChronology getUtcInstance() {
        return utcInstance;
    }


    public IsoChronology(Chronology base) {
        super(base, null);
    }


    @Override
    public Chronology withUtc() {
        return utcInstance;
    }


    @Override
    public Chronology withZone(DateTimeZone zone) {
        if (zone == null) {
            zone = DateTimeZone.getDefault();
        }
        // Zones are compared by identity here; any other zone, including an equal but distinct
        // object, is looked up through the cache.
        if (zone == getZone()) {
            return this;
        }
        return getInstance(zone);
    }


    @Override
    public void assemble(ChronologyFields fields) {
        if (getBase().getZone() == DateTimeZone.UTC) {
            fields.centuries = (fields.centuryOfEra = new PreciseDurationField(YearOfEraDateTimeField.INSTANCE, DateTimeFieldType.centuryOfEra(), 100)).getDurationField();
            fields.yearOfCentury = new DelegatedDateTimeField((PreciseDurationField) fields.centuryOfEra, DateTimeFieldType.yearOfCentury());
            fields.weekyearOfCentury = new DelegatedDateTimeField((PreciseDurationField) fields.centuryOfEra, fields.weekyears, DateTimeFieldType.weekyearOfCentury());
        }
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof IsoChronology == false) {
            return false;
        }
        IsoChronology chrono = (IsoChronology) obj;
        return getZone().equals(chrono.getZone());
    }


    @Override
    public int hashCode() {
        // Matches equals, which compares only zones.
        return "ISO".hashCode() * 11 + getZone().hashCode();
    }


    @Override
    public String toString() {
        DateTimeZone zone = getZone();
        return "ISOChronology" + (zone != null ? "[" + zone.getId() + "]" : "");
    }

}
