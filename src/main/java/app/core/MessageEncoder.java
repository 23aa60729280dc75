package app.core;

public final class MessageEncoder implements EncodingStep {

    @Override
    public void onResult(EncodingContext encodingContext) {
        StringBuilder sb = new StringBuilder();
        // Placeholder for the length prefix, filled in below.
        sb.append((char) 0);
        while (encodingContext.hasMoreChars()) {
            sb.append(encodingContext.getCurrentChar());
            encodingContext.pos++;
            int encodingMode = EncodingModeSelector.getEncodingMode(encodingContext.getMessage(), encodingContext.pos, getBlockSize());
            // Stops when the lookahead picks a mode other than this one, and returns to mode 0,
            // which writes the latch to the new mode.
            if (encodingMode != getBlockSize()) {
                encodingContext.setMark(0);
                break;
            }
        }
        // Excludes the placeholder char.
        int length = sb.length() - 1;
        encodingContext.updateSymbolInfo(encodingContext.getBufferLength() + length + 1);
        boolean mustPad = encodingContext.getSymbolInfo().getDataCount() - (length + encodingContext.getBufferLength() + 1) > 0;
        // The length is written only if more input follows or the symbol has spare capacity.
        // Otherwise the placeholder stays 0.
        if (encodingContext.hasMoreChars() || mustPad) {
            if (length <= 249) {
                sb.setCharAt(0, (char) length);
            } else if (length <= 249 || length > 1555) {
                throw new IllegalStateException("Message length not in valid ranges: " + length);
            } else {
                // For example, 300 gives 300/250+249 = 250, followed by 300%250 = 50. 1555 gives
                // 255 and 55.
                sb.setCharAt(0, (char) ((length / 250) + 249));
                sb.insert(1, (char) (length % 250));
            }
        }
        int encodedLength = sb.length();
        for (int i = 0; i < encodedLength; i++) {
            // Each char is shifted by its output position, counting from 1.
            encodingContext.append(shiftChar(sb.charAt(i), encodingContext.getBufferLength() + 1));
        }
    }

    // Shifts a character by a pseudo-random amount derived from its position, wrapping at 256.
    public static char shiftChar(char c, int position) {
        // At position 1 the shift is 149%255+1 = 150, so 200 becomes 350-256 = 94.
        int value = c + (((position * 149) % 255) + 1);
        return value <= 255 ? (char) value : (char) (value - 256);
    }

    public int getBlockSize() {
        return 5;
    }
}
