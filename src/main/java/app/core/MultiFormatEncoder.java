/*
 * Picks a barcode writer from the requested format and hands it the contents, size and hints
 * unchanged, returning whatever matrix that writer builds. A new writer instance is made on every
 * call, so no writer object is shared between encodes.
 */
package app.core;

import java.util.Map;

/**
 * This object return correct BarcodeEncoder depending of what barcode format is expected
 */
public final class MultiFormatEncoder implements BarcodeEncoder {

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
        // Eleven formats have a case here; any other value falls to default and fails. A null
        // format throws NullPointerException at the switch itself, before any writer is created.
        switch (format) {
            case AZTEC:
                // Each branch delegates in full, so a WriterException raised by the chosen writer
                // reaches the caller as is.
                return new AztecWriter().encode(contents, format, width, height, hints);
            case CODABAR:
                return new CodaBarWriter().encode(contents, format, width, height, hints);
            case CODE_39:
                return new Code39Writer().encode(contents, format, width, height, hints);
            case CODE_128:
                return new Code128Writer().encode(contents, format, width, height, hints);
            case DATA_MATRIX:
                return new DataMatrixWriter().encode(contents, format, width, height, hints);
            case EAN_8:
                return new EAN8Writer().encode(contents, format, width, height, hints);
            case EAN_13:
                return new EAN13Writer().encode(contents, format, width, height, hints);
            case ITF:
                return new ITFWriter().encode(contents, format, width, height, hints);
            case PDF_417:
                return new PDF417Writer().encode(contents, format, width, height, hints);
            case QR_CODE:
                return new QRCodeWriter().encode(contents, format, width, height, hints);
            case UPC_A:
                return new UPCAWriter().encode(contents, format, width, height, hints);
            default:
                // The format is placed in the message so the caller can see which value had no
                // writer.
                throw new IllegalArgumentException("No encoder available for format " + format);

        }
    }
}
