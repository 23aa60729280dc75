/*
 * Presents a wrapped year field as year-of-era. Reading maps years of zero and below to 1 minus
 * the year, and setting maps back using the chronology's year at the instant. Adding, rounding,
 * remainder and the maximum pass straight to the wrapped field, and the minimum is always 1.
 */
package app.core;

public final class ZonedYearOfEraField extends DelegatedField {

    public final Chronology2 chronology;

    public ZonedYearOfEraField(PartialField iField, Chronology2 chronology) {
        super(iField, Chronology.getInstance());
        this.chronology = chronology;
    }

    @Override
    public long add(long instant, int amount) {
        return getWrappedField().add(instant, amount);
    }

    @Override
    public long roundCeiling(long instant) {
        return getWrappedField().roundCeiling(instant);
    }

    @Override
    public long roundFloor(long instant) {
        return getWrappedField().roundFloor(instant);
    }

    @Override
    public int get(long instant) {
        // Years up to zero count backwards in the earlier era
        int oldValue = getWrappedField().get(instant);
        // Example: year 0 reads as 1, year -1 as 2, and year 5 stays 5.
        return oldValue <= 0 ? 1 - oldValue : oldValue;
    }

    @Override
    public long remainder(long instant) {
        return getWrappedField().remainder(instant);
    }

    @Override
    public long set(long instant, int value) {
        // The value is first checked against the range from 1 to the maximum. At an instant whose
        // year is zero or less, 1 then becomes 0 and 3 becomes -2 before the delegated set.
        ChronologyHelper.verifyValueBounds(this, value, 1, getMaximumValue());
        if (this.chronology.getYear(instant) <= 0) {
            value = 1 - value;
        }
        return super.set(instant, value);
    }

    @Override
    public int getMaximumValue() {
        return getWrappedField().getMaximumValue();
    }

    @Override
    public int getMinimumValue() {
        return 1;
    }

    @Override
    public DateTimeField getRangeDurationField() {
        return this.chronology.getDateTimeField();
    }
}
