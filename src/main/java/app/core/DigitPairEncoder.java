/*
 * Encodes the message at context.pos in mode 0. A run of at least two digits becomes one codeword
 * and both digits are consumed. Otherwise one character is written and consumed. If the helper
 * picks a different mode, that mode's marker is written and the mark is set without consuming
 * input. Each call therefore makes exactly one step, and the caller keeps calling while positions
 * remain.
 */
package app.core;

public final class DigitPairEncoder implements CharEncoder {

    @Override
    public void onResult(EncodingContext context) {
        int numDigits = EncodingHelper.countDigits(context.getMessage(), context.pos);
        // Two digits are needed from pos; a lone digit falls through and is encoded as an ordinary
        // character.
        if (numDigits >= 2) {
            context.append(combineDigits(context.getMessage().charAt(context.pos), context.getMessage().charAt(context.pos + 1)));
            context.pos += 2;
        } else {
            int c = context.getCurrentChar();
            int newMode = EncodingHelper.getEncodingMode(context.getMessage(), context.pos, getMode());
            if (newMode != getMode()) {
                // switching to another mode: emit its marker codeword
                switch (newMode) {
                    // Every case returns without advancing pos, so the character that caused the
                    // switch is encoded again under the new mode.
                    case 1:
                        context.append('\u00e6');
                        context.setMark(1);
                        return;
                    case 2:
                        context.append('\u00ef');
                        context.setMark(2);
                        return;
                    case 3:
                        context.append('\u00ee');
                        context.setMark(3);
                        return;
                    case 4:
                        context.append('\u00f0');
                        context.setMark(4);
                        return;
                    case 5:
                        context.append('\u00e7');
                        context.setMark(5);
                        return;
                    default:
                        throw new IllegalStateException("Illegal mode: " + newMode);
                }
            } else if (EncodingHelper.isExtendedAscii((char) c)) {
                context.append('\u00eb');
                // Characters the helper flags as extended get the marker first and then their
                // value minus 127, e.g. 200 becomes 73.
                context.append((char) ((c - 128) + 1));
                context.pos++;
                return;
            } else {
                // Other characters are shifted up by one, e.g. 'A' (65) becomes 66.
                context.append((char) (c + 1));
                context.pos++;
                return;
            }
        }
    }

    // packs two decimal digits into a single codeword
    public static char combineDigits(char digit1, char digit2) {
        if (!EncodingHelper.isDigit(digit1) || !EncodingHelper.isDigit(digit2)) {
            throw new IllegalArgumentException("not digits: " + digit1 + digit2);
        }
        // Pairs map onto 130..229, e.g. '4','2' gives 4*10 + 2 + 130 = 172.
        return (char) (((digit1 - '0') * 10) + (digit2 - '0') + 130);
    }

    @Override
    public int getMode() {
        return 0;
    }
}
