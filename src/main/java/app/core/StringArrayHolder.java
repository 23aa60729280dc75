package app.core;

/**
 * The array size is fixed at construction, and indices outside 0..i-1 throw.
 */
public class StringArrayHolder {
    public String[] values;

    public StringArrayHolder(int i) {
        this.values = new String[i];
    }

    public String getValue(int i) {
        return this.values[i];
    }

    public void setValue(int i, String str) {
        this.values[i] = str;
    }
}
