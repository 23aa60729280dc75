package com.ralrebex.sdk.common.utils;

/**
 * Looks up in both directions: key to value and value to key.
 */
public interface BiMap<K, V> {
    public int size() ;

    public K getKeyFromValue(V value) ;

    public V getValueFromKey(K key) ;
}
