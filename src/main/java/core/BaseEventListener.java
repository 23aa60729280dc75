package core;

/**
 * Player events that {@link com.ralredor.tvcore.player.MiniHost} forwards to whoever drives the
 * mini player (set through MiniHost.setMiniHostCallback).
 */
public interface BaseEventListener {

    void onBack();

    void onResult(int code, String msg);

    void onBufferStart();

    void finish();

    void setEnabled(boolean enabled, int delay);

    void requestWebFocus();
}
