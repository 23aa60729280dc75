package app.core;

public final class EdifactEncoder implements EncodingStep {
    public static void decodeChunk(EncodingContext context, CharSequence buffer) {
        try {
            int count = buffer.length();
            if (count != 0) {
                boolean backtrack = false;
                // A count of 1 is only the trailing 0x1F from onResult. It is dropped when at most
                // 2 codewords remain and no input is left.
                if (count == 1) {
                    context.updateSymbolInfo();
                    if (context.getSymbolInfo().getDataCapacity() - context.getBufferLength() <= 2 && context.getRemaining() == 0) {
                        return;
                    }
                }
                if (count <= 4) {
                    // available excludes the trailing value, so it is the number of input
                    // characters still held.
                    int available = count - 1;
                    String remainder = decodeBlock(buffer, 0);
                    if (!context.hasMoreChars() && available <= 2) {
                        backtrack = true;
                    }
                    if (available <= 2) {
                        context.updateSymbolInfo(context.getBufferLength() + available);
                        int end = context.getSymbolInfo().getDataCapacity() - context.getBufferLength();
                        // With at least 3 free codewords the packed remainder fits, so the values
                        // are kept.
                        if (end >= 3) {
                            context.updateSymbolInfo(context.getBufferLength() + remainder.length());
                            backtrack = false;
                        }
                    }
                    // Backtracking discards the symbol choice and rewinds pos so those characters
                    // are read again.
                    if (backtrack) {
                        context.clearSymbolInfo();
                        context.pos -= available;
                    } else {
                        context.append(remainder);
                    }
                    return;
                }
                throw new IllegalStateException("Count must not exceed 4");
            }
        } finally {
            // This runs on every exit, including the early return and the thrown exception.
            context.setMark(0);
        }
    }

    public static void appendDecoded(char val, StringBuilder sb) {
        if (val >= ' ' && val <= '?') {
            sb.append(val);
        } else if (val < '@' || val > '^') {
            SymbolTextEncoder.throwIllegalChar(val);
            throw null;
        } else {
            // Values '@' to '^' map to the value minus 64, e.g. 'A' becomes 1. Values ' ' to '?'
            // keep their value.
            sb.append((char) (val - '@'));
        }
    }

    // Packs up to four 6-bit values into up to three bytes.
    public static String decodeBlock(CharSequence sb, int start) {
        int remaining = sb.length() - start;
        if (remaining != 0) {
            // For example, values 1, 2, 3, 4 give 270532, emitted as bytes 4, 32, 196. In general
            // n values give min(n, 3) bytes.
            int val = (sb.charAt(start) << 18) + ((remaining >= 2 ? sb.charAt(start + 1) : 0) << 12) + ((remaining >= 3 ? sb.charAt(start + 2) : 0) << 6) + (remaining >= 4 ? sb.charAt(start + 3) : 0);
            StringBuilder result = new StringBuilder(3);
            result.append((char) ((val >> 16) & 255));
            if (remaining >= 2) {
                result.append((char) ((val >> 8) & 255));
            }
            if (remaining >= 3) {
                result.append((char) (val & 255));
            }
            return result.toString();
        }
        throw new IllegalStateException("StringBuilder must not be empty");
    }

    @Override
    public void onResult(EncodingContext context) {
        StringBuilder buffer = new StringBuilder();
        while (true) {
            if (!context.hasMoreChars()) {
                break;
            }
            appendDecoded(context.getCurrentChar(), buffer);
            context.pos++;
            if (buffer.length() >= 4) {
                context.append(decodeBlock(buffer, 0));
                buffer.delete(0, 4);
                // After each full group, the loop stops once EncodingUtils no longer reports
                // getGroupSize() as the mode from pos onward.
                if (SymbolTextEncoder.getEncodingMode(context.getMessage(), context.pos, getGroupSize()) != getGroupSize()) {
                    context.setMark(0);
                    break;
                }
            }
        }
        // The buffer holds 0 to 3 leftover values, so with 0x1F added decodeChunk receives 1 to 4.
        decodeChunk(context, buffer.append('\u001f'));
    }

    public int getGroupSize() {
        return 4;
    }
}
