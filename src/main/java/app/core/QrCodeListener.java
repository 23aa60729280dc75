package app.core;

import java.util.Map;

/**
 * Told about a fetched login ticket: its type, the QR URL to show (the ticket's sign) and the extra
 * headers; onDone when no usable ticket came back.
 */
public interface QrCodeListener {
    void onEvent(String type, String url, Map<String, String> extras);

    void onDone();
}
