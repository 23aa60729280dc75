/*
 * Mutable instant whose setters each write one date-time field through setFieldValue in the base
 * class, using the matching field type; setWeekOfYear targets weekOfWeekyear. clear sets every
 * value to zero by passing a zero-filled array with size() entries, and clone returns the base
 * class's copy.
 */
package app.ui;

import java.io.Serializable;

public class MutableInstant extends MutableInstantBase implements InstantSetter, Cloneable, Serializable {
   public MutableInstant(long millis, InstantType type) {
      // This constructor passes a null chronology to the base class.
      super(millis, type, null);
   }

   @Override
   public void setRange(int start, int end) {
      super.setRange(start, end);
   }

   @Override
   public void setYear(int year) {
      super.setFieldValue(DateTimeFieldType.year(), year);
   }

   @Override
   public void setFrom(ReadableInstant instant) {
      super.setFrom(instant);
   }

   @Override
   public void clear() {
      super.setValues(new int[this.size()]);
   }

   @Override
   public Object clone() {
      try {
         return super.clone();
      } catch (CloneNotSupportedException e) {
         // The checked exception is rethrown as an InternalError, so clone declares no checked
         // exception.
         throw new InternalError("Clone error");
      }
   }

   @Override
   public void setDayOfMonth(int dayOfMonth) {
      super.setFieldValue(DateTimeFieldType.dayOfMonth(), dayOfMonth);
   }

   @Override
   public void setHourOfDay(int hourOfDay) {
      super.setFieldValue(DateTimeFieldType.hourOfDay(), hourOfDay);
   }

   @Override
   public void setMinuteOfHour(int minuteOfHour) {
      super.setFieldValue(DateTimeFieldType.minuteOfHour(), minuteOfHour);
   }

   @Override
   public void setSecondOfMinute(int secondOfMinute) {
      super.setFieldValue(DateTimeFieldType.secondOfMinute(), secondOfMinute);
   }

   @Override
   public void setMillisOfSecond(int millisOfSecond) {
      super.setFieldValue(DateTimeFieldType.millisOfSecond(), millisOfSecond);
   }

   @Override
   public void setDayOfWeek(int dayOfWeek) {
      super.setFieldValue(DateTimeFieldType.dayOfWeek(), dayOfWeek);
   }

   @Override
   public void setWeekOfYear(int weekOfYear) {
      super.setFieldValue(DateTimeFieldType.weekOfWeekyear(), weekOfYear);
   }

   /**
    * Takes the instant as any object together with an explicit chronology, and passes both to the
    * base class unchanged.
    */
   public MutableInstant(Object instant, InstantType type, Chronology chronology) {
      super(instant, type, chronology);
   }
}
