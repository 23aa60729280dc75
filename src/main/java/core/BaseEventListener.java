package core;

/**
 * Player events that {@link com.ralredor.tvcore.player.MiniHost} forwards to whoever drives the
 * mini player (set through MiniHost.setMiniHostCallback).
 */
public interface BaseEventListener {

    void stopPlayback();

    void onPlayError(int code, String msg);

    void onBufferStart();

    void onBufferEnd();

    void onPlayNext(boolean enabled, int delay);

    void onPlay();
}
