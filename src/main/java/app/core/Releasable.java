package app.core;

/**
 * A source of data (T) held while it is read; release frees it.
 */
public interface Releasable<T> {
    void release();
}
