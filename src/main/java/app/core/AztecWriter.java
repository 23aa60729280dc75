/*
 * Turns text into an Aztec symbol and draws it onto a bitmap of the requested size. The hint-based
 * encode reads the charset, error-correction percent and layer count from the map and fills in
 * defaults. It then calls the static encode, which accepts only the AZTEC format, converts the
 * text to bytes and runs Encoder. toBitMatrix scales the result by a whole number and centers it.
 */
package app.core;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * This object renders an Aztec code as a {@link BitMatrix}.
 */
public final class AztecWriter implements Writer {

  public static final Charset DEFAULT_CHARSET = Charset.forName("ISO-8859-1");

  /**
   * @return a {@link BitMatrix} representing a one-bit-deep image
   */
  @Override
  public BitMatrix encode(String contents,
                          BarcodeFormat format,
                          int width,
                          int height,
                          Map<EncodeHintType,?> hints) {
    // Each hint is optional. A null map or a missing key falls back to ISO-8859-1, 33 percent
    // error correction and 0 layers, and these values go to Encoder unchanged.
    String charset = hints == null ? null : (String) hints.get(EncodeHintType.CHARACTER_SET);
    Number eccPercent = hints == null ? null : (Number) hints.get(EncodeHintType.ERROR_CORRECTION);
    Number layers = hints == null ? null : (Number) hints.get(EncodeHintType.AZTEC_LAYERS);
    return encode(contents,
                  format,
                  width,
                  height,
                  charset == null ? DEFAULT_CHARSET : Charset.forName(charset),
                  eccPercent == null ? 33 : eccPercent.intValue(),
                  layers == null ? 0 : layers.intValue());
  }

  public static BitMatrix encode(String contents,
                                 BarcodeFormat format,
                                 int width,
                                 int height,
                                 Charset charset,
                                 int eccPercent,
                                 int layers) {
    if (format != BarcodeFormat.AZTEC) {
      throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
    }
    // The charset only decides how characters become bytes, since Encoder receives raw bytes.
    AztecCode aztec = Encoder.encode(contents.getBytes(charset), eccPercent, layers);
    return toBitMatrix(aztec, width, height);
  }

  public static BitMatrix toBitMatrix(AztecCode aztec, int width, int height) {
    BitMatrix input = aztec.getMatrix();
    if (input == null) {
      throw new IllegalStateException();
    }
    int inputWidth = input.getWidth();
    int inputHeight = input.getHeight();
    // The output is never smaller than the symbol, so a requested size of 0 yields the symbol at
    // one pixel per module.
    int maxWidth = Math.max(width, inputWidth);
    int maxHeight = Math.max(height, inputHeight);

    // Integer division picks the largest whole scale that fits both axes, and the leftover is
    // split as padding. A 21x21 symbol in 100x80 gives scale min(4, 3) = 3, left padding (100 -
    // 63) / 2 = 18 and top padding (80 - 63) / 2 = 8.
    int scale = Math.min(maxWidth / inputWidth, maxHeight / inputHeight);
    int leftPadding = (maxWidth - (inputWidth * scale)) / 2;
    int topPadding = (maxHeight - (inputHeight * scale)) / 2;

    BitMatrix output = new BitMatrix(maxWidth, maxHeight);

    for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += scale) {
      for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += scale) {
        if (input.get(inputX, inputY)) {
          output.setRegion(outputX, outputY, scale, scale);
        }
      }
    }

    return output;
  }

}
