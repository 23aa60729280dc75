/*
 * Base for duration fields with a fixed unit length. Subclasses supply add and subtract. An inner
 * DelegatingField, built once in the constructor around the chronology's duration field, sends its
 * add, subtract, difference and unit-length calls back to this instance. getValueField hands out
 * that delegate, so callers reach the subclass arithmetic through it.
 */
package app.core;

public abstract class PreciseDurationField extends BaseDateTimeField {

    public final DateTimeField valueField;
    public final long unitMillis;

    public PreciseDurationField(Chronology chronology, long unitMillis) {
        super(chronology);
        this.unitMillis = unitMillis;
        this.valueField = new DelegatingField(chronology.getDurationField());
    }

    public abstract long add(long instant, long value);

    public abstract long subtract(long instant1, long instant2);

    public int getDifferenceAsInt(long minuend, long subtrahend) {
        // Narrows the long difference from subtract to an int through ChronologyHelper.safeToInt.
        return ChronologyHelper.safeToInt(this.subtract(minuend, subtrahend));
    }

    @Override
    public final DateTimeField getValueField() {
        return this.valueField;
    }

    public final class DelegatingField extends DelegatingDateTimeField {

        public DelegatingField(DurationField durationField) {
            super(durationField);
        }

        @Override
        public long add(long instant, int value) {
            // The int overload widens value to long and uses the same add.
            return PreciseDurationField.this.add(instant, value);
        }

        @Override
        public long add(long instant, long value) {
            return PreciseDurationField.this.add(instant, value);
        }

        @Override
        public int getDifferenceAsInt(long minuendInstant, long subtrahendInstant) {
            return PreciseDurationField.this.getDifferenceAsInt(minuendInstant, subtrahendInstant);
        }

        @Override
        public long subtract(long instant, long value) {
            return PreciseDurationField.this.subtract(instant, value);
        }

        @Override
        public long getUnitMillis() {
            return PreciseDurationField.this.unitMillis;
        }

        @Override
        public boolean isPrecise() {
            return false;
        }
    }
}
