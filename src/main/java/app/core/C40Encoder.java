/*
 * Encodes message characters into C40 values, one value per character, and passes them on in
 * groups of three through AbstractEncoder.fillSymbolInfo. After each full group it asks
 * SymbolTextEncoder which mode fits from the current position, and stops when the answer differs
 * from 3. flushPadding then handles a partial group by moving context.pos back and switching to
 * mode 0.
 */
package app.core;

public final class C40Encoder extends AbstractEncoder {

  @Override
  public void onResult(EncodingContext context) {
    StringBuilder buffer = new StringBuilder();
    while (context.hasMoreChars()) {
      char currentChar = context.getCurrentChar();
      context.pos++;
      encodeChar(currentChar, buffer);
      int unwrittenCount = buffer.length();
      // A group is complete each time the length is a multiple of 3, so the mode is only checked
      // again at group boundaries.
      if (unwrittenCount % 3 == 0) {
        AbstractEncoder.fillSymbolInfo(context, buffer);
        int newMode =
            SymbolTextEncoder.getEncodingMode(
                context.getMessage(), context.pos, getGroupSize());
        if (newMode != getGroupSize()) {
          context.setMark(newMode);
          break;
        }
      }
    }

    flushPadding(context, buffer);
  }

  @Override
  public int encodeChar(char chr, StringBuilder set) {
    // 把字符映射为 C40 值，不支持的字符抛出异常
    if (chr == '\r') {
      set.append((char) 0);
    } else if (chr == '*') {
      set.append((char) 1);
    } else if (chr == '>') {
      set.append((char) 2);
    } else if (chr == ' ') {
      set.append((char) 3);
    } else if (chr >= '0' && chr <= '9') {
      // Digits map to 4..13 and letters to 14..39; for example '7' gives 55 - 48 + 4 = 11 and 'C'
      // gives 67 - 65 + 14 = 16.
      set.append((char) (chr - 48 + 4));
    } else if (chr >= 'A' && chr <= 'Z') {
      set.append((char) (chr - 65 + 14));
    } else {
      SymbolTextEncoder.throwIllegalChar(chr);
    }
    return 1;
  }

  @Override
  public int getGroupSize() {
    return 3;
  }

  @Override
  public void flushPadding(EncodingContext context, StringBuilder buffer) {
    context.updateSymbolInfo();
    int remainingCapacity =
        context.getSymbolInfo().getDataCapacity() - context.getBufferLength();
    // 剩余未成组的字符回退，切回模式 0
    int bufLength = buffer.length();
    if (bufLength == 2) {
      context.append('\u00fe');
      // The two leftover characters are read again in mode 0, so pos moves back by two.
      context.pos -= 2;
      context.setMark(0);
    } else if (bufLength == 1) {
      context.pos--;
      if (remainingCapacity > 1) {
        context.append('\u00fe');
      }
      context.setMark(0);
    }
  }
}
