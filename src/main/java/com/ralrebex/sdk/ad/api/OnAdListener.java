package com.ralrebex.sdk.ad.api;

/**
 * Told by an ad (IAd) as it is displayed, finished, skipped, closed, terminated or fails.
 */
public interface OnAdListener {
    void onAdDisplay();

    void onAdFinish();

    void onAdSkip();

    void onAdClose();

    void onAdTerminate();

    void onAdFail(Throwable throwable);
}
