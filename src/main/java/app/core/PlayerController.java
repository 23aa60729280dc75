/*
 * Holds one PlayerListener that callers set and read back; the position, volume, mute and progress
 * setters keep no state.
 */
package app.core;

public final class PlayerController {
    public PlayerListener playerListener;

    public void setPosition(int position) {
    }

    public void setVolume(int volume) {
    }

    public void setMuted(boolean isMuted) {
    }

    public void setProgress(int progress) {
    }

    public PlayerListener getListener() {
        return this.playerListener;
    }

    public void setListener(PlayerListener listener) {
        this.playerListener = listener;
    }
}
