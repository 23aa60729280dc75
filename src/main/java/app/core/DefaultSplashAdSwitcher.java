package app.core;

/**
 * The app's splash ad switcher: the base walk over the configured ad groups, with the own
 * ("tvlive") splash ad as house ad.
 */
public class DefaultSplashAdSwitcher extends BootSplashAdSwitcher {
}
