/*
 * Carries one ranked entry of a hot-channel list: channel id, display name, current program name
 * and rank, plus an optional channel model object. It has no logic and no validation, so every
 * getter returns the field as set; unset strings are null and rank is 0.
 */
package com.ralredor.tvcore.hot.entity;

import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.meituan.robust.ChangeQuickRedirect;

public class HotChannel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Can stay null when only the id and name are filled; nothing here ties it to channelId.
     */
    public ChannelGroupOuterClass.Channel channel;
    public String channelId;
    public String channelName;
    public String programName;
    public int rank;

    public HotChannel() {
    }

    public ChannelGroupOuterClass.Channel getChannel() {
        return this.channel;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public String getChannelName() {
        return this.channelName;
    }

    public String getProgramName() {
        return this.programName;
    }

    public int getRank() {
        return this.rank;
    }

    public void setChannel(ChannelGroupOuterClass.Channel channel) {
        this.channel = channel;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
