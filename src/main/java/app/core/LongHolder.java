/*
 * Mutable box for one long, which holds 0 until setValue is called.
 */
package app.core;

public class LongHolder {
    public long value;

    public void setValue(long value) {
        this.value = value;
    }

    public long getValue() {
        return this.value;
    }
}
