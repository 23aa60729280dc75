package app.core;

/**
 * The play record LiveVideoActivity keeps for the channel on screen: which channel it is and whether it is
 * playing, buffering or stopped.
 */
public class PendingPlayInfo {
    public enum PlayStateType {
        PLAYING,
        BUFFERING,
        STOPPED
    }

    public String channelId;
    public String channelName;
    public String source;
    public PlayStateType state = PlayStateType.STOPPED;

    public PendingPlayInfo(String channelId, String channelName, String source) {
        this.channelId = channelId;
        this.channelName = channelName;
        this.source = source;
    }
}
