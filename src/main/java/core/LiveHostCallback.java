package core;

import java.util.Map;

/**
 * Player events that {@link com.ralredor.tvcore.player.LiveHost} forwards to the channel
 * controller (ChannelController registers itself through LiveHost.setLiveHostCallback).
 */
public interface LiveHostCallback {

    void stop();

    void start();

    void onPlayTimeShiftFail();

    void onStreamInvalid();

    void release();

    void close();

    void reportEvent(int position);

    void reportEvent(Map<String, String> data);

    void pause();

    void clear();

    void resume();

    void reportEventDelayed(Map<String, String> data, long delay);
}
