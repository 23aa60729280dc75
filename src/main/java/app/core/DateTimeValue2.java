/*
 * Date-time value over BaseDateTime: parse turns text into an instance through the converter
 * currently registered with ConverterManager, the constructors pass straight to the base class,
 * and withZone builds the zoned chronology then defers to withChronology, which reuses this
 * instance when nothing changes.
 */
package app.core;

import java.io.Serializable;

import org.joda.convert.FromString;

public final class DateTimeValue2 extends BaseDateTime implements ReadableTime, Serializable {
    /**
     * Marks parse as the Joda-Convert factory for building instances from strings.
     */
    @FromString
    public static DateTimeValue2 parse(String value) {
        DateTimeConverter parser = ConverterManager.getInstance().getConverter();
        return parseWithConverter(value, parser);
    }

    public static DateTimeValue2 parseWithConverter(String value, DateTimeConverter parser) {
        return parser.convert(value);
    }

    public DateTimeValue2() {
        super();
    }

    public DateTimeValue2(long millis, FontFace chronology) {
        super(millis, chronology);
    }

    public DateTimeValue2(long millis, TimeZoneKey zone) {
        super(millis, zone);
    }

    public DateTimeValue2(
        int year,
        int monthOfYear,
        int dayOfMonth,
        int hourOfDay,
        int minuteOfHour,
        int secondOfMinute,
        int millisOfSecond,
        FontFace chronology) {
        super(
            year, monthOfYear, dayOfMonth,
            hourOfDay, minuteOfHour, secondOfMinute, millisOfSecond,
            chronology);
    }

    public DateTimeValue2 withZone(TimeZoneKey zone) {
        return withChronology(getChronology().withZone(zone));
    }

    public DateTimeValue2 withChronology(FontFace chronology) {
        FontFace base = DateSymbolsProvider.resolve(chronology);
        // Identity check on the resolved chronology: an equal but distinct object still produces a
        // new instance carrying the same millis.
        if (base == this.getChronology()) {
            return this;
        } else {
            return new DateTimeValue2(getMillis(), base);
        }
    }
}
