package com.ralrebex.sdk.common.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * BiMap kept as two parallel lists; TvManager uses an empty one when init gets no map.
 */
public class ListBiMap<K, V> implements BiMap<K, V> {
    public List<K> keys = new ArrayList<K>();
    public List<V> values = new ArrayList<V>();

    @Override
    public int size() {
        return keys.size();
    }

    @Override
    public K getKeyFromValue(V value) {
        int index = values.indexOf(value);
        return index < 0 ? null : keys.get(index);
    }

    @Override
    public V getValueFromKey(K key) {
        int index = keys.indexOf(key);
        return index < 0 ? null : values.get(index);
    }
}
