package app.core;

/**
 * Playback of a VIP tip video: onTick gets the duration once the media is prepared, onFinish its completion.
 */
public interface TickListener {
    void onTick(long millisUntilFinished);

    void onFinish();
}
