/*
 * Mutable key-value holder; equality is plain object identity, since equals is not overridden.
 */
package app.core;

public class Pair<K, V> {
    public K key;
    public V value;

    public K getKey() {
        return this.key;
    }

    public void setKey(K key) {
        this.key = key;
    }

    public V getValue() {
        return this.value;
    }

    public void setValue(V value) {
        this.value = value;
    }
}
