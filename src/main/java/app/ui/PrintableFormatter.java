/*
 * Printing contract: write an instant, given as millis with a chronology, offset and zone, or a
 * partial date, to a StringBuffer or a Writer; also supply a length estimate.
 */
package app.ui;

import java.io.Writer;
import java.util.Locale;

public interface PrintableFormatter {
   int estimatePrintedLength();

   void printTo(StringBuffer buffer, long instant, Chronology chronology, int displayOffset, DateTimeZone displayZone, Locale locale);

   void printTo(Writer out, long instant, Chronology chronology, int displayOffset, DateTimeZone displayZone, Locale locale);

   void printTo(StringBuffer buffer, ReadablePartial partial, Locale locale);

   void printTo(Writer out, ReadablePartial partial, Locale locale);
}
