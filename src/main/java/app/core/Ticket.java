package app.core;

import java.util.Map;

/**
 * A login ticket as the ticket URL returns it: the ticket itself, its type, the sign (the URL the
 * QR code shows), the headers to send when logging in with it and the extras shown beside the code.
 */
public class Ticket {
    public String ticket;
    public String type;
    public String sign;
    public Map<String, String> headers;
    public Map<String, String> extras;

    public String getTicket() {
        return ticket;
    }

    public String getType() {
        return type;
    }

    public String getSign() {
        return sign;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, String> getExtras() {
        return extras;
    }
}
