package app.core;

/**
 * The array size is fixed at construction, and indices outside 0..size-1 throw.
 */
public class StringArrayHolder {
    public String[] values;

    public StringArrayHolder(int size) {
        this.values = new String[size];
    }

    public String getValue(int index) {
        return this.values[index];
    }

    public void setValue(int index, String value) {
        this.values[index] = value;
    }
}
