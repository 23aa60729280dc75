/*
 * Day-of-week field whose numeric value comes from a Chronology2 and whose text comes from
 * LocaleTextFactory for the requested locale. get reads the day from an instant, and getField
 * returns the chronology's weeks field. Formatting, parsing and maximum text length each look up
 * the locale's text on every call.
 */
package app.core;

import java.util.Locale;

public final class TextDateField extends PreciseDurationField {

    /**
     * Chronology supplying both the weeks field and each instant's day of week.
     */
    public final Chronology2 provider;

    public TextDateField(Chronology2 basis, DateTimeField datesys) {
        // The type is always dayOfWeek; datesys goes unchanged to the superclass.
        super(DateFieldType.dayOfWeek(), datesys);
        this.provider = basis;
    }

    @Override
    public DateTimeField getField() {
        return provider.weeks();
    }

    @Override
    public int get(long val) {
        return provider.getDayOfWeek(val);
    }

    @Override
    public String getAsShortText(int num, Locale loc) {
        return LocaleTextFactory.forLocale(loc).dayOfWeekValueToShortText(num);
    }

    @Override
    public String getAsText(int num, Locale loc) {
        return LocaleTextFactory.forLocale(loc).dayOfWeekValueToText(num);
    }

    @Override
    public int parse(String text, Locale loc) {
        return LocaleTextFactory.forLocale(loc).dayOfWeekTextToValue(text);
    }

    @Override
    public int getMaximumTextLength(Locale loc) {
        return LocaleTextFactory.forLocale(loc).getDayOfWeekMaxTextLength();
    }

    @Override
    public int getRangeDurationType() {
        return 1;
    }

    @Override
    public int getMaxFieldLength() {
        return 7;
    }
}
