/*
 * Field that decorates the week-year type. It answers year and week counts from the given
 * BasicChronology, fixes its bounds at 1 to 53, and rounds on instants shifted by three days.
 */
package app.ui;

public final class WeekYearField extends DecoratedDateTimeField {
    public final BasicChronology iChronology;

    public WeekYearField(BasicChronology chronology, DurationField durationField) {
        super(DateTimeUtils.weekyear(), durationField);
        this.iChronology = chronology;
    }

    @Override
    public int getWeekOfYear(long instant) {
        int weekYear = this.iChronology.getWeekYear(instant);
        // Returns how many weeks the instant's week-year has, not the week in which the instant
        // falls.
        return this.iChronology.getWeeksInYear(weekYear);
    }

    @Override
    public int getMaxValue(long instant, int value) {
        // Values up to 52 give 52; larger values give the week count of the instant's week-year.
        return value > 52 ? this.getWeekOfYear(instant) : 52;
    }

    @Override
    public int getWeekYear(long instant) {
        return this.iChronology.getYear(instant);
    }

    @Override
    public DurationField getRangeDurationField() {
        return this.iChronology.getYearDurationField();
    }

    // Rounding is done on the instant shifted by three days (259200000 ms)
    @Override
    public long roundFloor(long instant) {
        instant += 259200000L;
        return super.roundFloor(instant) - 259200000L;
    }

    @Override
    public long roundCeiling(long instant) {
        // Same shift as in roundFloor: added before the base rounding and subtracted after it, so
        // the result stays on the caller's time base.
        instant += 259200000L;
        return super.roundCeiling(instant) - 259200000L;
    }

    @Override
    public long roundHalfEven(long instant) {
        instant += 259200000L;
        return super.roundHalfEven(instant) - 259200000L;
    }

    @Override
    public int getMaximumValue() {
        return 53;
    }

    @Override
    public int getMinimumValue() {
        return 1;
    }
}
