/*
 * A day-of-month field whose limits and values all come from the Chronology2 it holds. Valid
 * values are 1 through getMaxDaysInMonth(), and the months field serves as its range field.
 */
package app.core;

public final class DayOfMonthField extends PreciseDurationField {
    public final Chronology2 chronology;

    public DayOfMonthField(Chronology2 chronology, DateTimeField monthOfYearField) {
        super(Chronology.days(), monthOfYearField);
        this.chronology = chronology;
    }

    @Override
    public int getMinValue() {
        return 1;
    }

    @Override
    public DateTimeField getRangeField() {
        return this.chronology.getMonthsField();
    }

    @Override
    public int clampValue(long instant, int dayOfMonth) {
        int max = this.chronology.getMaxDaysInMonth();
        return dayOfMonth <= max && dayOfMonth >= 1 ? dayOfMonth : this.getDayOfMonth(instant);
    }

    @Override
    public int getMaxValue() {
        return this.chronology.getMaxDaysInMonth();
    }

    @Override
    public boolean isLeapYear(long instant) {
        return this.chronology.isLeapYear(instant);
    }

    @Override
    public int getValueAt(long instant) {
        return this.chronology.getDaysInMonth(instant);
    }

    @Override
    public int getDayOfMonth(long instant) {
        return this.chronology.getMonthStart(this.chronology.getMonthIndex(instant));
    }
}
