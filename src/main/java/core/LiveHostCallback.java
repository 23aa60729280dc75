package core;

import java.util.Map;

/**
 * Player events that {@link com.ralredor.tvcore.player.LiveHost} forwards to the channel
 * controller (ChannelController registers itself through LiveHost.setLiveHostCallback).
 */
public interface LiveHostCallback {

    void stopLivePlayback();

    void onNextChannel();

    void onPlayTimeShiftFail();

    void onStreamInvalid();

    void onStreamLimited();

    void onObtainStreamsFail();

    void onNegativeChangeStream(int position);

    void onPlayDefaultStreams(Map<String, String> data);

    void onLivePlay();

    void onLiveBufferStart();

    void onLiveBufferEnd();

    void onNextProgram(Map<String, String> data, long delay);
}
