package app.core;

import java.util.Map;

/**
 * A QR code as a QR url (album, song) returns it: the url the code shows and the extras shown
 * beside it.
 */
public class QrResponse {
    public String qrUrl;
    public Map<String, String> extras;

    public String getQrUrl() {
        return qrUrl;
    }

    public Map<String, String> getExtras() {
        return extras;
    }
}
