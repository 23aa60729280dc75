package com.ralrebex.sdk.ad.ui.view.video.videolistener;

/**
 * Interface definition for a callback to be invoked when playback of
 * a media source has completed.
 *
 */
public interface CompletionListener {

    /**
     * Called when the end of a media source has been reached
     * during playback.
     */
    void onCompletion();
}
