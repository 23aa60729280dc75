package app.core;

/**
 * The app's splash ad switcher: the base walk over the configured ad groups, with the own
 * ("tvlive") splash ad as house ad, and the third-party "dalsaria" and "ralrebex" groups.
 * The third-party SDK's app and slot ids are in the tree nowhere: it gets empty ones.
 */
public class DefaultSplashAdSwitcher extends SplashAdSwitcher {
    @Override
    public String getAppId() {
        return "";
    }

    @Override
    public String getSlotId() {
        return "";
    }
}
