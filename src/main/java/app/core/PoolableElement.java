package app.core;

/**
 * A pooled element (such as a barrage's drawing cache) that goes back to its pool on release.
 */
public interface PoolableElement<T> {
    void release();
}
