package app.core;

import java.util.Map;

/**
 * A channel-unlock ticket as the lock QR URL returns it (TicketConfigLoader parses it): the URL the
 * QR code shows, the ticket to poll with, the polling interval and time, and extra parameters
 * (for example "qrSize").
 */
public class TicketInfo {
    public String url;
    public String ticket;
    public int pollingInterval;
    public int pollingTime;
    public Map<String, String> extra;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public int getPollingInterval() {
        return pollingInterval;
    }

    public void setPollingInterval(int pollingInterval) {
        this.pollingInterval = pollingInterval;
    }

    public int getPollingTime() {
        return pollingTime;
    }

    public void setPollingTime(int pollingTime) {
        this.pollingTime = pollingTime;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }
}
