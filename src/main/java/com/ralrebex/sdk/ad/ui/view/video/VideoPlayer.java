package com.ralrebex.sdk.ad.ui.view.video;

import android.view.View;

import com.ralrebex.sdk.ad.ui.view.video.videolistener.CompletionListener;
import com.ralrebex.sdk.ad.ui.view.video.videolistener.ErrorListener;
import com.ralrebex.sdk.ad.ui.view.video.videolistener.InfoListener;
import com.ralrebex.sdk.ad.ui.view.video.videolistener.PreparedListener;

/**
 * Player abstraction the ad views use, so callers never touch MediaPlayer directly. Listener
 * setters accept null to clear the callback.
 */
public interface VideoPlayer {
    /**
     * Get currently playing position
     *
     * @return the current position
     */
    int getCurrentPosition();

    /**
     * Get Total length
     *
     * @return the duration
     */
    int getDuration();

    /**
     * The view to add to a layout so the video shows on screen.
     */
    View getView();

    /**
     * Register a callback to be invoked when the end of a media file
     * has been reached during playback.
     * @param listener the callback that will be run
     */
    void setOnCompletionListener(CompletionListener listener);

    /**
     * Register a callback to be invoked when an error occurs during
     * playback or setup.
     * @param listener the callback that will be run
     */
    void setOnErrorListener(ErrorListener listener);

    void setOnInfoListener(InfoListener listener);

    void setOnPreparedListener(PreparedListener listener);

    /**
     * Raises the player's surface in z-order above other content.
     */
    void setOnTop();

    /**
     * Sets video path.
     *
     * @param path the path of the video.
     */
    void setVideoPath(String path);

    /**
     * Start playing
     */
    void start();

    /**
     * Stop playing
     */
    void stopPlayback();

}
