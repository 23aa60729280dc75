/*
 * A date-time field whose values are indexes from a Chronology2. get maps an instant to an index,
 * and set and addWrapField map an index back to an instant. Both check that the index lies within
 * the chronology's min and max values before doing so. Rounding snaps instants to the start millis
 * of an index. add turns a relative amount into an absolute index and then goes through
 * addWrapField, so a sum outside the bounds is passed to the bounds check rather than wrapped.
 */
package app.core;

public class ClampedDateTimeField extends PreciseDateTimeField {
    public final Chronology2 chronology;

    public ClampedDateTimeField(Chronology2 chronology2) {
        super(Chronology.getDaysField(), chronology2.getUnitDurationField());
        this.chronology = chronology2;
    }

    @Override
    public long getDifferenceAsLong(long start, long end) {
        // Orders the arguments so subtractMillis always gets the later instant first and negates
        // the result when start is earlier; start 100, end 300 returns -subtractMillis(300, 100).
        return start < end ? -this.chronology.subtractMillis(end, start) : this.chronology.subtractMillis(start, end);
    }

    @Override
    public long set(long instant, int index) {
        // set checks against the same bounds that addWrapField uses.
        ChronologyHelper.verifyValueBounds(this, index, this.chronology.getMaxValue(), this.chronology.getMinValue());
        return this.chronology.addValue(instant, index);
    }

    @Override
    public long remainder(long start) {
        // The offset of start past the beginning of its own index, so it is zero exactly when
        // start is already on a boundary.
        return start - roundFloor(start);
    }

    @Override
    public int get(long instant) {
        return this.chronology.getIndex(instant);
    }

    @Override
    public long add(long instant, int value) {
        // A zero amount returns the instant untouched and skips the bounds check.
        if (value == 0) {
            return instant;
        } else {
            // The amount is added to the current index, and safeAdd guards the int sum; for
            // example, index 5 plus 3 asks addWrapField for index 8.
            return addWrapField(instant, ChronologyHelper.safeAdd(get(instant), value));
        }
    }

    @Override
    public long addWrapField(long instant, int value) {
        ChronologyHelper.verifyValueBounds(this, value, this.chronology.getMaxValue(), this.chronology.getMinValue());
        return this.chronology.addValue(instant, value);
    }

    @Override
    public DateTimeField getDurationField() {
        return this.chronology.getBaseField();
    }

    @Override
    public DateTimeField getRangeDurationField() {
        // No enclosing range field is reported for these indexes.
        return null;
    }

    @Override
    public boolean isLeap(long instant) {
        return this.chronology.isLeapYear(get(instant));
    }

    @Override
    public int getMinimumValue() {
        return this.chronology.getMinValue();
    }

    @Override
    public int getMaximumValue() {
        return this.chronology.getMaxValue();
    }

    @Override
    public long roundFloor(long instant) {
        return this.chronology.getStartMillis(get(instant));
    }

    @Override
    public long roundCeiling(long instant) {
        int val = get(instant);
        // An instant already on an index start is its own ceiling; otherwise the start of the next
        // index, val + 1, is used.
        return instant == this.chronology.getStartMillis(val) ? instant : this.chronology.getStartMillis(val + 1);
    }

    @Override
    public long add(long instant, long value) {
        // The long amount must fit in an int, which is checked by safeToInt, before the int
        // overload applies it.
        return add(instant, ChronologyHelper.safeToInt(value));
    }
}
