package app.core;

/**
 * The ad source LiveSourceFactory supplies by default.
 */
public class DefaultAdProvider implements AdSource {
}
