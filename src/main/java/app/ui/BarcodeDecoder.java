/*
 * Decodes a barcode at a URL for a format, size and hints.
 */
package app.ui;

import java.util.Map;

public interface BarcodeDecoder {
  BarcodeResult decode(String url, BarcodeFormat barcodeFormat, int width, int height, Map<HintType, ?> hints) throws BarcodeException;
}
