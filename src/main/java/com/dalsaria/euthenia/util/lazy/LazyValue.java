/*
 * Runs the factory on the first get and caches the result. In thread-safe mode, double-checked
 * locking on the volatile field makes concurrent first calls run create() only once. A null result
 * is not cached, so create() runs again on the next get.
 */
package com.dalsaria.euthenia.util.lazy;

/**
 * Ленивое значение.
 */
public class LazyValue<T> {

    public Factory<T> factory;
    public boolean threadSafe = true;
    public volatile T value;

    public LazyValue(Factory<T> factory) {
        this(true, factory);
    }

    public LazyValue(boolean threadSafe, Factory<T> factory) {
        this.threadSafe = threadSafe;
        this.factory = factory;
    }

    public T get() {
        return threadSafe ? computeSynchronized() : computeUnsynchronized();
    }

    /**
     * Without locking, concurrent first calls can each run create().
     */
    private T computeUnsynchronized() {
        if (value == null) {
            value = factory.create();
        }

        return value;
    }

    private T computeSynchronized() {
        if (value == null) {
            synchronized (this) {
                if (value == null) {
                    value = factory.create();
                }
            }
        }

        return value;
    }
}
