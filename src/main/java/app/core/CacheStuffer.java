package app.core;

/**
 * The text renderer of barrages whose content is a spannable (an avatar span and the text).
 */
public class CacheStuffer extends BaseTextRenderer {
}
