package com.dalsaria.euthenia.util.lazy;

/**
 * Creates the value a LazyValue holds.
 */
public interface Factory<T> {
    T create();
}
