/*
 * Mutable pair of a generic key and value, reachable both through the public fields and through
 * plain getters and setters.
 */
package app.ui;

public class KeyValueHolder<K, V> {

    public K key;
    public V value;

    public K getKey() {
        return key;
    }

    public void setKey(K key) {
        this.key = key;
    }

    public V getValue() {
        return value;
    }

    public void setValue(V value) {
        this.value = value;
    }
}
