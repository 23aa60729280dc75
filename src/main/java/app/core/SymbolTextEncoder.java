/*
 * Turns text into a string of codewords by running one of six encoders at a time over a shared
 * EncodingContext, switching whenever an encoder records a new mode index, then padding to the
 * symbol's data capacity. getEncodingMode looks ahead and keeps a running cost for each of the six
 * indexes. computeCosts rounds those costs up and marks the ones tied at the minimum, and
 * sumCounts totals the marks. The character-class predicates decide how much each character adds
 * to each cost.
 */
package app.core;

import java.util.Arrays;

public final class SymbolTextEncoder {
    public static boolean isC40Char(char c) {
        return isC40Shift(c) || c == ' ' || (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z');
    }

    // Pseudo-random padding codeword derived from its position in the buffer.
    public static char randomizeChar(char c, int i) {
        int randomized = c + (((i * 149) % 253) + 1);
        return (char) (randomized > 254 ? randomized - 254 : randomized);
    }

    public static String encodeString(String text, EncodeMode encodeMode, Dimension firstDimension, Dimension secondDimension) {
        Encoder[] encoders = new Encoder[6];
        encoders[0] = new DigitPairEncoder();
        encoders[1] = new AbstractEncoder();
        encoders[2] = new TextStateHandler();
        encoders[3] = new C40Encoder();
        encoders[4] = new EdifactEncoder();
        encoders[5] = new MessageEncoder();
        EncodingContext encodingContext = new EncodingContext(text);
        encodingContext.setEncodingMode(encodeMode);
        encodingContext.setShapeLimits(firstDimension, secondDimension);
        if (text.startsWith("") && text.endsWith("")) {
            encodingContext.append('\u00ec');
            encodingContext.setSkipAtEnd(2);
            encodingContext.pos += 7;
        } else if (text.startsWith("") && text.endsWith("")) {
            encodingContext.append('\u00ed');
            encodingContext.setSkipAtEnd(2);
            encodingContext.pos += 7;
        }
        // Encoding starts with encoders[0]. The loop ends only when hasMoreChars is false, and a
        // non-negative getNewEncoding replaces the active index and is cleared so that each switch
        // is taken once.
        int i = 0;
        while (encodingContext.hasMoreChars()) {
            encoders[i].onResult(encodingContext);
            if (encodingContext.getNewEncoding() >= 0) {
                i = encodingContext.getNewEncoding();
                encodingContext.clearNewEncoding();
            }
        }
        int bufferLength = encodingContext.getBufferLength();
        encodingContext.updateSymbolInfo();
        int dataCapacity = encodingContext.getSymbolInfo().getDataCapacity();
        // Final modes 0 and 5 get no closing 254 codeword. Any other final mode gets one, but only
        // while the buffer is still below capacity.
        if (bufferLength < dataCapacity && i != 0 && i != 5) {
            encodingContext.append((char) 254);
        }
        StringBuilder buffer = encodingContext.getBuffer();
        // The first pad is a plain 0x81. Later pads are randomized by their 1-based position: a
        // pad written at position 6 gives (6*149)%253 + 1 = 136, and 129 + 136 = 265 wraps to 11.
        if (buffer.length() < dataCapacity) {
            buffer.append('\u0081');
        }
        while (buffer.length() < dataCapacity) {
            char c = '\u0081';
            buffer.append(randomizeChar(c, buffer.length() + 1));
        }
        return encodingContext.getBuffer().toString();
    }

    // Estimates the cost of each mode for the text ahead and returns the cheapest one.
    public static int getEncodingMode(CharSequence text, int startPos, int currentMode) {
        float[] costs;
        // Past the end of the input there is nothing to weigh, so the current mode is kept.
        if (startPos >= text.length()) {
            return currentMode;
        }
        // From mode 0, every other mode starts one unit behind, and index 5 starts 1.25 behind.
        // From any other mode, every cost starts one higher and the current mode is reset to 0.
        if (currentMode == 0) {
            costs = new float[]{0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.25f};
        } else {
            costs = new float[]{1.0f, 2.0f, 2.0f, 2.0f, 2.0f, 2.25f};
            costs[currentMode] = 0.0f;
        }
        int processed = 0;
        while (true) {
            // At the end of the text, mode 0 wins if it ties the minimum. Otherwise a single
            // minimum at 5, 4, 2 or 3 is chosen, and anything else falls back to 1.
            if (startPos + processed == text.length()) {
                byte[] minCounts = new byte[6];
                int[] intCosts = new int[6];
                int minCost = computeCosts(costs, intCosts, Integer.MAX_VALUE, minCounts);
                int minCount = sumCounts(minCounts);
                if (intCosts[0] == minCost) {
                    return 0;
                }
                if (minCount == 1 && minCounts[5] > 0) {
                    return 5;
                }
                if (minCount == 1 && minCounts[4] > 0) {
                    return 4;
                }
                if (minCount == 1 && minCounts[2] > 0) {
                    return 2;
                }
                if (minCount == 1 && minCounts[3] > 0) {
                    return 3;
                }
                return 1;
            }
            char c = text.charAt(startPos + processed);
            processed++;
            // Digits add 0.5, so two digits cost one unit. Any other character first rounds the
            // cost up: after one digit the cost is 0.5, and a letter then makes it ceil(0.5) + 1 =
            // 2.
            if (isDigit(c)) {
                costs[0] = (float) (((double) costs[0]) + 0.5d);
            } else if (isExtendedAscii(c)) {
                costs[0] = (int) Math.ceil((double) costs[0]);
                costs[0] = costs[0] + 2.0f;
            } else {
                costs[0] = (int) Math.ceil((double) costs[0]);
                costs[0] = costs[0] + 1.0f;
            }
            // Indexes 1 to 3 add 2/3 for a character in their own set and more for anything else.
            // X12 membership excludes the three C40 shift characters that isC40Char accepts.
            if (isX12Char(c)) {
                costs[1] = costs[1] + 0.6666667f;
            } else if (isExtendedAscii(c)) {
                costs[1] = costs[1] + 2.6666667f;
            } else {
                costs[1] = costs[1] + 1.3333334f;
            }
            if (isTextChar(c)) {
                costs[2] = costs[2] + 0.6666667f;
            } else if (isExtendedAscii(c)) {
                costs[2] = costs[2] + 2.6666667f;
            } else {
                costs[2] = costs[2] + 1.3333334f;
            }
            if (isC40Char(c)) {
                costs[3] = costs[3] + 0.6666667f;
            } else if (isExtendedAscii(c)) {
                costs[3] = costs[3] + 4.3333335f;
            } else {
                costs[3] = costs[3] + 3.3333333f;
            }
            if (isBasicChar(c)) {
                costs[4] = costs[4] + 0.75f;
            } else if (isExtendedAscii(c)) {
                costs[4] = costs[4] + 4.25f;
            } else {
                costs[4] = costs[4] + 3.25f;
            }
            // isUnusedChar always returns false, so index 5 grows by exactly 1 for every
            // character.
            if (isUnusedChar(c)) {
                costs[5] = costs[5] + 4.0f;
            } else {
                costs[5] = costs[5] + 1.0f;
            }
            // No choice is made before four characters have been weighed. If none of the tests
            // below returns, the scan reads the next character.
            if (processed >= 4) {
                int[] intCosts = new int[6];
                byte[] minCounts = new byte[6];
                computeCosts(costs, intCosts, Integer.MAX_VALUE, minCounts);
                int minCount = sumCounts(minCounts);
                if (intCosts[0] < intCosts[5] && intCosts[0] < intCosts[1] && intCosts[0] < intCosts[2] && intCosts[0] < intCosts[3] && intCosts[0] < intCosts[4]) {
                    return 0;
                }
                // Index 5 wins if it is strictly cheaper than 0, or if none of indexes 1 to 4 ties
                // the minimum.
                if (intCosts[5] < intCosts[0] || (minCounts[1] + minCounts[2] + minCounts[3] + minCounts[4]) == 0) {
                    return 5;
                }
                if (minCount == 1 && minCounts[4] > 0) {
                    return 4;
                }
                if (minCount == 1 && minCounts[2] > 0) {
                    return 2;
                }
                if (minCount == 1 && minCounts[3] > 0) {
                    return 3;
                }
                // Mode 1 must beat modes 0, 5, 4 and 2 by more than one unit. A tie with mode 3 is
                // settled by scanning ahead: a C40 shift character picks 3, and the first non-C40
                // character ends the scan in favour of 1.
                if (intCosts[1] + 1 < intCosts[0] && intCosts[1] + 1 < intCosts[5] && intCosts[1] + 1 < intCosts[4] && intCosts[1] + 1 < intCosts[2]) {
                    if (intCosts[1] < intCosts[3]) {
                        return 1;
                    }
                    if (intCosts[1] == intCosts[3]) {
                        for (int pos = startPos + processed + 1; pos < text.length(); pos++) {
                            char next = text.charAt(pos);
                            if (isC40Shift(next)) {
                                return 3;
                            }
                            if (!isC40Char(next)) {
                                break;
                            }
                        }
                        return 1;
                    }
                }
            }
        }
    }

    /**
     * Each cost is rounded up into intCosts, and minCounts is reset whenever a lower value
     * appears. For example, costs {1.5,2,2,0.7,3,1} round to {2,2,2,1,3,1}. The mark first lands
     * on indexes 0 to 2 and is then reset at index 3, which leaves 1 returned with marks at
     * indexes 3 and 5.
     */
    public static int computeCosts(float[] costs, int[] intCosts, int min, byte[] minCounts) {
        Arrays.fill(minCounts, (byte) 0);
        int minCost = min;
        for (int index = 0; index < 6; index++) {
            int ceil = (int) Math.ceil((double) costs[index]);
            intCosts[index] = ceil;
            if (minCost > ceil) {
                Arrays.fill(minCounts, (byte) 0);
                minCost = ceil;
            }
            if (minCost == ceil) {
                minCounts[index] = (byte) (minCounts[index] + 1);
            }
        }
        return minCost;
    }

    public static int sumCounts(byte[] counts) {
        int sum = 0;
        for (int index = 0; index < 6; index++) {
            sum += counts[index];
        }
        return sum;
    }

    /**
     * Counts the unbroken run of digits starting at startPos. The text "12a" from 0 gives 2, and a
     * start at or past the end gives 0.
     */
    public static int countDigits(CharSequence text, int startPos) {
        int pos = startPos;
        int length = text.length();
        int count = 0;
        if (pos < length) {
            char c = text.charAt(pos);
            while (isDigit(c) && pos < length) {
                count++;
                pos++;
                if (pos < length) {
                    c = text.charAt(pos);
                }
            }
        }
        return count;
    }

    public static void throwIllegalChar(char c) {
        // The hex form is zero-padded to four digits, so 0xe9 becomes 00e9. Because a char never
        // exceeds ffff, the substring length is never negative.
        String hexString = Integer.toHexString(c);
        throw new IllegalArgumentException("" + c + ("0000".substring(0, 4 - hexString.length()) + hexString) + "");
    }

    /**
     * Covers space through '^' inclusive, which includes all digits and uppercase letters.
     */
    public static boolean isBasicChar(char c) {
        return c >= ' ' && c <= '^';
    }

    public static boolean isTextChar(char c) {
        return c == ' ' || (c >= '0' && c <= '9') || (c >= 'a' && c <= 'z');
    }

    public static boolean isUnusedChar(char c) {
        return false;
    }

    public static boolean isC40Shift(char c) {
        return c == 13 || c == '*' || c == '>';
    }

    public static boolean isX12Char(char c) {
        return c == ' ' || (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z');
    }

    public static boolean isExtendedAscii(char c) {
        return c >= 128 && c <= 255;
    }

    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }
}
