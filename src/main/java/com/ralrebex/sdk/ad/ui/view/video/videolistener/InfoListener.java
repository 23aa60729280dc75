package com.ralrebex.sdk.ad.ui.view.video.videolistener;

/**
 * Interface definition of a callback to be invoked to communicate some
 * info and/or warning about the media or its playback.
 *
 */
public interface InfoListener {

    /**
     * Shared constant for the what code. onInfo receives MediaPlayer's what value unchanged
     * through the adapter.
     */
    int MEDIA_INFO_TYPE = 3;

    /**
     * Called to indicate an info or a warning.
     *
     * <p>Application can get message by {@code what}.
     *
     * @param what the type of message indicated
     *
     * @param extra an extra code, specific to the message.
     *
     * @return {@code true} if listener processed the info.
     */
    boolean onInfo(int what, int extra);
}
