/*
 * Replaces text by looking up keys in a map, matching the longest key first. The constructor fills
 * lookupMap from key/value pairs and records the shortest and longest key lengths. translate then
 * starts with the longest length that fits at the index and shrinks by one until a key matches or
 * the length drops below the shortest key. On a match it writes the value and returns the number
 * of characters consumed; otherwise it returns 0.
 */
package app.ui;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;

public class LookupTranslator extends CharSequenceTranslator {
    public final HashMap<String, CharSequence> lookupMap = new HashMap<>();
    public final int shortestKey;
    public final int longestKey;

    /**
     * Element 0 of each entry is the key and element 1 is the value; a repeated key keeps the
     * later value. With a null or empty lookup, shortestKey stays Integer.MAX_VALUE and longestKey
     * 0, so translate always returns 0.
     */
    public LookupTranslator(CharSequence[]... lookup) {
        int shortest = Integer.MAX_VALUE;
        int longest = 0;
        if (lookup != null) {
            int count = lookup.length;
            int index = 0;
            while (index < count) {
                CharSequence[] entry = lookup[index];
                this.lookupMap.put(entry[0].toString(), entry[1]);
                int keyLength = entry[0].length();
                if (keyLength < shortest) {
                    shortest = keyLength;
                }
                if (keyLength > longest) {
                    longest = keyLength;
                }
                index++;
            }
        }
        this.shortestKey = shortest;
        this.longestKey = longest;
    }

    @Override
    public int translate(CharSequence input, int index, Writer writer) throws IOException {
        int length = this.longestKey;
        // Clamps the window to the end of the input, e.g. length 5, index 4, longestKey 3 gives a
        // window of 1.
        if (index + length > input.length()) {
            length = input.length() - index;
        }
        // With keys "ab" and "abc" and input "abcd" at index 0, length 3 tries "abc", matches,
        // writes its value and returns 3.
        while (true) {
            int current = length;
            if (current < this.shortestKey) {
                return 0;
            }
            CharSequence subSequence = input.subSequence(index, index + current);
            CharSequence result = (CharSequence) this.lookupMap.get(subSequence.toString());
            if (result != null) {
                writer.write(result.toString());
                return current;
            }
            length = current - 1;
        }
    }
}
