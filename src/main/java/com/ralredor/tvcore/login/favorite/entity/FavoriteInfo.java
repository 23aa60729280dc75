package com.ralredor.tvcore.login.favorite.entity;

/**
 * A favourite channel as the account's favourite list stores it: the channel's id and name.
 */
public class FavoriteInfo {
    public String channelId;
    public String channelName;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
