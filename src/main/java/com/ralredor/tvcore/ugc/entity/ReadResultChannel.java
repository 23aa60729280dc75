/*
 * Result of reading a channel list: the ChannelItem list plus separate channel and stream counts.
 */
package com.ralredor.tvcore.ugc.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

import app.core.ChannelItem;

public class ReadResultChannel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<ChannelItem> channels;
    /**
     * Both counts are stored apart from the list, so channelSize need not equal channels.size();
     * nothing here keeps them in step.
     */
    public int channelSize;
    public int streamSize;

    public int getChannelSize() {
        return channelSize;
    }

    public List<ChannelItem> getChannels() {
        return channels;
    }

    public int getStreamSize() {
        return streamSize;
    }

    public void setChannelSize(int channelSize) {
        this.channelSize = channelSize;
    }

    public void setChannels(List<ChannelItem> channels) {
        this.channels = channels;
    }

    public void setStreamSize(int streamSize) {
        this.streamSize = streamSize;
    }
}
