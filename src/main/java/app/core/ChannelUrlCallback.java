package app.core;

/**
 * Result of a channel-unlock ticket query by channel id (ChannelLockManager.loadChannelUrl):
 * onSuccess with a ticket that has a URL and a ticket, otherwise onFailure.
 */
public interface ChannelUrlCallback {
    void onSuccess(String url, TicketInfo ticket, String channelId);

    void onFailure(String channelId);
}
