package com.ralrebex.sdk.ad.ui.view.video.videolistener;

/**
 * Interface definition of a callback to be invoked when an error
 * occurs during playback or setup.
 *
 */
public interface ErrorListener {

    /**
     * Called to indicate an error.
     *
     *<p>When an error occurred, application can get the error information.
     *
     * @param what the type of error that has occurred
     *
     * @param extra an extra code, specific to the error.
     *
     * @return {@code true} if listener processed the error.
     */
    boolean onError(int what, int extra);
}
