/*
 * Translates text one code point at a time. Subclasses implement translateAt, which may write a
 * replacement for the text at an index and returns how many code points it consumed. translateInto
 * walks the input and copies through any code point the hook leaves alone. translate wraps that
 * walk with a StringWriter.
 */
package app.core;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

public abstract class TextTranslator {
    public abstract int translateAt(CharSequence input, int index, Writer out) throws IOException;

    public final String translate(CharSequence input) {
        if (input == null) {
            // Null input gives null; an IOException from translateInto is rethrown as a
            // RuntimeException.
            return null;
        }
        try {
            StringWriter writer = new StringWriter(input.length() * 2);
            translateInto(input, writer);
            return writer.toString();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public final void translateInto(CharSequence input, Writer out) throws IOException {
        if (out == null) {
            throw new IllegalArgumentException("The Writer must not be null");
        }
        if (input == null) {
            return;
        }
        int pos = 0;
        final int len = input.length();
        while (pos < len) {
            final int consumed = translateAt(input, pos, out);
            // Zero means no match here: the whole code point, whether one char or a surrogate
            // pair, is copied and pos moves past it.
            if (consumed == 0) {
                // nothing translated here: copy the code point unchanged
                char[] c = Character.toChars(Character.codePointAt(input, pos));
                out.write(c);
                pos += c.length;
                continue;
            }
            // skip the code points the translator has consumed
            for (int i = 0; i < consumed; i++) {
                // consumed counts code points, not chars: 2 over an "a" followed by a surrogate
                // pair advances pos by 1 + 2 = 3.
                pos += Character.charCount(Character.codePointAt(input, pos));
            }
        }
    }
}
