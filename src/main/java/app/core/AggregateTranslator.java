/*
 * Chains several translators into one: each position is offered to the wrapped translators in
 * turn, and the first that consumes characters there decides the result.
 */
package app.core;

import java.io.IOException;
import java.io.Writer;

public class AggregateTranslator extends CharSequenceTranslator {

    public final CharSequenceTranslator[] translators;

    public AggregateTranslator(final CharSequenceTranslator... translators) {
        this.translators = translators;
    }

    @Override
    public int translateAt(final CharSequence input, final int index, final Writer out) throws IOException {
        for (final CharSequenceTranslator translator : translators) {
            final int consumed = translator.translateAt(input, index, out);
            // A nonzero count stops the loop, so order decides which translator wins; if every
            // translator returns 0, or the array is empty, this returns 0.
            if (consumed != 0) {
                return consumed;
            }
        }
        return 0;
    }

}
