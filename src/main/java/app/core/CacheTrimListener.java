package app.core;

/**
 * Told, with no arguments, when CacheCleaner.cleanAsync has trimmed the cache.
 */
public interface CacheTrimListener {
    void onFinish();
}
