package com.ralrebex.sdk.ad.ui.view.video.videolistener;

/**
 * Interface definition for a callback to be invoked when video is ready to
 * play.
 *
 */
public interface PreparedListener {

    /**
     * Called when the media file is ready for playback.
     */
    void onPrepared();
}
