package app.core;

/**
 * Shows controls, releases playback, reports the source and toggles full screen.
 */
public interface PlaybackController {

    void showControls();

    void release();

    PlaySource getCurrentSource();

    void setFullScreen(boolean isFull);
}
