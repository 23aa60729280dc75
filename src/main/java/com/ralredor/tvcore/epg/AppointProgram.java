package com.ralredor.tvcore.epg;

/**
 * A stored program appointment: the channel and the program to remind of.
 */
public class AppointProgram {

    public String channelId;

    public String channelName;

    public ProgramContent programContent;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public ProgramContent getProgramContent() {
        return programContent;
    }

    public void setProgramContent(ProgramContent programContent) {
        this.programContent = programContent;
    }
}
