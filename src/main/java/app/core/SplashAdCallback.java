package app.core;

/**
 * Events of one third-party splash ad slot (BootSplashAdSwitcher.AdSlot): fetched, shown, skipped,
 * failed, finished, closed, clicked (trigger) or cut off (terminate).
 */
public interface SplashAdCallback {
    void onFetch();

    void onAdDisplay();

    void onAdSkip();

    void onFail(String errMessage);

    void onFinish();

    void onClose();

    void onAdTrigger();

    void onAdTerminate();
}
