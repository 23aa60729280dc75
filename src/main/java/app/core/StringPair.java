package app.core;

/**
 * A mutable holder of two strings, both of which start as null.
 */
public class StringPair {
    public String key;
    public String value;

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
